/*
 * Stores TrackInfo objects as rows of the RECENT_PLAYLIST SQLite table through greenDAO's
 * AbstractDao. createTable builds the nine-column schema. The two bindValues overloads write an
 * entity's fields into statement parameters 1 to 9 in column order, and readEntity rebuilds an
 * entity from a cursor row that starts at a given offset. The _id column is an autoincrement key:
 * hasKey, getKey and extractKey read it from the entity, and after an insert updateKeyAfterInsert
 * writes the new row id back through assignKey. Property ordinals, CREATE TABLE column order, bind
 * indexes and cursor offsets have to stay aligned.
 */
package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * DAO for TrackInfo entities keyed by a Long id; the config and session go straight to the
 * greenDAO base class.
 */
public class RecentPlaylistDao extends org.greenrobot.greendao.AbstractDao<TrackInfo, Long> {

    /**
     * Must match the table name quoted inside createTable's SQL.
     */
    public static final String TABLENAME = "RECENT_PLAYLIST";

    /**
     * Column descriptors of the entity: ordinal, type, property name, primary key flag and column name.
     */
    public static class Properties {
        /**
         * Property 0 is the only one flagged as primary key, and it maps to the _id column.
         */
        public final static org.greenrobot.greendao.Property Id;
        public final static org.greenrobot.greendao.Property RecordingId;
        public final static org.greenrobot.greendao.Property RecordingCoverImg;
        public final static org.greenrobot.greendao.Property RecordingName;
        public final static org.greenrobot.greendao.Property Singer;
        public final static org.greenrobot.greendao.Property PlayCount;
        public final static org.greenrobot.greendao.Property PlayTime;
        public final static org.greenrobot.greendao.Property RecordBean;
        public final static org.greenrobot.greendao.Property Extras;

        static {
            // Each AppMethodBeat.i call is paired with an AppMethodBeat.o call carrying the same
            // number before the block or method ends, marking entry and exit for Matrix method
            // tracing.
            AppMethodBeat.i(66338);
            // Ordinals 0 to 8 equal the cursor offsets used by readEntity and are one less than
            // the parameter indexes used by bindValues.
            Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
            RecordingId = new org.greenrobot.greendao.Property(1, String.class, "recordingId", false, "RECORDING_ID");
            RecordingCoverImg = new org.greenrobot.greendao.Property(2, String.class, "recordingCoverImg", false, "RECORDING_COVER_IMG");
            RecordingName = new org.greenrobot.greendao.Property(3, String.class, "recordingName", false, "RECORDING_NAME");
            Singer = new org.greenrobot.greendao.Property(4, String.class, "singer", false, "SINGER");
            PlayCount = new org.greenrobot.greendao.Property(5, Integer.class, "playCount", false, "PLAY_COUNT");
            PlayTime = new org.greenrobot.greendao.Property(6, Long.class, "playTime", false, "PLAY_TIME");
            RecordBean = new org.greenrobot.greendao.Property(7, String.class, "recordBean", false, "RECORD_BEAN");
            Extras = new org.greenrobot.greendao.Property(8, String.class, "extras", false, "EXTRAS");
            AppMethodBeat.o(66338);
        }
    }


