package com.lorrenia.imsdk.internal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.GroupEntity
import com.lorrenia.imsdk.entity.MentionEntity
import com.lorrenia.imsdk.entity.MessageDirectionType
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.MissiveFlags
import com.lorrenia.imsdk.entity.MissiveStatus
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.imsdk.entity.UserEntity
import com.lorrenia.imsdk.entity.content.MediaContentEntity
import com.lorrenia.imsdk.enummap.ContentEntityFactory
import com.lorrenia.imsdk.enummap.getInt
import com.lorrenia.imsdk.enummap.getIntOrNull
import com.lorrenia.imsdk.enummap.getLong
import com.lorrenia.imsdk.enummap.getLongOrNull
import com.lorrenia.imsdk.enummap.getString
import com.lorrenia.imsdk.enummap.getStringOrNull

/**
 * The signed-in user's local store: every missive and every session, in SQLite. All methods block;
 * callers run them on IMSchedulers.bg().
 */
internal class MissiveStore(context: Context, name: String) : SQLiteOpenHelper(context, name, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE missive (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, client_id INTEGER, target_id INTEGER, " +
                "category INTEGER, recier_id INTEGER, direction INTEGER, sender_id INTEGER, sender_title TEXT, " +
                "sender_avatar TEXT, type TEXT, content BLOB, local_url TEXT, extra TEXT, mention TEXT, " +
                "client_stamp INTEGER, server_stamp INTEGER, status INTEGER, flags INTEGER, group_title TEXT, group_avatar TEXT)"
        )
        db.execSQL("CREATE INDEX missive_session ON missive (target_id, category)")
        db.execSQL("CREATE UNIQUE INDEX missive_client ON missive (client_id, sender_id)")
        db.execSQL(
            "CREATE TABLE session (" +
                "target_id INTEGER, category INTEGER, title TEXT, avatar TEXT, draft TEXT, last_stamp INTEGER, " +
                "sticked INTEGER, blocked INTEGER, extra1 INTEGER, type INTEGER, visible INTEGER, unread INTEGER, " +
                "PRIMARY KEY (target_id, category))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS missive")
        db.execSQL("DROP TABLE IF EXISTS session")
        onCreate(db)
    }

    // ---- missives ----

    /**
     * Inserts the missive, or replaces the stored one with the same client id and sender; the
     * entity gets the row id.
     */
    @Synchronized
    fun save(clientId: Long, entity: MissiveEntity): MissiveEntity {
        val db = writableDatabase
        val values = toValues(entity)
        if (clientId == 0L) values.putNull("client_id")
        val existing = entity.id?.takeIf { it > 0 } ?: findId(db, clientId, entity.user?.senderId ?: 0L)
        if (existing != null) {
            db.update("missive", values, "id=?", arrayOf(existing.toString()))
            entity.id = existing
        } else {
            entity.id = db.insert("missive", null, values)
        }
        return entity
    }

    private fun findId(db: SQLiteDatabase, clientId: Long, senderId: Long): Long? {
        if (clientId == 0L) return null
        db.rawQuery("SELECT id FROM missive WHERE client_id=? AND sender_id=?", arrayOf(clientId.toString(), senderId.toString())).use {
            return if (it.moveToFirst()) it.getLong(0) else null
        }
    }

    fun contains(clientId: Long, senderId: Long): Boolean = findId(readableDatabase, clientId, senderId) != null

    fun get(id: Long): MissiveEntity? = query("id=?", arrayOf(id.toString()), null, 1).firstOrNull()

    /**
     * Newest first: up to limit missives of the session older than beforeId.
     */
    fun list(targetId: Long, category: ChatCategory, beforeId: Long, limit: Int): List<MissiveEntity> =
        query(
            "target_id=? AND category=? AND id<?",
            arrayOf(targetId.toString(), category.value.toString(), beforeId.toString()), "id DESC", limit
        )

    /**
     * Newest first: missives of one content type in the session, skipping offset.
     */
    fun listByType(targetId: Long, category: ChatCategory, offset: Int, type: String): List<MissiveEntity> =
        query(
            "target_id=? AND category=? AND type=?",
            arrayOf(targetId.toString(), category.value.toString(), type), "id DESC", -1, offset
        )

    fun latest(targetId: Long, category: ChatCategory): MissiveEntity? =
        list(targetId, category, Long.MAX_VALUE, 1).firstOrNull()

    fun listByStatus(status: MissiveStatus): List<MissiveEntity> =
        query("status=?", arrayOf(status.value.toString()), "id ASC", -1)

    fun deleteMissives(targetId: Long, category: ChatCategory): Int =
        writableDatabase.delete("missive", "target_id=? AND category=?", arrayOf(targetId.toString(), category.value.toString()))

    fun deleteAllMissives(): Int = writableDatabase.delete("missive", null, null)

    private fun query(where: String, args: Array<String>, order: String?, limit: Int, offset: Int = 0): List<MissiveEntity> {
        val limitClause = if (limit > 0 || offset > 0) "${if (limit > 0) limit else -1} OFFSET $offset" else null
        readableDatabase.query("missive", null, where, args, null, null, order, limitClause).use { cursor ->
            val result = ArrayList<MissiveEntity>(cursor.count)
            while (cursor.moveToNext()) result.add(toMissive(cursor))
            return result
        }
    }

    private fun toValues(entity: MissiveEntity) = ContentValues().apply {
        put("server_id", entity.serverId)
        put("client_id", entity.clientId)
        put("target_id", entity.targetId)
        put("category", entity.category.value)
        put("recier_id", entity.recierId)
        put("direction", entity.purposed.value)
        put("sender_id", entity.user?.senderId ?: 0L)
        put("sender_title", entity.user?.title)
        put("sender_avatar", entity.user?.avatar)
        put("type", entity.type)
        put("content", entity.content?.encode())
        put("local_url", (entity.content as? MediaContentEntity)?.localUrl)
        put("extra", entity.extra)
        put("mention", entity.mention?.let { "${it.type}:${it.ids.joinToString(",")}" })
        put("client_stamp", entity.clientStamp)
        put("server_stamp", entity.serverStamp)
        put("status", entity.sendStatus.value)
        put("flags", entity.readStatus.value)
        put("group_title", entity.group?.title)
        put("group_avatar", entity.group?.avatar)
    }

    private fun toMissive(cursor: Cursor): MissiveEntity {
        val type = cursor.getString("type")
        val blob = cursor.getBlob(cursor.getColumnIndexOrThrow("content"))
        val content = blob?.let { ContentEntityFactory.createContent(type, it) }
        if (content is MediaContentEntity) content.localUrl = cursor.getStringOrNull("local_url")
        val category = ChatCategory.fromValue(cursor.getInt("category"))
        val mention = cursor.getStringOrNull("mention")?.let { text ->
            val kind = text.substringBefore(':').toIntOrNull() ?: 0
            MentionEntity(kind, text.substringAfter(':', "").split(',').mapNotNull { it.toLongOrNull() })
        }
        val groupTitle = cursor.getStringOrNull("group_title")
        val groupAvatar = cursor.getStringOrNull("group_avatar")
        return MissiveEntity(
            cursor.getLong("id"),
            cursor.getLong("server_id"),
            cursor.getLong("client_id"),
            cursor.getLong("target_id"),
            category,
            cursor.getLong("recier_id"),
            MessageDirectionType.fromValue(cursor.getInt("direction")),
            UserEntity(cursor.getLong("sender_id"), cursor.getStringOrNull("sender_title"), cursor.getStringOrNull("sender_avatar")),
            type,
            content,
            cursor.getStringOrNull("extra"),
            mention,
            cursor.getLong("client_stamp"),
            cursor.getLong("server_stamp"),
            MissiveStatus.fromValue(cursor.getInt("status")),
            MissiveFlags(cursor.getInt("flags")),
            if (category == ChatCategory.GROUP && (groupTitle != null || groupAvatar != null))
                GroupEntity(cursor.getLong("target_id"), groupTitle, groupAvatar) else null
        )
    }

    // ---- sessions ----

    fun getSession(targetId: Long, category: ChatCategory): SessionEntity? {
        readableDatabase.query(
            "session", null, "target_id=? AND category=?", arrayOf(targetId.toString(), category.value.toString()),
            null, null, null
        ).use { return if (it.moveToFirst()) toSession(it) else null }
    }

    /**
     * Visible sessions of a type, pinned first, then the most recent.
     */
    fun listSessions(offset: Int, limit: Int, type: Int?): List<SessionEntity> {
        val where = if (type != null) "visible=1 AND type=?" else "visible=1"
        val args = if (type != null) arrayOf(type.toString()) else null
        val limitClause = if (limit > 0) "$limit OFFSET $offset" else null
        readableDatabase.query("session", null, where, args, null, null, "sticked DESC, last_stamp DESC", limitClause).use { cursor ->
            val result = ArrayList<SessionEntity>()
            while (cursor.moveToNext()) result.add(toSession(cursor))
            return result
        }
    }

    fun saveSession(session: SessionEntity): SessionEntity {
        val values = ContentValues().apply {
            put("target_id", session.targetId)
            put("category", session.category.value)
            put("title", session.title)
            put("avatar", session.avatar)
            put("draft", session.draft)
            put("last_stamp", session.lastStamp)
            put("sticked", if (session.sticked == true) 1 else 0)
            put("blocked", if (session.blocked == true) 1 else 0)
            put("extra1", session.extra1 ?: 0)
            put("type", session.type)
            put("visible", if (session.visible) 1 else 0)
            put("unread", session.unreadCount ?: 0)
        }
        writableDatabase.insertWithOnConflict("session", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        return session
    }

    fun deleteSession(targetId: Long, category: ChatCategory): Int =
        writableDatabase.delete("session", "target_id=? AND category=?", arrayOf(targetId.toString(), category.value.toString()))

    /**
     * Sum of the unread counts of the visible sessions of a type (all types when null).
     */
    fun unreadTotal(type: Int?): Int {
        val where = if (type != null) "visible=1 AND blocked=0 AND type=$type" else "visible=1 AND blocked=0"
        readableDatabase.rawQuery("SELECT SUM(unread) FROM session WHERE $where", null).use {
            return if (it.moveToFirst()) it.getInt(0) else 0
        }
    }

    private fun toSession(cursor: Cursor) = SessionEntity(
        cursor.getLong("target_id"),
        ChatCategory.fromValue(cursor.getInt("category")),
        cursor.getStringOrNull("title"),
        cursor.getStringOrNull("avatar"),
        cursor.getStringOrNull("draft"),
        cursor.getLongOrNull("last_stamp"),
        cursor.getInt("sticked") != 0,
        cursor.getInt("blocked") != 0,
        cursor.getIntOrNull("extra1"),
        cursor.getInt("type"),
        cursor.getInt("visible") != 0,
        cursor.getInt("unread")
    )

    companion object {
        private const val VERSION = 1
    }
}
