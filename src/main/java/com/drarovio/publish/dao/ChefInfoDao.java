/*
 * greenDAO data access object that maps ChefInfo objects to rows of the CHEF_INFO table.
 * Properties gives each field's ordinal, Java type and column name. createTable declares the
 * columns in that same order, bindValues writes an entity into a statement at index ordinal+1, and
 * readEntity reads a cursor back at offset+ordinal. These orderings must stay aligned, so adding
 * or moving a column means changing Properties, createTable, both bindValues overloads and both
 * readEntity methods together. Booleans are stored as 0/1 integers, and the long id is the primary
 * key.
 */
package com.drarovio.publish.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovio.publish.struct.ChefInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHEF_INFO".
 */
public class ChefInfoDao extends AbstractDao<ChefInfo, Long> {

    public static final String TABLENAME = "CHEF_INFO";

    /**
     * Properties of entity ChefInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column position; readEntity adds it to the
         * cursor offset, and bindValues uses it plus one as the bind index.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Photo_url = new Property(3, String.class, "photo_url", false, "PHOTO_URL");
        public final static Property Health_certificate = new Property(4, String.class, "health_certificate", false, "HEALTH_CERTIFICATE");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        /**
         * Village_id and the two boolean fields are primitives, so their columns are declared NOT
         * NULL and bindValues binds them every time; the String columns may stay NULL.
         */
        public final static Property Village_id = new Property(6, int.class, "village_id", false, "VILLAGE_ID");
        public final static Property Village_name = new Property(7, String.class, "village_name", false, "VILLAGE_NAME");
        public final static Property License = new Property(8, String.class, "license", false, "LICENSE");
        public final static Property Checkup_date = new Property(9, String.class, "checkup_date", false, "CHECKUP_DATE");
        public final static Property Is_invalid = new Property(10, boolean.class, "is_invalid", false, "IS_INVALID");
        public final static Property Token = new Property(11, boolean.class, "token", false, "TOKEN");
    }


    public ChefInfoDao(DaoConfig config) {
        super(config);
    }

    public ChefInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement leaves an existing table in place instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHEF_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT," + // 2: phone
                "\"PHOTO_URL\" TEXT," + // 3: photo_url
                "\"HEALTH_CERTIFICATE\" TEXT," + // 4: health_certificate
                "\"ADDRESS\" TEXT," + // 5: address
                "\"VILLAGE_ID\" INTEGER NOT NULL ," + // 6: village_id
                "\"VILLAGE_NAME\" TEXT," + // 7: village_name
                "\"LICENSE\" TEXT," + // 8: license
                "\"CHECKUP_DATE\" TEXT," + // 9: checkup_date
                "\"IS_INVALID\" INTEGER NOT NULL ," + // 10: is_invalid
                "\"TOKEN\" INTEGER NOT NULL );"); // 11: token
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHEF_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChefInfo entity) {
        // A null String field is skipped rather than bound, so clearing first keeps a value bound
        // for an earlier entity on a reused statement from being written again at that index.
        stmt.clearBindings();

        // Bind indexes are 1-based, one above the Property ordinal: id, ordinal 0, goes to index
        // 1, and token, ordinal 11, goes to index 12.
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String photo_url = entity.getPhoto_url();
        if (photo_url != null) {
            stmt.bindString(4, photo_url);
        }

        String health_certificate = entity.getHealth_certificate();
        if (health_certificate != null) {
            stmt.bindString(5, health_certificate);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
        stmt.bindLong(7, entity.getVillage_id());

        String village_name = entity.getVillage_name();
        if (village_name != null) {
            stmt.bindString(8, village_name);
        }

        String license = entity.getLicense();
        if (license != null) {
            stmt.bindString(9, license);
        }

        String checkup_date = entity.getCheckup_date();
        if (checkup_date != null) {
            stmt.bindString(10, checkup_date);
        }
        // Booleans are written as 1 or 0 to fit the INTEGER NOT NULL columns; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(11, entity.getIs_invalid() ? 1L : 0L);
        stmt.bindLong(12, entity.getToken() ? 1L : 0L);
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but on a plain Android
     * SQLiteStatement; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChefInfo entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String photo_url = entity.getPhoto_url();
        if (photo_url != null) {
            stmt.bindString(4, photo_url);
        }

        String health_certificate = entity.getHealth_certificate();
        if (health_certificate != null) {
            stmt.bindString(5, health_certificate);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
        stmt.bindLong(7, entity.getVillage_id());

        String village_name = entity.getVillage_name();
        if (village_name != null) {
            stmt.bindString(8, village_name);
        }

        String license = entity.getLicense();
        if (license != null) {
            stmt.bindString(9, license);
        }

        String checkup_date = entity.getCheckup_date();
        if (checkup_date != null) {
            stmt.bindString(10, checkup_date);
        }
        stmt.bindLong(11, entity.getIs_invalid() ? 1L : 0L);
        stmt.bindLong(12, entity.getToken() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor, so offset plus 0 reads
        // _id.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChefInfo readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so the mapping still holds when these
        // columns come after others in the cursor. String columns turn SQL NULL into null, while
        // primitive columns are read without a null check and rely on their NOT NULL declaration.
        ChefInfo entity = new ChefInfo( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photo_url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // health_certificate
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
                cursor.getInt(offset + 6), // village_id
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // village_name
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // license
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // checkup_date
                cursor.getShort(offset + 10) != 0, // is_invalid
                cursor.getShort(offset + 11) != 0 // token
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChefInfo entity, int offset) {
        // Fills an existing entity in place instead of building a new one, using the same offsets
        // as the constructor above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHealth_certificate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVillage_id(cursor.getInt(offset + 6));
        entity.setVillage_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLicense(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCheckup_date(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_invalid(cursor.getShort(offset + 10) != 0);
        entity.setToken(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChefInfo entity, long rowId) {
        // After an insert, the row id that SQLite assigned is copied into the entity; since _id is
        // INTEGER PRIMARY KEY, the row id is the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChefInfo entity) {
        // id is a primitive long, so any non-null entity yields a key, and 0 is returned as a real
        // key rather than as a missing one.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChefInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
