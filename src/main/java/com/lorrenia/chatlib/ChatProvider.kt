/*
 * Serves as the chat module's implementation of IChatService, so the main app reaches chat only
 * through these calls. init registers the chat routes and the component factory, configures the IM
 * client, then starts the chat session for the current user and again after each login. Most other
 * calls delegate to SelfChatHelper for connection, unread counts and sending, to ChatInfoCache for
 * user and group data, or to RequestMessageManager and InboxRepository for chat requests. The
 * remaining calls build intents or fragments for the chat screens. Lookups keyed by the current
 * user convert SelfChatHelper's current id with UserIdCodec first.
 */
package com.lorrenia.chatlib

import com.lorrenia.chatlib.inbox.InboxActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.route.RouteBuilder
import annotations.MethodMarker
import annotations.ModuleMarker
import com.quavarex.lego.factory.LegoFactory_chatlib
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.ChatActivity
import com.lorrenia.chatlib.chat.ChatMessageSelectActivity
import com.lorrenia.chatlib.chat.FamilyGroupListActivity
import com.lorrenia.chatlib.chat.TopicGroupFragment
import com.lorrenia.chatlib.create.CreateConversationActivity
import com.lorrenia.chatlib.group.detail.ChatGroupDetailActivity
import com.lorrenia.chatlib.group.edit.ChatEditTextActivity
import com.lorrenia.chatlib.group.edit.ChatRemoveMemberActivity
import com.lorrenia.chatlib.group.edit.GroupMembersActivity
import com.lorrenia.chatlib.halfchat.HalfChatFragment
import com.lorrenia.chatlib.inbox.InboxFragment
import com.lorrenia.chatlib.inbox.InboxRepository
import com.lorrenia.chatlib.inbox.recall.InboxRecallSettingActivity
import com.lorrenia.chatlib.inbox.stranger.InboxStrangerSettingActivity
import com.lorrenia.chatlib.mapping.MessageNotifier
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.chatlib.utils.isTopicGroup
import com.lorrenia.framework.App
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.chatinterfacelib.ChatInbox
import com.lorrenia.quasato.chatinterfacelib.ChatInboxView
import com.lorrenia.quasato.chatinterfacelib.IChatService
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatConversationBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatGroupInfoBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserInfoBean
import com.lorrenia.quasato.chatinterfacelib.bean.CouldChatBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.RecordingKey
import io.reactivex.Observable
import io.rong.imlib.model.Conversation

/**
 * 主程序通过此入口使用Chat模块方法
 */
@ModuleMarker
class ChatProvider : IChatService {

    /**
     * Stops the IM session held by the SelfChatHelper singleton.
     */
    @MethodMarker
    fun disconnectChat() {
        SelfChatHelper.getInstance().shutdown()
    }

    /**
     * Each pattern is a regex on the route path.
     */
    private fun registerRoutes() {
        // The trailing group lets only "/chat", "/chat/" or either one followed by a query reach
        // ChatActivity. For example, "/chat?uid=1" matches, but in "/chat/group/detail" the
        // character after "/chat/" is neither "?" nor the end, so it goes to the routes below.
        AppRouter.registerRoute(
            RouteBuilder("^/chat/?(?:\\?|$)", ChatActivity::class.java),
            true
        )
        // These patterns have no end anchor, so any path that starts with the prefix matches,
        // query included.
        AppRouter.registerRoute(
            RouteBuilder("^/chat/group/detail", ChatGroupDetailActivity::class.java),
            true
        )
        AppRouter.registerRoute(
            RouteBuilder(
                "^/chat/create/conversation/?",
                CreateConversationActivity::class.java
            ),
            true
        )
        AppRouter.registerRoute(
            RouteBuilder("^/chat/remove/member", ChatRemoveMemberActivity::class.java),
            true
        )
        AppRouter.registerRoute(
            RouteBuilder("^/chat/group/members", GroupMembersActivity::class.java),
            true
        )
        AppRouter.registerRoute(
            RouteBuilder("^/chat/edittext", ChatEditTextActivity::class.java),
            true
        )
        AppRouter.registerRoute(
            RouteBuilder("^/chat_group/list?", FamilyGroupListActivity::class.java),
            true
        )
    }

    /**
     * The routes, the factory and the client setup are all done before any initChat call,
     * including the one made straight away below.
     */
    @MethodMarker
    override fun init() {
        registerRoutes()
        com.quavarex.lego.LegoRegistry.registerFactory(LegoFactory_chatlib::class.java)
        SelfChatHelper.getInstance().configureClient()
        // The IM logs in for whoever signs in, and at once for a user already signed in.
        UserManager2.observeLoginEvent().doOnNext { initChat(App.INSTANCE) }.subscribeQuietly()
        if (UserManager2.isLoggedIn) initChat(App.INSTANCE)
    }

