/*
 * Stores LatencyDBEntity records in the LATENCY_DBENTITY table through greenDAO's AbstractDao,
 * converting between entity fields and nine columns. The Long _id key may be missing on a new
 * entity: bindValues leaves it NULL, SQLite assigns the row id, and keyAfterInsert copies it back
 * into the entity. Six int fields are bound as longs and two booleans as 1 or 0, and reading turns
 * any nonzero stored flag back into true. The Properties ordinals, the CREATE TABLE column order,
 * the bind indices (ordinal plus one) and the cursor offsets must stay aligned.
 */
package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * DAO for table "LATENCY_DBENTITY".
*/
public class LatencyDBEntityDao extends org.greenrobot.greendao.AbstractDao<LatencyDBEntity, Long> {

    public static final String TABLENAME = "LATENCY_DBENTITY";

    /**
     * Properties of entity LatencyDBEntity.
     */
    public static class Properties {
        /**
         * Id is a nullable Long so a new entity can exist without a key; every other property is a
         * primitive and maps to a NOT NULL column.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property AdaptationType = new org.greenrobot.greendao.Property(1, int.class, "adaptationType", false, "ADAPTATION_TYPE");
        public final static org.greenrobot.greendao.Property Samplerate = new org.greenrobot.greendao.Property(2, int.class, "samplerate", false, "SAMPLERATE");
        public final static org.greenrobot.greendao.Property ChannelCount = new org.greenrobot.greendao.Property(3, int.class, "channelCount", false, "CHANNEL_COUNT");
        public final static org.greenrobot.greendao.Property StreamType = new org.greenrobot.greendao.Property(4, int.class, "streamType", false, "STREAM_TYPE");
        public final static org.greenrobot.greendao.Property InfoFrom = new org.greenrobot.greendao.Property(5, int.class, "infoFrom", false, "INFO_FROM");
        public final static org.greenrobot.greendao.Property LatencyTime = new org.greenrobot.greendao.Property(6, int.class, "latencyTime", false, "LATENCY_TIME");
        public final static org.greenrobot.greendao.Property IsHeadPhonePlug = new org.greenrobot.greendao.Property(7, boolean.class, "isHeadPhonePlug", false, "IS_HEAD_PHONE_PLUG");
        public final static org.greenrobot.greendao.Property IsNeedUpload = new org.greenrobot.greendao.Property(8, boolean.class, "isNeedUpload", false, "IS_NEED_UPLOAD");
    }


    public LatencyDBEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        AppMethodBeat.i(66274);
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating a table that
        // already exists raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, which is why inserting a NULL
        // id gets a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"LATENCY_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADAPTATION_TYPE\" INTEGER NOT NULL ," + // 1: adaptationType
                "\"SAMPLERATE\" INTEGER NOT NULL ," + // 2: samplerate
                "\"CHANNEL_COUNT\" INTEGER NOT NULL ," + // 3: channelCount
                "\"STREAM_TYPE\" INTEGER NOT NULL ," + // 4: streamType
                "\"INFO_FROM\" INTEGER NOT NULL ," + // 5: infoFrom
                "\"LATENCY_TIME\" INTEGER NOT NULL ," + // 6: latencyTime
                "\"IS_HEAD_PHONE_PLUG\" INTEGER NOT NULL ," + // 7: isHeadPhonePlug
                "\"IS_NEED_UPLOAD\" INTEGER NOT NULL );"); // 8: isNeedUpload
        AppMethodBeat.o(66274);
    }

    /**
     * Binds all nine parameters; for example an entity with id null, isHeadPhonePlug true and
     * isNeedUpload false leaves parameter 1 NULL, binds 1 to parameter 8 and binds 0 to parameter
     * 9.
     */
    protected final void bindValues(SQLiteStatement stmt, LatencyDBEntity entity) {
        AppMethodBeat.i(66279);
        // The reset matters because only the id may be skipped; without it a reused statement
        // would still carry the previous entity's id and write to or collide with that row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each int getter widens to long, so any int value binds without loss.
        stmt.bindLong(2, entity.getAdaptationType());
        stmt.bindLong(3, entity.getSamplerate());
        stmt.bindLong(4, entity.getChannelCount());
        stmt.bindLong(5, entity.getStreamType());
        stmt.bindLong(6, entity.getInfoFrom());
        stmt.bindLong(7, entity.getLatencyTime());
        stmt.bindLong(8, entity.isHeadPhonePlug() ? 1L: 0L);
        stmt.bindLong(9, entity.isNeedUpload() ? 1L: 0L);
        AppMethodBeat.o(66279);
    }

