/*
 * Keeps request records per owner id in a local database table and answers lists, counts and
 * lookups over them. Every owner-scoped read and count adds a "group_invite" type filter while the
 * group-invite-only preference is on, so the counts and lists agree with each other. Writes enter
 * through saveMessages, which merges incoming records with the cached ones, saves them in one
 * transaction, then trims the owner's rows to the newest 50 using countByOwnerId and
 * listByOwnerId. Each method brackets its body with AppMethodBeat i/o calls under its own number,
 * and every early return calls o first so the pairs stay balanced.
 */
package com.lorrenia.chatlib

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.database.DaoManager
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.RecordingKey
import com.lorrenia.quasato.RequestMessageEntityDao
import com.lorrenia.quasato.RequestMessageEntityDao.Properties
import io.reactivex.Observable

class RequestMessageManager private constructor() {
    private object SingletonHolder {
        val instance = RequestMessageManager()
    }

    /**
     * Fetched again from DaoManager.daoSession on each access instead of being held in a field.
     */
    private val requestMessageDao: RequestMessageEntityDao
        get() {
            AppMethodBeat.i(141221)
            val entityDao = DaoManager.daoSession.requestMessageEntityDao
            AppMethodBeat.o(141221)
            return entityDao
        }

    /**
     * Uses the same filters as listByOwnerId, so trimToLimit can rely on that list having exactly
     * this many rows.
     */
    private fun countByOwnerId(ownerId: String?): Long {
        AppMethodBeat.i(141265)
        val query = requestMessageDao.queryBuilder()
        query.where(Properties.OwnerId.eq(ownerId))
        if (AppPreferences.isGroupInviteOnly()) query.where(Properties.Type.eq("group_invite"))
        val count = query.count()
        AppMethodBeat.o(141265)
        return count
    }

    /**
     * 超出上限的请求会被删除
     */
    private fun trimToLimit(ownerImId: String?) {
        AppMethodBeat.i(141262)
        val count = countByOwnerId(ownerImId)
        if (count > MAX_CACHED_COUNT) {
            val list = listByOwnerId(ownerImId)
            // Example: with 53 rows, the list is ordered newest first, and subList(50, 53) takes
            // indices 50 to 52, the three oldest, which are deleted in one transaction.
            val trimList = list.subList(MAX_CACHED_COUNT, count.toInt())
            deleteEntities(trimList)
        }
        AppMethodBeat.o(141262)
    }

    /**
     * 清空数据
     */
    fun clear() {
        AppMethodBeat.i(141278)
        // Removes the rows of every owner, not only one.
        requestMessageDao.deleteAll()
        AppMethodBeat.o(141278)
    }

    /**
     * 查询用户未读请求
     */
    fun queryUnread(ownerImId: String?): List<RecordingKey> {
        AppMethodBeat.i(141232)
        val query = requestMessageDao.queryBuilder()
        query.orderDesc(Properties.Time)
        query.where(Properties.OwnerId.eq(ownerImId), Properties.IsRead.eq(false))
        if (AppPreferences.isGroupInviteOnly()) query.where(Properties.Type.eq("group_invite"))
        // The result holds at most one item, the newest unread row, or is empty when none match.
        query.limit(1)
        val entity = query.list()
        AppMethodBeat.o(141232)
        return entity
    }

    fun observeUnread(ownerImId: String?): Observable<List<RecordingKey>> {
        AppMethodBeat.i(141235)
        // fromCallable delays the query until subscription, so it runs on the subscriber's
        // scheduler and reads the data as it is at that moment.
        val observable = Observable.fromCallable<List<RecordingKey>> { queryUnread(ownerImId) }

        AppMethodBeat.o(141235)
        return observable
    }


    /**
     * 根据id查询请求
     */
    fun findById(id: Long?): RecordingKey? {
        AppMethodBeat.i(141228)
        val query = requestMessageDao.queryBuilder()
        query.orderDesc(Properties.Time)
        // Matches on id alone, ignoring owner and the group-invite preference; returns null when
        // no row matches.
        query.where(Properties.Id.eq(id))
        query.limit(1)
        val queryList = query.build()
        val result = queryList.list()
        val entity = if (result.isEmpty()) null else result[0]
        AppMethodBeat.o(141228)
        return entity
    }

    fun listByOwnerId(ownerImId: String?): List<RecordingKey> {
        AppMethodBeat.i(141225)
        val query = requestMessageDao.queryBuilder()
        query.orderDesc(Properties.Time)
        query.where(Properties.OwnerId.eq(ownerImId))
        if (AppPreferences.isGroupInviteOnly()) query.where(Properties.Type.eq("group_invite"))
        val queryList = query.build()
        val list = queryList.list()
        AppMethodBeat.o(141225)
        return list
    }

    fun countUnreadByOwnerId(ownerImId: String?): Long {
        AppMethodBeat.i(141238)
        val query = requestMessageDao.queryBuilder()
        query.where(Properties.OwnerId.eq(ownerImId), Properties.IsRead.eq(false))
        if (AppPreferences.isGroupInviteOnly()) query.where(Properties.Type.eq("group_invite"))
        val count = query.count()
        AppMethodBeat.o(141238)
        return count
    }

    fun countUnshowedByOwnerId(ownerImId: String?): Long {
        AppMethodBeat.i(141243)
        val query = requestMessageDao.queryBuilder()
        query.where(Properties.OwnerId.eq(ownerImId))
        if (AppPreferences.isGroupInviteOnly()) query.where(Properties.Type.eq("group_invite"))
        // Unlike countUnreadByOwnerId, this filters on IsShowed rather than IsRead.
        query.where(Properties.IsShowed.eq(false))
        val count = query.count()
        AppMethodBeat.o(141243)
        return count
    }

