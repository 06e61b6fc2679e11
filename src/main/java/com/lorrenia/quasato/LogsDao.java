/*
 * Maps SongRecord objects to rows of the four-column LOGS table for greenDAO. The base AbstractDao
 * drives the calls. bindValues fills statement parameters 1 to 4 from an entity, readEntity and
 * readKey rebuild entities and keys from cursor columns in the same order, and
 * updateKeyAfterInsert copies the row id SQLite assigns back onto the entity. Most methods are
 * bracketed by AppMethodBeat.i and AppMethodBeat.o with the same number, so a new return path
 * needs its own o call before it returns.
 */
package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LogsDao extends org.greenrobot.greendao.AbstractDao<SongRecord, Long> {

    public static final String TABLENAME = "LOGS";

    public LogsDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists the statement does nothing on a database that already has LOGS; without it
     * a repeat call fails with a SQL error. DATA is the only column declared NOT NULL.
     */
    public static void createTable(org.greenrobot.greendao.database.Database database, boolean ifNotExists) {
        AppMethodBeat.i(66283);
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"LOGS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"DATA\" TEXT NOT NULL ,\"UID\" TEXT,\"DATE\" INTEGER);");
        AppMethodBeat.o(66283);
    }

    @Override
    public SongRecord readEntity(Cursor cursor, int i) {
        AppMethodBeat.i(66313);
        SongRecord readLogEntity = readLogEntity(cursor, i);
        AppMethodBeat.o(66313);
        return readLogEntity;
    }

    @Override
    public Long readKey(Cursor cursor, int i) {
        AppMethodBeat.i(66312);
        Long readIdFromCursor = readIdFromCursor(cursor, i);
        AppMethodBeat.o(66312);
        return readIdFromCursor;
    }

    /**
     * Receives the row id of a completed insert and hands it to updateKey, so later updates and
     * deletes can find the entity by key.
     */
    @Override
    protected Long updateKeyAfterInsert(SongRecord entity, long rowId) {
        AppMethodBeat.i(66307);
        Long updateKey = updateKey(entity, rowId);
        AppMethodBeat.o(66307);
        return updateKey;
    }

    /**
     * Parameters follow the column order of createTable: 1 _id from getSongId, 2 DATA from
     * getSongName, 3 UID from getSingerName, 4 DATE from getCreateTime.
     */
    protected final void bindStatement(SQLiteStatement statement, SongRecord songRecord) {
        AppMethodBeat.i(66289);
        // The statement may be reused, so old values are cleared first. Each null field skipped
        // below then binds as SQL NULL rather than keeping the previous entity's value.
        statement.clearBindings();
        Long id = songRecord.getSongId();
        // A null id leaves _id NULL, so on insert the AUTOINCREMENT key assigns the next row id.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        // DATA is NOT NULL and is bound without a null check, so getSongName() must return non-null.
        // Android's bindString throws IllegalArgumentException on null.
        statement.bindString(2, songRecord.getSongName());
        String uid = songRecord.getSingerName();
        if (uid != null) {
            statement.bindString(3, uid);
        }
        Long date = songRecord.getCreateTime();
        if (date != null) {
            statement.bindLong(4, date.longValue());
        }
        AppMethodBeat.o(66289);
    }

    /**
     * Uses the same mapping as bindStatement, but for greenDAO's DatabaseStatement wrapper; the
     * two must be changed together.
     */
    protected final void bindDatabaseStatement(org.greenrobot.greendao.database.DatabaseStatement databaseStatement, SongRecord songRecord) {
        AppMethodBeat.i(66287);
        databaseStatement.clearBindings();
        Long id = songRecord.getSongId();
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        databaseStatement.bindString(2, songRecord.getSongName());
        String uid = songRecord.getSingerName();
        if (uid != null) {
            databaseStatement.bindString(3, uid);
        }
        Long date = songRecord.getCreateTime();
        if (date != null) {
            databaseStatement.bindLong(4, date.longValue());
        }
        AppMethodBeat.o(66287);
    }

    /**
     * A null entity gives null, and so does an entity that has not been inserted yet.
     */
    public Long extractKey(SongRecord songRecord) {
        AppMethodBeat.i(66300);
        if (songRecord != null) {
            Long id = songRecord.getSongId();
            AppMethodBeat.o(66300);
            return id;
        }
        AppMethodBeat.o(66300);
        return null;
    }

    public SongRecord readLogEntity(Cursor cursor, int i) {
        AppMethodBeat.i(66294);
        // Reads columns i to i+3 in table order. DATA skips the isNull check because the schema
        // forbids NULL there. With i = 0 and a row (5, "x", NULL, 1000), the constructor gets 5,
        // "x", null and 1000.
        SongRecord songRecord = new SongRecord(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.getString(i + 1), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), cursor.isNull(i + 3) ? null : Long.valueOf(cursor.getLong(i + 3)));
        AppMethodBeat.o(66294);
        return songRecord;
    }

    public Long readIdFromCursor(Cursor cursor, int i) {
        AppMethodBeat.i(66291);
        Long valueOf = cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
        AppMethodBeat.o(66291);
        return valueOf;
    }

    // Stores the generated row id on the entity.
    protected final Long updateKey(SongRecord songRecord, long rowId) {
        AppMethodBeat.i(66298);
        songRecord.setSongId(rowId);
        Long valueOf = Long.valueOf(rowId);
        AppMethodBeat.o(66298);
        return valueOf;
    }

    @Override
    protected void bindValues(SQLiteStatement statement, SongRecord entity) {
        AppMethodBeat.i(66309);
        bindStatement(statement, entity);
        AppMethodBeat.o(66309);
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement databaseStatement, SongRecord entity) {
        AppMethodBeat.i(66310);
        bindDatabaseStatement(databaseStatement, entity);
        AppMethodBeat.o(66310);
    }

    @Override
    public Long getKey(SongRecord entity) {
        AppMethodBeat.i(66306);
        Long extractKey = extractKey(entity);
        AppMethodBeat.o(66306);
        return extractKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Query descriptors. The first argument matches the column's cursor offset, and only Id is
     * flagged as the primary key.
     */
    public static class Properties {
        public static final org.greenrobot.greendao.Property Id;
        public static final org.greenrobot.greendao.Property Data;
        public static final org.greenrobot.greendao.Property Uid;
        public static final org.greenrobot.greendao.Property Date;

        static {
            AppMethodBeat.i(66278);
            Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
            Data = new org.greenrobot.greendao.Property(1, String.class, "data", false, "DATA");
            Uid = new org.greenrobot.greendao.Property(2, String.class, "uid", false, "UID");
            Date = new org.greenrobot.greendao.Property(3, Long.class, "date", false, "DATE");
            AppMethodBeat.o(66278);
        }
    }

    /**
     * Refreshes an existing instance from the same four offsets and overwrites every field, so
     * NULL columns set the matching fields to null.
     */
    @Override
    public void readEntity(Cursor cursor, SongRecord entity, int offset) {
        entity.setSongId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSongName(cursor.getString(offset + 1));
        entity.setSingerName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final boolean hasKey(SongRecord entity) {
        return entity.getSongId() != null;
    }
}