    /**
     * The context argument is not used, and the helper is always given the application instance.
     * This runs on each login event as well as at startup.
     */
    @MethodMarker
    override fun initChat(context: Context) {
        SelfChatHelper.getInstance().init(App.INSTANCE)
        MessageNotifier.subscribeEvents()
    }

    /**
     * Reads only the local cache and returns null when the group is not cached. updateGroupInfo is
     * the call that fetches it.
     */
    @MethodMarker
    override fun getGroupInfo(groupId: String?): ChatGroupInfoBean? {
        return ChatInfoCache.getInstance().getGroup(groupId)?.let {
            ChatGroupInfoBean(it.id, it.name, it.portraitUri)
        }
    }

    /**
     * Cache-only lookup as well, and a miss gives null. updateUserInfo fetches the user.
     */
    @MethodMarker
    override fun getUserInfo(userImId: String?): ChatUserInfoBean? {
        return ChatInfoCache.getInstance().getUserInfoById(userImId)?.let {
            ChatUserInfoBean(it.userId, it.name, it.portraitUri)
        }
    }

    /**
     * Sharing is allowed only while the helper reports the IM as ready.
     */
    @MethodMarker
    override fun canShareToChat(): Boolean {
        return SelfChatHelper.getInstance().isImReady
    }

    @MethodMarker
    override fun launchPrivateChatByUserModel(
        context: Context,
        user: UserModel,
        pageSource: String?,
        needRequestChatModel: Boolean
    ) {
        ChatActivity.launchPrivateChat(
            context,
            user,
            pageSource,
            needRequestChatModel
        )
    }

    /**
     * Nothing is fetched until the caller subscribes to the returned observable.
     */
    @MethodMarker
    override fun updateUserInfo(userId: String?): Observable<ChatUserBean>? {
        return ChatInfoCache.getInstance().fetchUser(userId)
    }

    @MethodMarker
    override fun updateGroupInfo(groupId: String?): Observable<GroupDetailBean>? {
        return ChatInfoCache.getInstance().fetchGroupDetail(groupId)
    }

    @MethodMarker
    override fun getConversationUnreadCount(): Observable<Int> {
        return SelfChatHelper.getInstance().unreadCountTotal
    }

    /**
     * Counts unread requests owned by the current user's converted IM id.
     */
    @MethodMarker
    override fun getRequestMessageUnreadCount(): Long {
        return RequestMessageManager.getInstance()
            .countUnreadByOwnerId(getCurrentUserImId())
    }

    @MethodMarker
    override fun getLastestConversation(): Observable<ChatConversationBean>? {
        return Observable.empty()
    }

    @MethodMarker
    override fun getLastestRequestMessage(): Observable<List<RecordingKey>>? {
        return RequestMessageManager.getInstance().observeUnread(getCurrentUserImId())
    }

    /**
     * The id and category are mapped for a private conversation. The removal is subscribed here,
     * and no result reaches the caller.
     */
    @MethodMarker
    override fun removePrivateConversation(targetId: String) {
        SelfChatHelper.getInstance().removeConversation(
            ChatMessageMapper.toTargetUserId(
                Conversation.ConversationType.PRIVATE,
                targetId
            ),
            ChatMessageMapper.toConversationCategory(Conversation.ConversationType.PRIVATE)
        ).subscribeQuietly()
    }

    /**
     * Loads chat requests through the inbox repository, and the caller receives them by
     * subscribing.
     */
    @MethodMarker
    override fun syncRequestMessageFromServer(): Observable<List<RecordingKey>>? {
        return InboxRepository.loadChatRequests()
    }

    @MethodMarker
    override fun sendShareRecordingMessage(
        chatRecordingBean: ChatRecordingBean,
        targetUserId: String
    ) {
        SelfChatHelper.getInstance().sendRecordingToUser(chatRecordingBean, targetUserId)
    }

    @MethodMarker
    override fun sendCustomShareMessage(chatShareBean: ChatShareBean, targetUserId: String) {
        SelfChatHelper.getInstance().sendShareToUser(chatShareBean, targetUserId)
    }

