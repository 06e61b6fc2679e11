/*
 * Persists ShareInfo objects in the CONVERSATION_ENTITY SQLite table through greenDAO's
 * AbstractDao, which calls the overrides here to move values between an entity and a statement or
 * cursor. Writing goes through bindValues, which puts six string fields into parameters 1 to 6.
 * Reading goes through readEntity or readKey, which take the same fields from cursor columns
 * offset to offset+5. The CREATE TABLE text, the Properties ordinals, the bind indices and the
 * cursor offsets all share one column order, so changing one means changing all four. The primary
 * key is a string held by the entity itself, so an insert never assigns it.
 */
package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * DAO for table "CONVERSATION_ENTITY".
*/
public class ConversationEntityDao extends org.greenrobot.greendao.AbstractDao<ShareInfo, String> {

    /**
     * Must match the table name written in createTable's SQL.
     */
    public static final String TABLENAME = "CONVERSATION_ENTITY";

    /**
     * Properties of entity ShareInfo.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 equal the cursor offsets used when reading, and each ordinal plus one is
         * the bind index; DbId is the only property flagged as primary key.
         */
        public final static org.greenrobot.greendao.Property DbId = new org.greenrobot.greendao.Property(0, String.class, "dbId", true, "DB_ID");
        public final static org.greenrobot.greendao.Property TargetId = new org.greenrobot.greendao.Property(1, String.class, "targetId", false, "TARGET_ID");
        public final static org.greenrobot.greendao.Property Type = new org.greenrobot.greendao.Property(2, String.class, "type", false, "TYPE");
        public final static org.greenrobot.greendao.Property Avatar = new org.greenrobot.greendao.Property(3, String.class, "avatar", false, "AVATAR");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(4, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property MembersIdJson = new org.greenrobot.greendao.Property(5, String.class, "membersIdJson", false, "MEMBERS_ID_JSON");
    }


    public ConversationEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        AppMethodBeat.i(66244);
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DB_ID is the only NOT NULL column; the other five accept NULL, which matches the null
        // checks in bindValues and the isNull checks when reading.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION_ENTITY\" (" + //
                "\"DB_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: dbId
                "\"TARGET_ID\" TEXT," + // 1: targetId
                "\"TYPE\" TEXT," + // 2: type
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"NAME\" TEXT," + // 4: name
                "\"MEMBERS_ID_JSON\" TEXT);"); // 5: membersIdJson
        AppMethodBeat.o(66244);
    }

    /**
     * Fills an insert or update statement from the entity, with parameter n taking the property of
     * ordinal n-1. Getters pair with columns as getKey to DB_ID, getName to TARGET_ID, getUrl to
     * TYPE, getPath to AVATAR, getTitle to NAME and getExtra to MEMBERS_ID_JSON, and readEntity
     * reverses exactly this pairing.
     */
    protected final void bindValues(SQLiteStatement stmt, ShareInfo entity) {
        AppMethodBeat.i(66250);
        // Clearing first sets every parameter to NULL, so a field skipped below because it is null
        // is stored as NULL rather than keeping the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String dbId = entity.getKey();
        // A null key leaves parameter 1 NULL, which the NOT NULL primary key rejects, so the write
        // fails with a constraint error.
        if (dbId != null) {
            stmt.bindString(1, dbId);
        }
 
        String targetId = entity.getName();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String type = entity.getUrl();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String avatar = entity.getPath();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String membersIdJson = entity.getExtra();
        if (membersIdJson != null) {
            stmt.bindString(6, membersIdJson);
        }
        AppMethodBeat.o(66250);
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper; the
     * two must stay identical.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, ShareInfo entity) {
        AppMethodBeat.i(66247);
        stmt.clearBindings();
 
        String dbId = entity.getKey();
        if (dbId != null) {
            stmt.bindString(1, dbId);
        }
 
        String targetId = entity.getName();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String type = entity.getUrl();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String avatar = entity.getPath();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String membersIdJson = entity.getExtra();
        if (membersIdJson != null) {
            stmt.bindString(6, membersIdJson);
        }
        AppMethodBeat.o(66247);
    }

    /**
     * Returns the primary key from the first column of the row at offset, or null when that column
     * is SQL NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(66273);
        String var = readDbId(cursor, offset);
        AppMethodBeat.o(66273);
        return var;
    }    

    @Override
    public ShareInfo readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(66275);
        ShareInfo var = readConversationEntity(cursor, offset);
        AppMethodBeat.o(66275);
        return var;
    }
     
    /**
     * Builds a new ShareInfo from six consecutive columns starting at offset and passes null for
     * any SQL NULL column; for example column offset+4 (NAME) becomes the fifth constructor
     * argument.
     */
    public ShareInfo readConversationEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(66255);
        ShareInfo entity = new ShareInfo(//
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // membersIdJson
        );
        AppMethodBeat.o(66255);
        return entity;
    }
    
    /**
     * An insert never changes the key: keyAfterInsert returns the entity's own string key and
     * ignores the SQLite rowId.
     */
    @Override
    protected String updateKeyAfterInsert(ShareInfo entity, long rowId) {
        AppMethodBeat.i(66269);
        String var = keyAfterInsert(entity, rowId);
        AppMethodBeat.o(66269);
        return var;
    }

    @Override
    public String getKey(ShareInfo entity) {
        AppMethodBeat.i(66268);
        String var = extractKey(entity);
        AppMethodBeat.o(66268);
        return var;
    }
    
    /**
     * A null entity yields null instead of an exception, while hasKey dereferences its argument.
     */
    public String extractKey(ShareInfo entity) {
        AppMethodBeat.i(66264);
        if(entity != null) {
            String var = entity.getKey();
            AppMethodBeat.o(66264);
            return var;
        } else {
            AppMethodBeat.o(66264);
            return null;
        }
    }

    public String readDbId(Cursor cursor, int offset) {
        AppMethodBeat.i(66253);
        String var = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(66253);
        return var;
    }    

    protected final String keyAfterInsert(ShareInfo entity, long rowId) {
        AppMethodBeat.i(66262);
        String key = entity.getKey();
        AppMethodBeat.o(66262);
        return key;
    }
        
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Overwrites all six fields of an existing instance in the same column order as
     * readConversationEntity, so a refreshed entity matches one read fresh from the same row.
     */
    @Override
    public void readEntity(Cursor cursor, ShareInfo entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * True only when getKey is non-null.
     */
    @Override
    protected final boolean hasKey(ShareInfo entity) {
        return entity.getKey() != null;
    }
}
