/*
 * Maps AssistantInfo objects to the ASSISTANT_INFO SQLite table for greenDAO. The Properties
 * ordinals, the CREATE TABLE statement, the 1-based bind positions and the cursor offsets all
 * share one column order: id, name, phone, duty, village_id, village_name, token. Inserts and
 * updates go through bindValues, and query results come back through readEntity. The long id
 * serves as both the key and the SQLite row id.
 */
package com.drarovio.publish.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovio.publish.struct.AssistantInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ASSISTANT_INFO".
 */
public class AssistantInfoDao extends AbstractDao<AssistantInfo, Long> {

    public static final String TABLENAME = "ASSISTANT_INFO";

    /**
     * Properties of entity AssistantInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes id the key; its column is named _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Duty = new Property(3, String.class, "duty", false, "DUTY");
        public final static Property Village_id = new Property(4, int.class, "village_id", false, "VILLAGE_ID");
        public final static Property Village_name = new Property(5, String.class, "village_name", false, "VILLAGE_NAME");
        public final static Property Token = new Property(6, boolean.class, "token", false, "TOKEN");
    }


    public AssistantInfoDao(DaoConfig config) {
        super(config);
    }

    public AssistantInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four text columns NAME, PHONE, DUTY and VILLAGE_NAME accept NULL, while id,
        // VILLAGE_ID and TOKEN are NOT NULL because their fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"ASSISTANT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT," + // 2: phone
                "\"DUTY\" TEXT," + // 3: duty
                "\"VILLAGE_ID\" INTEGER NOT NULL ," + // 4: village_id
                "\"VILLAGE_NAME\" TEXT," + // 5: village_name
                "\"TOKEN\" INTEGER NOT NULL );"); // 6: token
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSISTANT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AssistantInfo entity) {
        // clearBindings must come first: each null string is skipped rather than bound, and the
        // cleared slot then inserts NULL instead of a value left by the previous entity.
        stmt.clearBindings();

        // Bind positions are the column ordinals plus one, since SQLite parameters start at 1.
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        String duty = entity.getDuty();
        if (duty != null) {
            stmt.bindString(4, duty);
        }
        stmt.bindLong(5, entity.getVillage_id());
        String village_name = entity.getVillage_name();
        if (village_name != null) {
            stmt.bindString(6, village_name);
        }
        // Example: an assistant with id 4, a null phone and token true binds 4 at position 1,
        // leaves position 3 as NULL and binds 1 at position 7.
        stmt.bindLong(7, entity.getToken() ? 1L : 0L);
    }

    /**
     * Duplicates the DatabaseStatement overload for Android's SQLiteStatement; any change to one
     * must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AssistantInfo entity) {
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
        String duty = entity.getDuty();
        if (duty != null) {
            stmt.bindString(4, duty);
        }
        stmt.bindLong(5, entity.getVillage_id());
        String village_name = entity.getVillage_name();
        if (village_name != null) {
            stmt.bindString(6, village_name);
        }
        stmt.bindLong(7, entity.getToken() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public AssistantInfo readEntity(Cursor cursor, int offset) {
        // Each text column is checked with isNull first so that a stored NULL becomes a null
        // field; the int and long columns are read directly.
        AssistantInfo entity = new AssistantInfo( //
                cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getShort(offset + 6) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AssistantInfo entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuty(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVillage_id(cursor.getInt(offset + 4));
        entity.setVillage_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any non-zero stored value reads back as true, so a 1 written by bindValues returns as
        // true and a 0 as false.
        entity.setToken(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AssistantInfo entity, long rowId) {
        // The generated row id equals _id because _id is an INTEGER PRIMARY KEY, so the entity
        // receives its id as soon as it is inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AssistantInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AssistantInfo entity) {
        // Always throws, since a primitive long id has no null state that could show whether a key
        // is set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
