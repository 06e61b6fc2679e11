/*
 * Keeps in-memory LRU caches of chat users and group details, fetches them from the chat API on
 * demand, and writes each fetched record to ConversationInfoManager as a UserInfoEntity or
 * ShareInfo. setSelfId must be called before getUserInfoById or getGroup return anything. Its
 * first call registers a listener that reposts manager changes on RxEventBus as Rong UserInfo and
 * Group objects. It also registers a data source whose lookups start background fetches. Both
 * caches are cleared whenever the self id changes. Follow events from the bus update the cached
 * user's follow flag and may send a follow tip message.
 */
package com.lorrenia.chatlib.cache

import android.annotation.SuppressLint
import android.net.Uri
import androidx.collection.LruCache
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.message.MessageExtra
import com.lorrenia.chatlib.bean.sender.TextMessageSender
import com.lorrenia.chatlib.inbox.InboxRepository
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.ShareInfo
import com.lorrenia.quasato.UserInfoEntity
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.user.model.FollowEvent
import io.reactivex.Observable
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 聊天信息的缓存
 */
@SuppressLint("CheckResult")
class ChatInfoCache private constructor() {

    /**
     * The subscription result is discarded, so it stays active for the lifetime of the singleton.
     */
    init {

        RxEventBus.getInstance()
            .observe(FollowEvent::class.java)
            .subscribe { followEvent ->
                val userId = UserIdCodec.convertSmUserId(followEvent.userID)
                // Only a user already in the cache is updated; an uncached user is ignored.
                getCachedUser(userId)?.setIsFollow(followEvent.isFollow)

                // A tip is sent only for a follow, not an unfollow, caused by an explicit action
                // (a null isFollowAction counts as false) and with the preference enabled.
                // followStatus is 2 when the users are already friends and 1 otherwise.
                if (followEvent.isFollow && followEvent.isFollowAction == true && AppPreferences.isSendFollowMessageEnabled()) {
                    // 写一条关注过时的状态
                    if (followEvent.isFriend) {
                        // 已经是好友
                        SelfChatHelper.getInstance().sendMessage(
                            TextMessageSender(
                                userId,
                                Conversation.ConversationType.PRIVATE,
                                ResourceUtils.getString(R.string.chat_follow_friend_tip),
                                null,
                                Gsons.getGson().toJson(MessageExtra().apply { followStatus = 2 })
                            )
                        )
                    } else {
                        // 关注啦
                        SelfChatHelper.getInstance().sendMessage(
                            TextMessageSender(
                                userId,
                                Conversation.ConversationType.PRIVATE,
                                ResourceUtils.getString(R.string.chat_follow_tip),
                                null,
                                Gsons.getGson().toJson(MessageExtra().apply { followStatus = 1 })
                            )
                        )
                    }

                }
            }
    }

    /**
     * Ensures the manager listeners are registered only once.
     */
    private val initialized = AtomicBoolean()
    /**
     * Keyed by imId and holds at most 256 users; groups are keyed by groupId and capped at 128.
     */
    private val userCache = LruCache<String, ChatUserBean>(256)
    private val groupCache = LruCache<String, GroupDetailBean>(128)
    private var selfId: String? = null

    private val client = ConversationInfoManager.getInstance()

    private val listener = object : ImCacheListener {
        override fun onUserChanged(userInfo: UserInfoEntity?) {
            // Entities without an imId are dropped and not posted.
            toUserInfo(userInfo)?.let { userInfo ->
                RxEventBus.getInstance().post(userInfo)
            }
        }

        override fun onGroupChanged(shareInfo: ShareInfo?) {
            // cacheGroup writes the GROUP type name into url, so this check picks out group
            // records.
            if (shareInfo?.url?.equals(Conversation.ConversationType.GROUP.name) == true) {
                toGroup(shareInfo)?.let { group ->
                    RxEventBus.getInstance().post(group)
                }
            }
        }

    }

