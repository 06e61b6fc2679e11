/*
 * Maps UserInfoEntity to the USER_INFO_ENTITY table through greenDAO's AbstractDao. The column
 * order is fixed in three places that must agree: the Properties ordinals, the 1-based bind
 * indices in bindValues and the 0-based cursor offsets in readEntity. For example, _id is ordinal
 * 0, bound at index 1 and read at offset + 0. The _id column is the primary key and receives the
 * SQLite row id on insert. Booleans are stored as 0 or 1, and the string columns may be NULL.
 */
package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class UserInfoEntityDao extends org.greenrobot.greendao.AbstractDao<UserInfoEntity, Long> {
    /**
     * Must match the quoted table name used in createTable.
     */
    public static final String TABLENAME = "USER_INFO_ENTITY";

    /**
     * Column properties of entity UserInfoEntity.
     */
    public static class Properties {
        /**
         * The fourth argument marks Id as the primary key, and the last argument gives its SQL
         * column name, _id.
         */
        public static final org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, long.class, "id", true, "_id");
        public static final org.greenrobot.greendao.Property ImId = new org.greenrobot.greendao.Property(1, String.class, "imId", false, "IM_ID");
        public static final org.greenrobot.greendao.Property Avatar = new org.greenrobot.greendao.Property(2, String.class, "avatar", false, "AVATAR");
        public static final org.greenrobot.greendao.Property StageName = new org.greenrobot.greendao.Property(3, String.class, "stageName", false, "STAGE_NAME");
        public static final org.greenrobot.greendao.Property Signature = new org.greenrobot.greendao.Property(4, String.class, "signature", false, "SIGNATURE");
        public static final org.greenrobot.greendao.Property IsVerified = new org.greenrobot.greendao.Property(5, boolean.class, "isVerified", false, "IS_VERIFIED");
        public static final org.greenrobot.greendao.Property VipLevel = new org.greenrobot.greendao.Property(6, int.class, "vipLevel", false, "VIP_LEVEL");
    }

    public UserInfoEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table alone. With false, SQLite rejects it when the table already exists.
        // IS_VERIFIED and VIP_LEVEL are NOT NULL, which bindValues meets by always binding them.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_INFO_ENTITY\" (" +
                                       "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                                       "\"IM_ID\" TEXT," + // 1: imId
                                       "\"AVATAR\" TEXT," + // 2: avatar
                                       "\"STAGE_NAME\" TEXT," + // 3: stageName
                                       "\"SIGNATURE\" TEXT," + // 4: signature
                                       "\"IS_VERIFIED\" INTEGER NOT NULL ," + // 5: verified
                                       "\"VIP_LEVEL\" INTEGER NOT NULL );"); // 6: vipLevel
    }


    /**
     * After an insert, copies the SQLite row id into the entity so that the object and its row
     * share a key. For example, rowId 15 sets id to 15 and returns 15 boxed.
     */
    protected final Long updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Boxes the primitive id. A null entity yields null rather than throwing.
     */
    public Long getKey(UserInfoEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    protected final void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        // Clearing first matters because null strings are skipped below. Without it, a value bound
        // for a previous entity would stay in that slot; after clearing, a skipped slot binds as
        // SQL NULL.
        stmt.clearBindings();

        // SQLite bind indices start at 1, one above the Properties ordinal, so _id (ordinal 0)
        // goes to index 1.
        stmt.bindLong(1, entity.getId());

        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(2, imId);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(4, stageName);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(5, signature);
        }

        // Stored as 1 or 0 to fit the INTEGER NOT NULL column. readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(6, entity.isVerified() ? 1L : 0L);

        stmt.bindLong(7, entity.getVipLevel());
    }

    /**
     * Makes the same bindings as the SQLiteStatement overload above, through greenDAO's Database
     * statement wrapper. A change to the column layout has to be made in both overloads.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, UserInfoEntity entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());

        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(2, imId);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(4, stageName);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(5, signature);
        }

        stmt.bindLong(6, entity.isVerified() ? 1L : 0L);

        stmt.bindLong(7, entity.getVipLevel());
    }

    /**
     * offset is where this entity's columns start in the cursor row, and the key is the first of
     * them.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        // TEXT columns holding NULL come back as null rather than "", so the entity's empty-string
        // defaults do not apply to loaded rows.
        UserInfoEntity entity = new UserInfoEntity(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stageName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // signature
                cursor.getShort(offset + 5) != 0, // verified
                cursor.getInt(offset + 6) // vipLevel
        );
        return entity;
    }

    /**
     * Overwrites id, imId, avatar, stageName and verified on an existing object, reading the same
     * cursor offsets as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        // Fields without a setter are fixed once constructed and keep their values.
        entity.setId(cursor.getLong(offset + 0));
        entity.setImId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVerified(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final boolean hasKey(UserInfoEntity entity) {
        // The key is a primitive long, so whether it was ever set cannot be told.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
