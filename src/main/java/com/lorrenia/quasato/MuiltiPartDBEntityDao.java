/*
 * Persists DraftInfo objects in the MUILTI_PART_DBENTITY table through greenDAO. Nine columns are
 * written as statement parameters 1 to 9 and read back from cursor offsets 0 to 8 in the same
 * order. The base AbstractDao calls bindValues to fill insert and update statements, readEntity
 * and readKey to turn rows into objects, and updateKeyAfterInsert to copy a newly assigned row id
 * onto the entity. Column names and DraftInfo getter names differ, so the pairing is fixed only by
 * position. Changing the column order in createTable, the bind methods, the cursor reads or
 * Properties means changing all four together.
 */
package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class MuiltiPartDBEntityDao extends org.greenrobot.greendao.AbstractDao<DraftInfo, Long> {
    public static final String TABLENAME = "MUILTI_PART_DBENTITY";

    public MuiltiPartDBEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Every column except _id accepts NULL, which is why each field is bound and read with a null
     * check. IF NOT EXISTS is added only when ifNotExists is true.
     */
    public static void createTable(org.greenrobot.greendao.database.Database database, boolean ifNotExists) {
        AppMethodBeat.i(66314);
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MUILTI_PART_DBENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"M_ID\" INTEGER,\"M_FILE_PATH\" TEXT,\"M_UPLOAD_ID\" TEXT,\"M_RECORDING_ID\" TEXT,\"M_UPLOADED_LENGTH\" INTEGER,\"M_PART_MAP_JSON\" TEXT,\"M_START_TIME\" INTEGER,\"M_VOICE_UPLOAD_URL\" TEXT);");
        AppMethodBeat.o(66314);
    }

    @Override
    public DraftInfo readEntity(Cursor cursor, int i) {
        AppMethodBeat.i(66341);
        DraftInfo readMuiltiPartDBEntity = readMuiltiPartDBEntity(cursor, i);
        AppMethodBeat.o(66341);
        return readMuiltiPartDBEntity;
    }

    @Override
    public Long readKey(Cursor cursor, int i) {
        AppMethodBeat.i(66340);
        Long readIdFromCursor = readIdFromCursor(cursor, i);
        AppMethodBeat.o(66340);
        return readIdFromCursor;
    }

    /**
     * Called with the row id of a finished insert; updateKey stores it through setDraftId and
     * returns it.
     */
    @Override
    protected Long updateKeyAfterInsert(DraftInfo entity, long rowId) {
        AppMethodBeat.i(66335);
        Long updateKey = updateKey(entity, rowId);
        AppMethodBeat.o(66335);
        return updateKey;
    }

    /**
     * Pairs fields to columns by position: 1 _id from getDraftId, 2 M_ID from getUserId, 3
     * M_FILE_PATH from getSongId, 4 M_UPLOAD_ID from getLyricPath, 5 M_RECORDING_ID from getTitle,
     * 6 M_UPLOADED_LENGTH from getCreatedAt, 7 M_PART_MAP_JSON from getCoverUrl, 8 M_START_TIME
     * from getDuration, 9 M_VOICE_UPLOAD_URL from getArtist.
     */
    protected final void bindStatement(SQLiteStatement statement, DraftInfo draftInfo) {
        AppMethodBeat.i(66320);
        // The statement may be reused, so earlier values are cleared first. Any field skipped
        // below then binds as SQL NULL instead of the previous entity's value.
        statement.clearBindings();
        Long id = draftInfo.getDraftId();
        // A null draft id leaves _id NULL, so on insert the AUTOINCREMENT key picks the next row
        // id.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        // A null user id is skipped and stays NULL in M_ID; the same holds for each field below.
        Long mId = draftInfo.getUserId();
        if (mId != null) {
            statement.bindLong(2, mId.longValue());
        }
        String filePath = draftInfo.getSongId();
        if (filePath != null) {
            statement.bindString(3, filePath);
        }
        String uploadId = draftInfo.getLyricPath();
        if (uploadId != null) {
            statement.bindString(4, uploadId);
        }
        String recordingId = draftInfo.getTitle();
        if (recordingId != null) {
            statement.bindString(5, recordingId);
        }
        Long uploadedLength = draftInfo.getCreatedAt();
        if (uploadedLength != null) {
            statement.bindLong(6, uploadedLength.longValue());
        }
        String partMapJson = draftInfo.getCoverUrl();
        if (partMapJson != null) {
            statement.bindString(7, partMapJson);
        }
        Long startTime = draftInfo.getDuration();
        if (startTime != null) {
            statement.bindLong(8, startTime.longValue());
        }
        String voiceUploadUrl = draftInfo.getArtist();
        if (voiceUploadUrl != null) {
            statement.bindString(9, voiceUploadUrl);
        }
        AppMethodBeat.o(66320);
    }

    /**
     * Mirrors bindStatement for greenDAO's DatabaseStatement wrapper, with the same nine
     * positions. Changing one without the other would make stored rows depend on which statement
     * type was used.
     */
    protected final void bindDatabaseStatement(org.greenrobot.greendao.database.DatabaseStatement databaseStatement, DraftInfo draftInfo) {
        AppMethodBeat.i(66317);
        databaseStatement.clearBindings();
        Long id = draftInfo.getDraftId();
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        Long mId = draftInfo.getUserId();
        if (mId != null) {
            databaseStatement.bindLong(2, mId.longValue());
        }
        String filePath = draftInfo.getSongId();
        if (filePath != null) {
            databaseStatement.bindString(3, filePath);
        }
        String uploadId = draftInfo.getLyricPath();
        if (uploadId != null) {
            databaseStatement.bindString(4, uploadId);
        }
        String recordingId = draftInfo.getTitle();
        if (recordingId != null) {
            databaseStatement.bindString(5, recordingId);
        }
        Long uploadedLength = draftInfo.getCreatedAt();
        if (uploadedLength != null) {
            databaseStatement.bindLong(6, uploadedLength.longValue());
        }
        String partMapJson = draftInfo.getCoverUrl();
        if (partMapJson != null) {
            databaseStatement.bindString(7, partMapJson);
        }
        Long startTime = draftInfo.getDuration();
        if (startTime != null) {
            databaseStatement.bindLong(8, startTime.longValue());
        }
        String voiceUploadUrl = draftInfo.getArtist();
        if (voiceUploadUrl != null) {
            databaseStatement.bindString(9, voiceUploadUrl);
        }
        AppMethodBeat.o(66317);
    }

    /**
     * A null entity gives null, and so does an entity that has not been inserted yet.
     */
    public Long extractKey(DraftInfo draftInfo) {
        AppMethodBeat.i(66329);
        if (draftInfo != null) {
            Long id = draftInfo.getDraftId();
            AppMethodBeat.o(66329);
            return id;
        }
        AppMethodBeat.o(66329);
        return null;
    }

    public DraftInfo readMuiltiPartDBEntity(Cursor cursor, int i) {
        AppMethodBeat.i(66324);
        // Each of the nine columns is checked with isNull, because a plain getLong on NULL would
        // give 0 and hide the missing value. Values reach the DraftInfo constructor in column
        // order. For example, with i = 0, a row holding _id 3, M_ID NULL and M_FILE_PATH "a"
        // passes 3, null and "a" as the first three arguments.
        DraftInfo draftInfo = new DraftInfo(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : Long.valueOf(cursor.getLong(i + 1)), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), cursor.isNull(i + 3) ? null : cursor.getString(i + 3), cursor.isNull(i + 4) ? null : cursor.getString(i + 4), cursor.isNull(i + 5) ? null : Long.valueOf(cursor.getLong(i + 5)), cursor.isNull(i + 6) ? null : cursor.getString(i + 6), cursor.isNull(i + 7) ? null : Long.valueOf(cursor.getLong(i + 7)), cursor.isNull(i + 8) ? null : cursor.getString(i + 8));
        AppMethodBeat.o(66324);
        return draftInfo;
    }

    public Long readIdFromCursor(Cursor cursor, int i) {
        AppMethodBeat.i(66322);
        // Reads just the _id column at offset i; NULL becomes null rather than 0.
        Long valueOf = cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
        AppMethodBeat.o(66322);
        return valueOf;
    }

    // Stores the generated row id on the entity.
    protected final Long updateKey(DraftInfo draftInfo, long rowId) {
        AppMethodBeat.i(66328);
        draftInfo.setDraftId(rowId);
        Long valueOf = Long.valueOf(rowId);
        AppMethodBeat.o(66328);
        return valueOf;
    }

    @Override
    protected void bindValues(SQLiteStatement statement, DraftInfo entity) {
        AppMethodBeat.i(66336);
        bindStatement(statement, entity);
        AppMethodBeat.o(66336);
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement databaseStatement, DraftInfo entity) {
        AppMethodBeat.i(66337);
        bindDatabaseStatement(databaseStatement, entity);
        AppMethodBeat.o(66337);
    }

    @Override
    public Long getKey(DraftInfo entity) {
        AppMethodBeat.i(66334);
        Long extractKey = extractKey(entity);
        AppMethodBeat.o(66334);
        return extractKey;
    }

    /**
     * Returning true lets the base class refresh existing DraftInfo instances through the
     * three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Descriptors pair each column with its cursor offset 0 to 8 and a property name. Id alone is
     * marked as the primary key. The property names follow the columns, not DraftInfo's getters.
     */
    public static class Properties {
        public static final org.greenrobot.greendao.Property Id;
        public static final org.greenrobot.greendao.Property MId;
        public static final org.greenrobot.greendao.Property MFilePath;
        public static final org.greenrobot.greendao.Property MUploadId;
        public static final org.greenrobot.greendao.Property MRecordingId;
        public static final org.greenrobot.greendao.Property MUploadedLength;
        public static final org.greenrobot.greendao.Property MPartMapJson;
        public static final org.greenrobot.greendao.Property MStartTime;
        public static final org.greenrobot.greendao.Property MVoiceUploadUrl;

        static {
            AppMethodBeat.i(66308);
            Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
            MId = new org.greenrobot.greendao.Property(1, Long.class, "mId", false, "M_ID");
            MFilePath = new org.greenrobot.greendao.Property(2, String.class, "mFilePath", false, "M_FILE_PATH");
            MUploadId = new org.greenrobot.greendao.Property(3, String.class, "mUploadId", false, "M_UPLOAD_ID");
            MRecordingId = new org.greenrobot.greendao.Property(4, String.class, "mRecordingId", false, "M_RECORDING_ID");
            MUploadedLength = new org.greenrobot.greendao.Property(5, Long.class, "mUploadedLength", false, "M_UPLOADED_LENGTH");
            MPartMapJson = new org.greenrobot.greendao.Property(6, String.class, "mPartMapJson", false, "M_PART_MAP_JSON");
            MStartTime = new org.greenrobot.greendao.Property(7, Long.class, "mStartTime", false, "M_START_TIME");
            MVoiceUploadUrl = new org.greenrobot.greendao.Property(8, String.class, "mVoiceUploadUrl", false, "M_VOICE_UPLOAD_URL");
            AppMethodBeat.o(66308);
        }
    }

    /**
     * offset is the cursor index of _id; a NULL there sets the draft id to null.
     */
    @Override
    public void readEntity(Cursor cursor, DraftInfo entity, int offset) {
        // Fields without a setter are fixed once constructed and keep their values.
        entity.setDraftId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * An entity with no draft id is treated as not yet inserted.
     */
    @Override
    protected final boolean hasKey(DraftInfo entity) {
        return entity.getDraftId() != null;
    }
}