    private val dataSource = object : ImDataSource {
        // Returns null at once; the fetched group reaches the manager later through cacheGroup and
        // saveGroup. The type argument is unused.
        override fun loadGroupEntity(groupId: String, type: String): ShareInfo? {
            fetchGroupDetail(groupId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeQuietly()
            return null
        }

        // Same pattern as loadGroupEntity: the fetch result arrives later through cacheUser and
        // saveUser.
        override fun getUserInfo(userId: String): UserInfoEntity? {
            fetchUser(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeQuietly()
            return null
        }

    }

    /**
     * 已经初始化
     */
    private val isReady: Boolean get() = initialized.get()

    fun setSelfId(selfId: String) {
        // compareAndSet lets only one caller register, even under concurrent calls.
        if (initialized.compareAndSet(false, true)) {
            client.setListeners(listener, dataSource)
        }
        // Switching from "a" to "b" clears both caches; calling again with "b" keeps them.
        if (this.selfId == null || this.selfId != selfId) {
            userCache.evictAll()
            groupCache.evictAll()
            this.selfId = selfId
        }
    }

    /**
     * The group id travels in name, the group name in title and the image in path. A null path
     * becomes an empty Uri.
     */
    private fun toGroup(shareInfo: ShareInfo?): Group? {
        if (shareInfo != null && !shareInfo.name.isNullOrEmpty()) {
            return Group(shareInfo.name, shareInfo.title, Uri.parse(shareInfo.path ?: ""))
        }
        return null
    }

    private fun toUserInfo(userInfo: UserInfoEntity?): UserInfo? {
        return if (userInfo != null && !userInfo.imId.isNullOrEmpty()) {
            UserInfo(
                userInfo.imId,
                userInfo.stageName,
                Uri.parse(userInfo.avatar ?: "")
            )
        } else {
            null
        }
    }

    /**
     * Also refreshes userCache. If bean.id is not numeric, for example "abc", toLong throws, the
     * exception is swallowed and entity.id keeps its default.
     */
    private fun toUserEntity(bean: ChatUserBean): UserInfoEntity {
        // 头像为空时用空字符串
        if (bean.profileImage == null) bean.profileImage = ""

        userCache.put(bean.imId, bean)

        val entity = UserInfoEntity()
        try {
            entity.id = bean.id.toLong()
        } catch (_: Exception) { }
        entity.imId = bean.imId
        entity.avatar = bean.profileImage
        entity.isVerified = bean.isVerified
        entity.stageName = bean.stageName
        return entity
    }

    /**
     * 读取缓存的 ChatUserBean 用户信息
     */
    fun getCachedUser(userId: String?): ChatUserBean? {
        // Looks up by imId, the key cacheUser uses.
        if (userId.isNullOrEmpty()) {
            return null
        }
        return userCache.get(userId)
    }

    /**
     * 读取指定群组的信息
     */
    fun getCachedGroup(groupId: String?): GroupDetailBean? {
        if (groupId.isNullOrEmpty()) {
            return null
        }
        return groupCache.get(groupId)
    }

    /**
     * 返回缓存的群信息, 缓存为空时从收件箱加载
     */
    fun getAllGroups(): Observable<List<GroupDetailBean>> {
        // snapshot returns a copy. An empty cache falls back to the inbox repository instead of
        // the API.
        val cached = groupCache.snapshot()
        return if (cached?.values.isNullOrEmpty()) {
            InboxRepository.loadGroupDetails()
        } else {
            Observable.just(cached.values.toList())
        }
    }

    /**
     * 读取用户信息
     * 如果找不到返回一个null
     */
    fun getUserInfoById(userId: String?): UserInfo? {
        // Returns null before setSelfId has run. The id is converted with UserIdCodec before the
        // lookup, and a null id becomes "".
        return if (isReady) {
            toUserInfo(
                client.getUserInfo(UserIdCodec.convertEaseModeUserId(userId ?: ""))
            )
        } else {
            null
        }
    }

    /**
     * 读取群信息
     * 如果找不到返回一个null
     */
    fun getGroup(groupId: String?): Group? {
        return if (isReady) {
            // Returns null before setSelfId, and also when the stored record has no name.
            toGroup(client.getConversation(groupId, Conversation.ConversationType.GROUP.name))
        } else {
            null
        }
    }

    /**
     * 缓存用户信息
     */
    fun cacheUser(bean: ChatUserBean?) {
        // A null bean is ignored. Otherwise the bean is stored here and again inside saveUser,
        // then pushed to the manager.
        if (bean != null) {
            // 头像为空时用空字符串
            if (bean.profileImage == null) bean.profileImage = ""

            userCache.put(bean.imId, bean)
            saveUser(bean)
        }
    }

    /**
     * 缓存群信息
     */
    fun cacheGroup(bean: GroupDetailBean) {
        val info = ShareInfo()
        info.name = bean.groupId
        info.url = Conversation.ConversationType.GROUP.name
        info.path = bean.image
        info.title = bean.groupName

        // Members ["1", null, "3"] give extra ["1","3"] as JSON. With no members, or only null
        // ids, extra stays unset.
        val ignoreUser = bean.members?.mapNotNull { it?.id }?.takeIf { it.isNotEmpty() }
        if (ignoreUser != null) {
            info.extra = Gsons.getGson().toJson(ignoreUser)
        }

        groupCache.put(bean.groupId, bean)
        saveGroup(info)
    }

    /**
     * 拉取群组信息
     *
     * 同时缓存群组信息
     */
    fun fetchGroupDetail(groupId: String?): Observable<GroupDetailBean> {
        if (groupId.isNullOrBlank()) {
            return Observable.error(Exception("group id is null or empty"))
        }
        // Each emitted bean is cached before greatMembers is filled. Because the cache holds the
        // same object, the cached bean sees those entries too.
        return ChatApiHolder.getApi().getGroupDetail(groupId)
            .doOnNext { bean ->
                cacheGroup(bean)

                // 跳过没有头衔的普通成员
                bean.members?.filterNotNull()?.forEach {
                    // A member is skipped when its role is null or a plain member and it has no
                    // title name. A member with a non-member role or a title is kept under its
                    // imId.
                    if ((it.role?.isMember() != false) && it.familyTitle?.titleName == null) {
                        return@forEach
                    }
                    bean.greatMembers[it.imId] = it
                }
            }
    }

    /**
     * 保存群数据
     */
    fun saveGroup(shareInfo: ShareInfo) {
        client.updateConversation(shareInfo)
    }

    /**
     * 根据用户id从服务器拉取用户信息并缓存
     */
    fun fetchUser(userId: String?): Observable<ChatUserBean> {
        if (userId.isNullOrBlank()) {
            return Observable.error(Exception("user id is null or empty"))
        }
        // Requests a one-element list, caches every returned user and emits the first. An empty
        // result throws in map and ends the stream with an error.
        return ChatApiHolder.getApi().getUserInfoList(listOf(userId)).map { result ->
            result.forEach {
                cacheUser(it)
            }
            result[0]
        }
    }

    /**
     * 保存用户个人信息
     */
    fun saveUser(bean: ChatUserBean) {
        client.updateUserInfo(toUserEntity(bean))
    }

    /**
     * The instance is created on the first getInstance call, when the holder class is loaded.
     */
    private object SingletonHolder {
        val instance = ChatInfoCache()
    }

    companion object {
        @Synchronized
        fun getInstance(): ChatInfoCache = SingletonHolder.instance
    }
}
