/*
 * Maps FileItem objects to and from rows of the SONG_DATA_ENTITY SQLite table, through hooks that
 * greenDAO's AbstractDao calls when it saves, loads or refreshes entities. On writes, bindValues
 * puts a FileItem's id, name, path and duration into the four columns in order. On reads, readKey
 * and the two readEntity methods take the same four values back from consecutive cursor columns,
 * starting at a given offset. After an insert, updateKeyAfterInsert copies SQLite's row id into
 * the entity, so getKey and hasKey then see it as stored.
 */
package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * DAO for table "SONG_DATA_ENTITY".
*/
public class SongDataEntityDao extends org.greenrobot.greendao.AbstractDao<FileItem, Long> {

    public static final String TABLENAME = "SONG_DATA_ENTITY";

    /**
     * Properties of entity FileItem, one per column.
    */
    public static class Properties {
        /**
         * The indexes 0 to 3 set one column order. bindValues uses it as index + 1 and readEntity
         * as offset + index, so adding or moving a column means changing all three places
         * together.
         */
        public final static org.greenrobot.greendao.Property Id;
        public final static org.greenrobot.greendao.Property SongId;
        public final static org.greenrobot.greendao.Property SongData;
        public final static org.greenrobot.greendao.Property AccessTime;

        static {
            AppMethodBeat.i(66416);
            Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
            SongId = new org.greenrobot.greendao.Property(1, String.class, "songId", false, "songId");
            SongData = new org.greenrobot.greendao.Property(2, String.class, "songData", false, "songData");
            AccessTime = new org.greenrobot.greendao.Property(3, long.class, "accessTime", false, "accessTime");
            AppMethodBeat.o(66416);
        }
    }


    public SongDataEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        AppMethodBeat.i(66421);
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // accessTime is the only NOT NULL column, matching the primitive long that the entity
        // reads and writes; the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_DATA_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"songId\" TEXT," + // 1: songId
                "\"songData\" TEXT," + // 2: songData
                "\"accessTime\" INTEGER NOT NULL );"); // 3: accessTime
        AppMethodBeat.o(66421);
    }

    protected final void bindValues(SQLiteStatement stmt, FileItem entity) {
        AppMethodBeat.i(66424);
        // The statement is reused across entities and a null field skips its bind, so without
        // clearing, that slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks a new rowid for the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The songId column is filled from getName, songData from getPath and accessTime from
        // getDuration; both readEntity methods use the same pairing in reverse.
        String songId = entity.getName();
        if (songId != null) {
            stmt.bindString(2, songId);
        }
 
        String songData = entity.getPath();
        if (songData != null) {
            stmt.bindString(3, songData);
        }
        // Bound without a null check, in step with the NOT NULL accessTime column.
        stmt.bindLong(4, entity.getDuration());
        AppMethodBeat.o(66424);
    }

    /**
     * Same binding as the SQLiteStatement overload, but for greenDAO's database-neutral statement;
     * the two must stay identical.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, FileItem entity) {
        AppMethodBeat.i(66423);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String songId = entity.getName();
        if (songId != null) {
            stmt.bindString(2, songId);
        }
 
        String songData = entity.getPath();
        if (songData != null) {
            stmt.bindString(3, songData);
        }
        stmt.bindLong(4, entity.getDuration());
        AppMethodBeat.o(66423);
    }

    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(66425);
        // offset is where this entity's first column sits in the cursor, for example 0 for a plain
        // query of this table.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(66425);
        return key;
    }    

    public FileItem readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(66426);
        // The argument order must match the column order: id, songId, songData, accessTime.
        FileItem entity = new FileItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // songId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // songData
            cursor.getLong(offset + 3) // accessTime
        );
        AppMethodBeat.o(66426);
        return entity;
    }
    
    protected final Long updateKeyAfterInsert(FileItem entity, long rowId) {
        AppMethodBeat.i(66429);
        // rowId is the id SQLite gave the new row; storing it lets later updates and deletes find
        // this row.
        entity.setId(rowId);
        AppMethodBeat.o(66429);
        return rowId;
    }
    
    public Long getKey(FileItem entity) {
        AppMethodBeat.i(66431);
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            Long keyOf = entity.getId();
            AppMethodBeat.o(66431);
            return keyOf;
        } else {
            AppMethodBeat.o(66431);
            return null;
        }
    }

    // Entities of this table can be updated.
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, FileItem entity, int offset) {
        // Refills an existing entity in place from the same column layout, with the same setter
        // pairing as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.getLong(offset + 3));
    }

    @Override
    protected final boolean hasKey(FileItem entity) {
        // The key counts as present only when the id is non-null, so an entity not yet inserted
        // with an unset id has none.
        return entity.getId() != null;
    }
}
