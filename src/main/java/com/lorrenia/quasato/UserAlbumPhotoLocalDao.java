/*
 * Maps UserProfileModel objects to and from rows of the USER_ALBUM_PHOTO_LOCAL table, through
 * hooks that greenDAO's AbstractDao calls. bindValues writes six entity fields into six columns by
 * 1-based position. readKey and both readEntity methods read them back from consecutive cursor
 * columns, starting at an offset. updateKeyAfterInsert stores SQLite's row id into the entity
 * after an insert. Column names and accessor names differ: imId goes with USER_ID, updatedAt with
 * PHOTO_ID, avatar with LOCAL_PATH, verified with UPLOADED and signature with ENTITY_JSON. This
 * pairing, repeated in both bindValues and both readEntity methods, is the only link between them
 * and must change everywhere at once.
 */
package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * DAO for table "USER_ALBUM_PHOTO_LOCAL".
*/
public class UserAlbumPhotoLocalDao extends org.greenrobot.greendao.AbstractDao<UserProfileModel, Long> {

    public static final String TABLENAME = "USER_ALBUM_PHOTO_LOCAL";

    /**
     * Properties of entity UserProfileModel, one per column.
    */
    public static class Properties {
        /**
         * The indexes 0 to 5 set the column order shared by createTable, the bind index (index +
         * 1) and the cursor position (offset + index).
         */
        public final static org.greenrobot.greendao.Property Id;
        public final static org.greenrobot.greendao.Property UserId;
        public final static org.greenrobot.greendao.Property PhotoId;
        public final static org.greenrobot.greendao.Property LocalPath;
        public final static org.greenrobot.greendao.Property Uploaded;
        public final static org.greenrobot.greendao.Property EntityJson;

        static {
            AppMethodBeat.i(66433);
            Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
            UserId = new org.greenrobot.greendao.Property(1, String.class, "userId", false, "USER_ID");
            PhotoId = new org.greenrobot.greendao.Property(2, Long.class, "photoId", false, "PHOTO_ID");
            LocalPath = new org.greenrobot.greendao.Property(3, String.class, "localPath", false, "LOCAL_PATH");
            // Uploaded is declared as a Boolean but is stored in an INTEGER column as 1, 0 or
            // NULL.
            Uploaded = new org.greenrobot.greendao.Property(4, Boolean.class, "uploaded", false, "UPLOADED");
            EntityJson = new org.greenrobot.greendao.Property(5, String.class, "entityJson", false, "ENTITY_JSON");
            AppMethodBeat.o(66433);
        }
    }


    public UserAlbumPhotoLocalDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        AppMethodBeat.i(66438);
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ALBUM_PHOTO_LOCAL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"PHOTO_ID\" INTEGER," + // 2: photoId
                "\"LOCAL_PATH\" TEXT," + // 3: localPath
                "\"UPLOADED\" INTEGER," + // 4: uploaded
                "\"ENTITY_JSON\" TEXT);"); // 5: entityJson
        AppMethodBeat.o(66438);
    }

    protected final void bindValues(SQLiteStatement stmt, UserProfileModel entity) {
        AppMethodBeat.i(66446);
        // The statement is reused and null fields skip their bind, so clearing first makes each
        // skipped slot NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getImId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Long photoId = entity.getUpdatedAt();
        if (photoId != null) {
            stmt.bindLong(3, photoId);
        }
 
        String localPath = entity.getAvatar();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }
 
        // A Boolean is stored as 1 or 0, and null leaves the slot NULL, which reads back as null;
        // all three states survive a save and load, for example true to 1 and back to true.
        Boolean uploaded = entity.isVerified();
        if (uploaded != null) {
            stmt.bindLong(5, uploaded ? 1L: 0L);
        }
 
        String entityJson = entity.getSignature();
        if (entityJson != null) {
            stmt.bindString(6, entityJson);
        }
        AppMethodBeat.o(66446);
    }

    /**
     * Same binding as the SQLiteStatement overload, but for greenDAO's database-neutral statement;
     * the two must stay identical.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, UserProfileModel entity) {
        AppMethodBeat.i(66443);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getImId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Long photoId = entity.getUpdatedAt();
        if (photoId != null) {
            stmt.bindLong(3, photoId);
        }
 
        String localPath = entity.getAvatar();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }
 
        Boolean uploaded = entity.isVerified();
        if (uploaded != null) {
            stmt.bindLong(5, uploaded ? 1L: 0L);
        }
 
        String entityJson = entity.getSignature();
        if (entityJson != null) {
            stmt.bindString(6, entityJson);
        }
        AppMethodBeat.o(66443);
    }

    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(66447);
        // offset is where this entity's first column sits in the cursor, for example 0 for a plain
        // query of this table.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(66447);
        return key;
    }    

    public UserProfileModel readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(66448);
        // The argument order must match the column order: id, userId, photoId, localPath,
        // uploaded, entityJson.
        UserProfileModel entity = new UserProfileModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // photoId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localPath
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // uploaded
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // entityJson
        );
        AppMethodBeat.o(66448);
        return entity;
    }
    
    protected final Long updateKeyAfterInsert(UserProfileModel entity, long rowId) {
        AppMethodBeat.i(66452);
        // rowId is the new row's id; with AUTOINCREMENT it is larger than any id the table has
        // held before.
        entity.setId(rowId);
        AppMethodBeat.o(66452);
        return rowId;
    }
    
    public Long getKey(UserProfileModel entity) {
        AppMethodBeat.i(66453);
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            Long keyOf = entity.getId();
            AppMethodBeat.o(66453);
            return keyOf;
        } else {
            AppMethodBeat.o(66453);
            return null;
        }
    }

    // Entities of this table can be updated.
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, UserProfileModel entity, int offset) {
        // Refills an existing entity in place, with the same column-to-setter pairing and null
        // handling as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdatedAt(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVerified(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setSignature(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final boolean hasKey(UserProfileModel entity) {
        // The key counts as present only when the id is non-null, so an entity not yet inserted
        // with an unset id has none.
        return entity.getId() != null;
    }
}
