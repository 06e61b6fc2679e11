/*
 * Stores RecordingKey objects as rows of the thirteen-column REQUEST_MESSAGE_ENTITY table through
 * greenDAO's AbstractDao. createTable defines the schema, bindValues copies entity fields into
 * statement parameters 1 to 13, and both readEntity overloads copy a cursor row back, either into
 * a new instance or into an existing one through setters. Boolean fields are stored as INTEGER 1
 * or 0 and are decoded as "non-zero means true". NULL stays null in both directions. The _id key
 * is written back into the entity after each insert through updateKeyAfterInsert and assignKey.
 */
package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * DAO for RecordingKey entities keyed by a Long id.
 */
public class RequestMessageEntityDao extends org.greenrobot.greendao.AbstractDao<RecordingKey, Long> {

    /**
     * Must match the table name quoted in createTable's SQL.
     */
    public static final String TABLENAME = "REQUEST_MESSAGE_ENTITY";

    /**
     * Column descriptors of the entity: ordinal, type, property name, primary key flag and column name.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id;
        public final static org.greenrobot.greendao.Property OwnerId;
        public final static org.greenrobot.greendao.Property IsSender;
        public final static org.greenrobot.greendao.Property SenderId;
        public final static org.greenrobot.greendao.Property TargetId;
        public final static org.greenrobot.greendao.Property TargetSilent;
        public final static org.greenrobot.greendao.Property Message;
        public final static org.greenrobot.greendao.Property Time;
        public final static org.greenrobot.greendao.Property Type;
        public final static org.greenrobot.greendao.Property IsRead;
        public final static org.greenrobot.greendao.Property IsShowed;
        public final static org.greenrobot.greendao.Property Key;
        public final static org.greenrobot.greendao.Property ShareContent;

        static {
            AppMethodBeat.i(66373);
            // Property 0 is the primary key. Ordinals 0 to 12 equal the cursor offsets in both
            // readEntity methods and are one less than the bind indexes.
            Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
            OwnerId = new org.greenrobot.greendao.Property(1, String.class, "ownerId", false, "OWNER_ID");
            // Boolean properties have no SQLite boolean type, so their columns are declared
            // INTEGER in createTable.
            IsSender = new org.greenrobot.greendao.Property(2, Boolean.class, "isSender", false, "IS_SENDER");
            SenderId = new org.greenrobot.greendao.Property(3, String.class, "senderId", false, "SENDER_ID");
            TargetId = new org.greenrobot.greendao.Property(4, String.class, "targetId", false, "TARGET_ID");
            TargetSilent = new org.greenrobot.greendao.Property(5, Boolean.class, "targetSilent", false, "TARGET_SILENT");
            Message = new org.greenrobot.greendao.Property(6, String.class, "message", false, "MESSAGE");
            Time = new org.greenrobot.greendao.Property(7, Long.class, "time", false, "TIME");
            Type = new org.greenrobot.greendao.Property(8, String.class, "type", false, "TYPE");
            IsRead = new org.greenrobot.greendao.Property(9, Boolean.class, "isRead", false, "IS_READ");
            IsShowed = new org.greenrobot.greendao.Property(10, Boolean.class, "isShowed", false, "IS_SHOWED");
            Key = new org.greenrobot.greendao.Property(11, String.class, "key", false, "KEY");
            ShareContent = new org.greenrobot.greendao.Property(12, String.class, "shareContent", false, "SHARE_CONTENT");
            AppMethodBeat.o(66373);
        }
    }


    public RequestMessageEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Entry marker for Matrix tracing; the matching exit call after execSQL uses the same
        // number.
        AppMethodBeat.i(66374);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the id of a
        // deleted row. IF NOT EXISTS is added only when ifNotExists is true; otherwise creating an
        // existing table fails.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUEST_MESSAGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"IS_SENDER\" INTEGER," + // 2: isSender
                "\"SENDER_ID\" TEXT," + // 3: senderId
                "\"TARGET_ID\" TEXT," + // 4: targetId
                "\"TARGET_SILENT\" INTEGER," + // 5: targetSilent
                "\"MESSAGE\" TEXT," + // 6: message
                "\"TIME\" INTEGER," + // 7: time
                "\"TYPE\" TEXT," + // 8: type
                "\"IS_READ\" INTEGER," + // 9: isRead
                "\"IS_SHOWED\" INTEGER," + // 10: isShowed
                "\"KEY\" TEXT," + // 11: key
                "\"SHARE_CONTENT\" TEXT);"); // 12: shareContent
        AppMethodBeat.o(66374);
    }

    /**
     * clearBindings comes first so that a null field leaves its parameter NULL instead of keeping
     * the previous entity's value. Parameter n+1 receives ordinal n.
     */
    protected final void bindValues(SQLiteStatement stmt, RecordingKey entity) {
        AppMethodBeat.i(66377);
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, and SQLite then picks the row id itself on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // OWNER_ID is filled from getUserId. Every column below is likewise paired with the getter
        // shown, and the DatabaseStatement overload uses the same pairing.
        String ownerId = entity.getUserId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        // Boolean encoding: true binds 1, false binds 0, and null binds nothing, so the column
        // stays NULL. For example, getIsPublic() returning false stores 0 in IS_SENDER.
        Boolean isSender = entity.getIsPublic();
        if (isSender != null) {
            stmt.bindLong(3, isSender ? 1L: 0L);
        }
 
        String senderId = entity.getSongId();
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }
 
