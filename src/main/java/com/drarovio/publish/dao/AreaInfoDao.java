/*
 * Maps AreaInfo objects to the AREA_INFO SQLite table for greenDAO. The Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind positions and the cursor offsets all follow one
 * seven-column order: id, name, level, parent_id, chef_count, assistant_count, token. bindValues
 * writes an entity for insert or update, and readEntity builds or refills one from a cursor row.
 * The key methods expose the long id, which doubles as the SQLite row id.
 */
package com.drarovio.publish.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovio.publish.struct.AreaInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_INFO".
 */
public class AreaInfoDao extends AbstractDao<AreaInfo, Long> {

    public static final String TABLENAME = "AREA_INFO";

    /**
     * Properties of entity AreaInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 together with the primary-key flag makes id the key column, named _id in the
         * table.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Level = new Property(2, int.class, "level", false, "LEVEL");
        public final static Property Parent_id = new Property(3, int.class, "parent_id", false, "PARENT_ID");
        public final static Property Chef_count = new Property(4, int.class, "chef_count", false, "CHEF_COUNT");
        public final static Property Assistant_count = new Property(5, int.class, "assistant_count", false, "ASSISTANT_COUNT");
        public final static Property Token = new Property(6, boolean.class, "token", false, "TOKEN");
    }


    public AreaInfoDao(DaoConfig config) {
        super(config);
    }

    public AreaInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only NAME may be NULL; every other column is NOT NULL, matching the primitive fields of
        // the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LEVEL\" INTEGER NOT NULL ," + // 2: level
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 3: parent_id
                "\"CHEF_COUNT\" INTEGER NOT NULL ," + // 4: chef_count
                "\"ASSISTANT_COUNT\" INTEGER NOT NULL ," + // 5: assistant_count
                "\"TOKEN\" INTEGER NOT NULL );"); // 6: token
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaInfo entity) {
        // Clearing first matters because a null name is simply not bound: the cleared slot 2 then
        // goes in as NULL instead of a value left over from the previous entity.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getParent_id());
        stmt.bindLong(5, entity.getChef_count());
        stmt.bindLong(6, entity.getAssistant_count());
        // The boolean is stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getToken() ? 1L : 0L);
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaInfo entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getParent_id());
        stmt.bindLong(5, entity.getChef_count());
        stmt.bindLong(6, entity.getAssistant_count());
        stmt.bindLong(7, entity.getToken() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so table column k is read
        // at offset + k.
        return cursor.getLong(offset + 0);
    }

    @Override
    public AreaInfo readEntity(Cursor cursor, int offset) {
        // Example: a row 7, NULL, 2, 3, 0, 1, 1 read at offset 0 gives id 7, name null, level 2,
        // parent_id 3, counts 0 and 1, and token true.
        AreaInfo entity = new AreaInfo( //
                cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getShort(offset + 6) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AreaInfo entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.getInt(offset + 2));
        entity.setParent_id(cursor.getInt(offset + 3));
        entity.setChef_count(cursor.getInt(offset + 4));
        entity.setAssistant_count(cursor.getInt(offset + 5));
        entity.setToken(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AreaInfo entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns for the insert is the
        // id itself, so it is copied back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AreaInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AreaInfo entity) {
        // Every call throws, because a primitive long id has no null value to tell a keyed entity
        // from an unkeyed one.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