    public RecentPlaylistDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        AppMethodBeat.i(66342);
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so a second call
        // on an existing table is a no-op. With false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. No column has NOT NULL,
        // so every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_PLAYLIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECORDING_ID\" TEXT," + // 1: recordingId
                "\"RECORDING_COVER_IMG\" TEXT," + // 2: recordingCoverImg
                "\"RECORDING_NAME\" TEXT," + // 3: recordingName
                "\"SINGER\" TEXT," + // 4: singer
                "\"PLAY_COUNT\" INTEGER," + // 5: playCount
                "\"PLAY_TIME\" INTEGER," + // 6: playTime
                "\"RECORD_BEAN\" TEXT," + // 7: recordBean
                "\"EXTRAS\" TEXT);"); // 8: extras
        AppMethodBeat.o(66342);
    }

    /**
     * Parameters are 1-based, so ordinal n goes to parameter n+1. clearBindings runs first because
     * the statement is reused: without it, a null field would keep the value bound for the
     * previous entity instead of becoming NULL.
     */
    protected final void bindValues(SQLiteStatement stmt, TrackInfo entity) {
        AppMethodBeat.i(66346);
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next autoincrement
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // RECORDING_ID is filled from getTitle. Each column below likewise takes the getter shown,
        // not one named after the column, and both overloads use the same pairing.
        String recordingId = entity.getTitle();
        if (recordingId != null) {
            stmt.bindString(2, recordingId);
        }
 
        String recordingCoverImg = entity.getArtist();
        if (recordingCoverImg != null) {
            stmt.bindString(3, recordingCoverImg);
        }
 
        String recordingName = entity.getAlbumUrl();
        if (recordingName != null) {
            stmt.bindString(4, recordingName);
        }
 
        String singer = entity.getLyricUrl();
        if (singer != null) {
            stmt.bindString(5, singer);
        }
 
        // The Integer is widened to long for bindLong; readEntity reads the column back with
        // getInt.
        Integer playCount = entity.getType();
        if (playCount != null) {
            stmt.bindLong(6, playCount);
        }
 
        Long playTime = entity.getDuration();
        if (playTime != null) {
            stmt.bindLong(7, playTime);
        }
 
        String recordBean = entity.getPath();
        if (recordBean != null) {
            stmt.bindString(8, recordBean);
        }
 
        String extras = entity.getCoverUrl();
        if (extras != null) {
            stmt.bindString(9, extras);
        }
        AppMethodBeat.o(66346);
    }

    /**
     * Same column-to-parameter binding as the SQLiteStatement overload, but through greenDAO's
     * DatabaseStatement. A change to one overload has to be repeated in the other.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, TrackInfo entity) {
        AppMethodBeat.i(66345);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String recordingId = entity.getTitle();
        if (recordingId != null) {
            stmt.bindString(2, recordingId);
        }
 
        String recordingCoverImg = entity.getArtist();
        if (recordingCoverImg != null) {
            stmt.bindString(3, recordingCoverImg);
        }
 
        String recordingName = entity.getAlbumUrl();
        if (recordingName != null) {
            stmt.bindString(4, recordingName);
        }
 
        String singer = entity.getLyricUrl();
        if (singer != null) {
            stmt.bindString(5, singer);
        }
 
        Integer playCount = entity.getType();
        if (playCount != null) {
            stmt.bindLong(6, playCount);
        }
 
        Long playTime = entity.getDuration();
        if (playTime != null) {
            stmt.bindLong(7, playTime);
        }
 
        String recordBean = entity.getPath();
        if (recordBean != null) {
            stmt.bindString(8, recordBean);
        }
 
        String extras = entity.getCoverUrl();
        if (extras != null) {
            stmt.bindString(9, extras);
        }
        AppMethodBeat.o(66345);
    }

    /**
     * Reads only the key column. For example, with offset 3 the _id value comes from cursor column
     * 3, and NULL gives null.
     */
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(66347);
        Long result = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(66347);
        return result;
    }    

    public TrackInfo readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(66349);
        // Arguments follow column order. Each SQL NULL becomes Java null, so a missing PLAY_COUNT
        // stays null rather than 0.
        TrackInfo entity = new TrackInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recordingId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recordingCoverImg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recordingName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // singer
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // playCount
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // playTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // recordBean
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // extras
        );
        AppMethodBeat.o(66349);
        return entity;
    }
     
    /**
     * Returns null for a null entity instead of throwing. AppMethodBeat.o is called on both return
     * paths so the entry marker always gets its exit.
     */
    public Long extractKey(TrackInfo entity) {
        AppMethodBeat.i(66356);
        if(entity != null) {
            Long key = entity.getId();
            AppMethodBeat.o(66356);
            return key;
        }
        AppMethodBeat.o(66356);
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports the entity as modifiable in place, which assignKey relies on when
        // it calls setId.
        return true;
    }
    
    /**
     * Boxes the SQLite row id and stores it in the entity. For example, an insert that returns row
     * id 42 leaves getId() equal to 42, so the caller's object now carries its generated key.
     */
    protected final Long assignKey(TrackInfo entity, long rowId) {
        AppMethodBeat.i(66354);
        Long key = Long.valueOf(rowId);
        entity.setId(key);
        AppMethodBeat.o(66354);
        return key;
    }

    @Override
    public Long getKey(TrackInfo entity) {
        AppMethodBeat.i(66363);
        Long key = extractKey(entity);
        AppMethodBeat.o(66363);
        return key;
    }

    @Override
    protected Long updateKeyAfterInsert(TrackInfo entity, long rowId) {
        AppMethodBeat.i(66365);
        Long key = assignKey(entity, rowId);
        AppMethodBeat.o(66365);
        return key;
    }

    @Override
    public void readEntity(Cursor cursor, TrackInfo entity, int offset) {
        // Fields without a setter are fixed once constructed and keep their values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final boolean hasKey(TrackInfo entity) {
        return entity.getId() != null;
    }
}