        String targetId = entity.getRecordingId();
        if (targetId != null) {
            stmt.bindString(5, targetId);
        }
 
        Boolean targetSilent = entity.getIsDeleted();
        if (targetSilent != null) {
            stmt.bindLong(6, targetSilent ? 1L: 0L);
        }
 
        String message = entity.getCoverUrl();
        if (message != null) {
            stmt.bindString(7, message);
        }
 
        // The Long from getCreatedAt goes into TIME unchanged through bindLong.
        Long time = entity.getCreatedAt();
        if (time != null) {
            stmt.bindLong(8, time);
        }
 
        String type = entity.getTitle();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        Boolean isRead = entity.getIsSaved();
        if (isRead != null) {
            stmt.bindLong(10, isRead ? 1L: 0L);
        }
 
        Boolean isShowed = entity.getIsLocal();
        if (isShowed != null) {
            stmt.bindLong(11, isShowed ? 1L: 0L);
        }
 
        String key = entity.getStatus();
        if (key != null) {
            stmt.bindString(12, key);
        }
 
        String shareContent = entity.getRemark();
        if (shareContent != null) {
            stmt.bindString(13, shareContent);
        }
        AppMethodBeat.o(66377);
    }

    /**
     * Duplicate of the SQLiteStatement overload for greenDAO's DatabaseStatement. Both must change
     * together, or rows written through one path would differ from the other.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, RecordingKey entity) {
        AppMethodBeat.i(66376);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getUserId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        Boolean isSender = entity.getIsPublic();
        if (isSender != null) {
            stmt.bindLong(3, isSender ? 1L: 0L);
        }
 
        String senderId = entity.getSongId();
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }
 
        String targetId = entity.getRecordingId();
        if (targetId != null) {
            stmt.bindString(5, targetId);
        }
 
        Boolean targetSilent = entity.getIsDeleted();
        if (targetSilent != null) {
            stmt.bindLong(6, targetSilent ? 1L: 0L);
        }
 
        String message = entity.getCoverUrl();
        if (message != null) {
            stmt.bindString(7, message);
        }
 
        Long time = entity.getCreatedAt();
        if (time != null) {
            stmt.bindLong(8, time);
        }
 
        String type = entity.getTitle();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        Boolean isRead = entity.getIsSaved();
        if (isRead != null) {
            stmt.bindLong(10, isRead ? 1L: 0L);
        }
 
        Boolean isShowed = entity.getIsLocal();
        if (isShowed != null) {
            stmt.bindLong(11, isShowed ? 1L: 0L);
        }
 
        String key = entity.getStatus();
        if (key != null) {
            stmt.bindString(12, key);
        }
 
        String shareContent = entity.getRemark();
        if (shareContent != null) {
            stmt.bindString(13, shareContent);
        }
        AppMethodBeat.o(66376);
    }

    /**
     * Reads only the _id column at offset and returns null when it is NULL.
     */
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(66379);
        Long result = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(66379);
        return result;
    }    

    public RecordingKey readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(66382);
        // Arguments follow column order. Boolean columns are read with getShort and compared with
        // 0, so any non-zero value is true; for example, a stored 2 reads as true, and NULL reads
        // as null rather than false.
        RecordingKey entity = new RecordingKey(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isSender
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // senderId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // targetId
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // targetSilent
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isRead
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isShowed
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // key
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // shareContent
        );
        AppMethodBeat.o(66382);
        return entity;
    }
     
    /**
     * Null-safe: a null entity yields null. The tracing exit call runs on both return paths.
     */
    public Long extractKey(RecordingKey entity) {
        AppMethodBeat.i(66392);
        if(entity != null) {
            Long key = entity.getId();
            AppMethodBeat.o(66392);
            return key;
        }
        AppMethodBeat.o(66392);
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports the entity as modifiable in place, consistent with assignKey
        // setting its id.
        return true;
    }
    
    /**
     * Stores the insert's row id in the entity. For example, row id 7 becomes getId() == 7, and 7
     * is also returned.
     */
    protected final Long assignKey(RecordingKey entity, long rowId) {
        AppMethodBeat.i(66390);
        Long key = Long.valueOf(rowId);
        entity.setId(key);
        AppMethodBeat.o(66390);
        return key;
    }

    @Override
    public Long getKey(RecordingKey entity) {
        AppMethodBeat.i(66398);
        Long key = extractKey(entity);
        AppMethodBeat.o(66398);
        return key;
    }

    @Override
    protected Long updateKeyAfterInsert(RecordingKey entity, long rowId) {
        AppMethodBeat.i(66400);
        Long key = assignKey(entity, rowId);
        AppMethodBeat.o(66400);
        return key;
    }

    @Override
    public void readEntity(Cursor cursor, RecordingKey entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsPublic(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setSongId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecordingId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsDeleted(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCoverUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedAt(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsSaved(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsLocal(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final boolean hasKey(RecordingKey entity) {
        return entity.getId() != null;
    }
}