    /**
     * 保存请求列表，已缓存的请求仅在createdAt更新时替换，保存后裁剪到上限
     * The inbox fetches its requests from more than one place at once: one save at a time, so a
     * request already being stored is not stored twice.
     */
    @Synchronized
    fun saveMessages(ownerImId: String?, messages: List<RecordingKey>?) {
        AppMethodBeat.i(141259)
        if (ListUtils.isEmpty(messages)) {
            AppMethodBeat.o(141259)
            return
        }
        val entityCacheMap = HashMap<String, RecordingKey>()
        val savedList = ArrayList<RecordingKey>()
        // Cached rows seed the map, so each incoming record can be compared with a stored one that
        // has the same buildKey().
        val cachedList = listByOwnerId(ownerImId)
        cachedList?.forEach {
            entityCacheMap.put(it.buildKey(), it)
        }
        messages?.forEach {
            val key = it.buildKey()
            // An unseen key is queued for insert as it is.
            if (!entityCacheMap.containsKey(key)) {
            entityCacheMap.put(key, it)
            savedList.add(it)
            } else {
                val cachedEntity = entityCacheMap[key]
                val id = cachedEntity?.id
                val createdAt = it.createdAt
                val cachedCreateAt = cachedEntity?.createdAt ?: 0L
                // Example: cached createdAt 100 with id 7 and incoming createdAt 120 means the
                // incoming record takes id 7, so insertOrReplace overwrites row 7. An incoming
                // createdAt of 100 or 90 is dropped, so equal times keep the cached copy.
                if (createdAt > cachedCreateAt) {
                    if (id != null) {
                        it.id = id
                    }
                    entityCacheMap.put(key, it)
                    // When the earlier match came from this same batch, it is taken out of
                    // savedList so only the newest duplicate is written. For a match from the
                    // database, nothing is removed.
                    savedList.remove(cachedEntity)
                    savedList.add(it)
                }
            }
        }
        requestMessageDao.insertOrReplaceInTx(savedList)
        // Trimming runs after the insert, so newly saved rows count toward the limit of 50 and the
        // oldest are the ones dropped.
        trimToLimit(ownerImId)
        AppMethodBeat.o(141259)
    }

    fun markAllRead() {
        AppMethodBeat.i(141250)
        val query = requestMessageDao.queryBuilder()
        // Loads the rows of all owners with no filter, flags each one, and writes them all back in
        // one updateInTx.
        val entities = query.build().list()
        entities.forEach {
            it.isSaved = true
        }
        updateEntities(entities)
        AppMethodBeat.o(141250)
    }

    fun markShowed(id: Long?) {
        AppMethodBeat.i(141247)
        // findById gives null when no row has this id, and the !! then throws a
        // NullPointerException.
        val entity = findById(id)
        entity!!.isLocal = true
        deleteEntity(entity)
        AppMethodBeat.o(141247)
    }

    /**
     * 删除所有满足条件的请求
     */
    fun deleteByKey(
            ownerImId: String?,
            targetUid: String?,
            type: String?
    ) {
        AppMethodBeat.i(141280)
        // A null or empty target or type returns without deleting anything, so rows are never
        // deleted by owner alone.
        if (targetUid.isNullOrEmpty() || type.isNullOrEmpty()) {
            AppMethodBeat.o(141280)
            return
        }
        val query = requestMessageDao.queryBuilder()
        // This delete does not apply the group-invite filter, unlike the owner-scoped reads.
        query.where(Properties.OwnerId.eq(ownerImId))
        query.where(Properties.TargetId.eq(targetUid))
        query.where(Properties.Type.eq(type))
        val list = query.build().list()
        requestMessageDao.deleteInTx(list)
        AppMethodBeat.o(141280)
    }

    fun deleteEntities(messages: List<RecordingKey>?) {
        AppMethodBeat.i(141276)
        if (ListUtils.isEmpty(messages)) {
            AppMethodBeat.o(141276)
            return
        }
        requestMessageDao.deleteInTx(messages)
        AppMethodBeat.o(141276)
    }

    fun deleteEntity(message: RecordingKey?) {
        AppMethodBeat.i(141275)
        // A null message returns without touching the database, and the message is written back
        // with update.
        if (message == null) {
            AppMethodBeat.o(141275)
            return
        }
        requestMessageDao.update(message)
        AppMethodBeat.o(141275)
    }

    fun updateEntities(messages: List<RecordingKey>?) {
        AppMethodBeat.i(141268)
        // Null or empty lists return early, before any transaction is opened.
        if (ListUtils.isEmpty(messages)) {
            AppMethodBeat.o(141268)
            return
        }
        requestMessageDao.updateInTx(messages)
        AppMethodBeat.o(141268)
    }

    companion object {
        /**
         * Number of newest rows per owner that trimToLimit keeps.
         */
        private val MAX_CACHED_COUNT = 50

        val INSTANCE: RequestMessageManager
            get() {
                AppMethodBeat.i(141191)
                // The holder object is initialized on first access, so the single instance is
                // created lazily and only once.
                val instance = SingletonHolder.instance
                AppMethodBeat.o(141191)
                return instance
            }

        /**
         * getInstance and tracker both return the same INSTANCE.
         */
        fun getInstance(): RequestMessageManager = INSTANCE

        fun tracker(): RequestMessageManager = INSTANCE
    }
}
