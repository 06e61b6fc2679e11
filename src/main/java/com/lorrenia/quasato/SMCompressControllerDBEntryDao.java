/*
 * Stores IdName objects in the two-column SMCOMPRESS_CONTROLLER_DBENTRY table through greenDAO's
 * AbstractDao. The entity's name travels to and from COMPRESS_ENTRY, and its id is the
 * autoincrement _id key, which updateKeyAfterInsert writes back into the entity after each insert.
 * bindValues and readEntity use the same column order as createTable.
 */
package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * DAO for IdName entities keyed by a Long id.
 */
public class SMCompressControllerDBEntryDao extends org.greenrobot.greendao.AbstractDao<IdName, Long> {

    public static final String TABLENAME = "SMCOMPRESS_CONTROLLER_DBENTRY";

    /**
     * Column descriptors of the entity: ordinal, type, property name, primary key flag and column name.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id;
        public final static org.greenrobot.greendao.Property CompressEntry;

        static {
            AppMethodBeat.i(66378);
            // Ordinal 0 is the key. Ordinals 0 and 1 are the readEntity cursor offsets and one
            // less than the bind indexes.
            Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
            CompressEntry = new org.greenrobot.greendao.Property(1, String.class, "compressEntry", false, "COMPRESS_ENTRY");
            AppMethodBeat.o(66378);
        }
    }


    public SMCompressControllerDBEntryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        AppMethodBeat.i(66385);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps ids of deleted rows from being reused. Without ifNotExists, creating
        // a table that already exists fails.
        db.execSQL("CREATE TABLE " + constraint + "\"SMCOMPRESS_CONTROLLER_DBENTRY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMPRESS_ENTRY\" TEXT);"); // 1: compressEntry
        AppMethodBeat.o(66385);
    }

    /**
     * clearBindings prevents a null name from inheriting the previous entity's binding on the
     * reused statement.
     */
    protected final void bindValues(SQLiteStatement stmt, IdName entity) {
        AppMethodBeat.i(66395);
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite generates the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // COMPRESS_ENTRY holds the value of getName, and a null name is stored as NULL.
        String compressEntry = entity.getName();
        if (compressEntry != null) {
            stmt.bindString(2, compressEntry);
        }
        AppMethodBeat.o(66395);
    }

    /**
     * Must bind exactly like the SQLiteStatement overload above.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, IdName entity) {
        AppMethodBeat.i(66391);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String compressEntry = entity.getName();
        if (compressEntry != null) {
            stmt.bindString(2, compressEntry);
        }
        AppMethodBeat.o(66391);
    }

    /**
     * For example, offset 0 reads _id from the first cursor column; NULL gives null.
     */
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(66396);
        Long result = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(66396);
        return result;
    }    

    public IdName readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(66399);
        // Null columns become null fields, so a row with no COMPRESS_ENTRY yields a null name.
        IdName entity = new IdName(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // compressEntry
        );
        AppMethodBeat.o(66399);
        return entity;
    }
     
    /**
     * Null-safe key lookup; the tracing exit call runs on both return paths.
     */
    public Long extractKey(IdName entity) {
        AppMethodBeat.i(66406);
        if(entity != null) {
            Long key = entity.getId();
            AppMethodBeat.o(66406);
            return key;
        }
        AppMethodBeat.o(66406);
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Writes the insert's row id into the entity, for example row id 5 makes getId() return 5, and
     * returns the same key.
     */
    protected final Long assignKey(IdName entity, long rowId) {
        AppMethodBeat.i(66404);
        Long key = Long.valueOf(rowId);
        entity.setId(key);
        AppMethodBeat.o(66404);
        return key;
    }

    @Override
    public Long getKey(IdName entity) {
        AppMethodBeat.i(66412);
        Long key = extractKey(entity);
        AppMethodBeat.o(66412);
        return key;
    }

    @Override
    protected Long updateKeyAfterInsert(IdName entity, long rowId) {
        AppMethodBeat.i(66413);
        Long key = assignKey(entity, rowId);
        AppMethodBeat.o(66413);
        return key;
    }

    @Override
    public void readEntity(Cursor cursor, IdName entity, int offset) {
        // Fields without a setter are fixed once constructed and keep their values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final boolean hasKey(IdName entity) {
        return entity.getId() != null;
    }
}