    /**
     * Mirror of the SQLiteStatement overload for greenDAO's DatabaseStatement; keep both in step.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, LatencyDBEntity entity) {
        AppMethodBeat.i(66277);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAdaptationType());
        stmt.bindLong(3, entity.getSamplerate());
        stmt.bindLong(4, entity.getChannelCount());
        stmt.bindLong(5, entity.getStreamType());
        stmt.bindLong(6, entity.getInfoFrom());
        stmt.bindLong(7, entity.getLatencyTime());
        stmt.bindLong(8, entity.isHeadPhonePlug() ? 1L: 0L);
        stmt.bindLong(9, entity.isNeedUpload() ? 1L: 0L);
        AppMethodBeat.o(66277);
    }

    /**
     * Returns null when the _id column is NULL, otherwise its long value.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(66301);
        Long var = readId(cursor, offset);
        AppMethodBeat.o(66301);
        return var;
    }    

    @Override
    public LatencyDBEntity readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(66304);
        LatencyDBEntity var = readLatencyEntity(cursor, offset);
        AppMethodBeat.o(66304);
        return var;
    }
     
    /**
     * Creates a new entity from nine columns starting at offset. Only the id is null-checked
     * because the other columns are NOT NULL, and each flag is read as a short and compared with
     * 0.
     */
    public LatencyDBEntity readLatencyEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(66281);
        LatencyDBEntity entity = new LatencyDBEntity(//
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // adaptationType
            cursor.getInt(offset + 2), // samplerate
            cursor.getInt(offset + 3), // channelCount
            cursor.getInt(offset + 4), // streamType
            cursor.getInt(offset + 5), // infoFrom
            cursor.getInt(offset + 6), // latencyTime
            cursor.getShort(offset + 7) != 0, // isHeadPhonePlug
            cursor.getShort(offset + 8) != 0 // isNeedUpload
        );
        AppMethodBeat.o(66281);
        return entity;
    }
    
    /**
     * Delegates to keyAfterInsert, which writes the new rowId into the entity so that later
     * updates and deletes find the row.
     */
    @Override
    protected Long updateKeyAfterInsert(LatencyDBEntity entity, long rowId) {
        AppMethodBeat.i(66293);
        Long var = keyAfterInsert(entity, rowId);
        AppMethodBeat.o(66293);
        return var;
    }

    @Override
    public Long getKey(LatencyDBEntity entity) {
        AppMethodBeat.i(66292);
        Long var = extractKey(entity);
        AppMethodBeat.o(66292);
        return var;
    }
    
    /**
     * A null entity gives null rather than an exception.
     */
    public Long extractKey(LatencyDBEntity entity) {
        AppMethodBeat.i(66286);
        if(entity != null) {
            Long var = entity.getId();
            AppMethodBeat.o(66286);
            return var;
        } else {
            AppMethodBeat.o(66286);
            return null;
        }
    }

    public Long readId(Cursor cursor, int offset) {
        AppMethodBeat.i(66280);
        Long var = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(66280);
        return var;
    }    

    /**
     * For example, an insert returning rowId 42 sets the entity's id to 42 and returns 42 boxed as
     * a Long.
     */
    protected final Long keyAfterInsert(LatencyDBEntity entity, long rowId) {
        AppMethodBeat.i(66284);
        entity.setId(rowId);
        Long var = rowId;
        AppMethodBeat.o(66284);
        return var;
    }
        
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, LatencyDBEntity entity, int offset) {
        // Fields without a setter are fixed once constructed and keep their values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Only columns 0, 6 and 8 are copied back, so differences in the other stored columns do
        // not reach the entity.
        entity.setLatencyTime(cursor.getInt(offset + 6));
        entity.setNeedUpload(cursor.getShort(offset + 8) != 0);
    }

    /**
     * A key exists only once getId is non-null, for example after keyAfterInsert or after reading
     * the entity from a row.
     */
    @Override
    protected final boolean hasKey(LatencyDBEntity entity) {
        return entity.getId() != null;
    }
}