    /**
     * The V2 form calls sendShareToPerson, while sendCustomShareMessage calls sendShareToUser.
     */
    @MethodMarker
    override fun sendCustomShareMessageV2(chatShareBean: ChatShareBean, targetUserId: String) {
        SelfChatHelper.getInstance().sendShareToPerson(chatShareBean, targetUserId)
    }

    @MethodMarker
    override fun sendShareRecordingMessageToGroup(
        chatRecordingBean: ChatRecordingBean,
        targetGroupId: String
    ) {
        SelfChatHelper.getInstance().sendRecordingToGroup(chatRecordingBean, targetGroupId)
    }

    /**
     * The V2 group form calls sendShareToGroupId, while sendCustomShareMessageToGroup calls
     * sendShareToGroup.
     */
    @MethodMarker
    override fun sendCustomShareMessageV2ToGroup(
        chatShareBean: ChatShareBean,
        targetGroupId: String
    ) {
        SelfChatHelper.getInstance().sendShareToGroupId(chatShareBean, targetGroupId)
    }


    @MethodMarker
    override fun sendCustomShareMessageToGroup(
        chatShareBean: ChatShareBean,
        targetGroupId: String
    ) {
        SelfChatHelper.getInstance().sendShareToGroup(chatShareBean, targetGroupId)
    }

    @MethodMarker
    override fun newHalfChatFragment(user: UserModel?): DialogFragment? {
        return HalfChatFragment.newInstance(user)
    }

    /**
     * The callback is attached before the fragment is returned, and a null callback is stored as
     * null.
     */
    @MethodMarker
    override fun newInboxFragment(callback: ChatInboxView?, pageSource: String?): ChatInbox? {
        return InboxFragment.newInstance(pageSource).apply { mInboxCallback = callback }
    }

    fun openStrangerSettings(context: Context) {
        context.startActivity(Intent(context, InboxStrangerSettingActivity::class.java))
    }

    fun openRecallSettings(context: Context) {
        context.startActivity(Intent(context, InboxRecallSettingActivity::class.java))
    }

    /**
     * isGroup picks the GROUP or PRIVATE conversation type, and sourceId is passed on unchanged.
     */
    override fun openConversation(content: Context, sourceId: String, isGroup: Boolean) {
        ChatMessageSelectActivity.launchChat(
            content,
            sourceId,
            if (isGroup) Conversation.ConversationType.GROUP else Conversation.ConversationType.PRIVATE
        )
    }

    /**
     * Gets the IM connection going before a chat page opens.
     */
    override fun prepareChat(context: Context) {
        // Asks the helper to reconnect, and the context is not used.
        SelfChatHelper.getInstance().reconnect()
    }

    override fun openChatList(context: Context) {
        context.startActivity(Intent(context, InboxActivity::class.java))
    }

    /**
     * Calls the chat API directly, with no cache in between.
     */
    override fun checkCouldChat(uid: String): Observable<CouldChatBean> = ChatApiHolder.getApi().checkCouldChat(uid)

    /**
     * Converts the helper's current user id into the form used as the owner key for request
     * messages.
     */
    private fun getCurrentUserImId(): String = UserIdCodec.convertSmUserId(SelfChatHelper.getInstance().currentUserId)

    /**
     * Each read builds a new observable from the cache, with topic groups removed from every
     * emitted list.
     */
    override val groupList: Observable<List<GroupDetailBean>>?
        get() = ChatInfoCache
            .getInstance()
            .getAllGroups()
            .map {
                TopicGroupFilter.filterValidGroups(it)
            }

    private object TopicGroupFilter {
        /**
         * Returns a new list in the input order without the topic groups. For example, [A (topic),
         * B, C (topic)] gives [B], and an empty input gives an empty list.
         */
        fun filterValidGroups(groupList: List<GroupDetailBean>): List<GroupDetailBean> {
            val validGroups = ArrayList<GroupDetailBean>()
            groupList.forEach {
                if (!it.isTopicGroup()) {
                    validGroups.add(it)
                }
            }
            return validGroups
        }
    }

    /**
     * The values are passed only through these argument key names. A null topicId or targetId is
     * stored as null.
     */
    override fun openRoomFragment(
        group: String,
        roomNum: Int,
        topicId: String?,
        targetId: String?
    ): Fragment {
        return TopicGroupFragment().apply {
            // A new Fragment has no arguments, so the bundle is set first. Without it the
            // null-safe puts below would be skipped.
            arguments = Bundle()
            arguments?.putString("group", group)
            arguments?.putInt("room_num", roomNum)
            arguments?.putString("id", topicId)
            arguments?.putString("targetId", targetId)
        }
    }
}
