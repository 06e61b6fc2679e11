/*
 * Turns incoming chat messages into an in-app banner that previews the message over the top screen
 * and opens the conversation when tapped. subscribeEvents feeds each MissiveEntity from the event
 * bus into checkAndLoadConversation, which filters by content type and session state before
 * calling showSnackbarForMessage. Non-single chats need conversation details from inboxMap. When
 * those are missing, loadConversationForMessage and fetchConversationInfo load the session and
 * server info, fill the map, and then call showSnackbarForMessage again. pendingIds allows one
 * such load per target at a time, and currentSnackbar plus its tag let a later message from the
 * same conversation refresh the visible banner.
 */
package com.lorrenia.chatlib.mapping

import com.lorrenia.chatlib.utils.isFamilyEntryHidden
import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.request.RefreshConversationInfoResponseModel
import com.lorrenia.chatlib.bean.request.RefreshGroupInfoRequestModel
import com.lorrenia.chatlib.bean.request.RefreshUserInfoRequestModel
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.ChatActivity
import com.lorrenia.chatlib.chat.isMentionedInGift
import com.lorrenia.chatlib.chat.isNoSenderAndReceiveGift
import com.lorrenia.chatlib.chat.isSenderGift
import com.lorrenia.chatlib.entity.ChatActivityEntity
import com.lorrenia.chatlib.entity.ChatGiftEntity
import com.lorrenia.chatlib.entity.RelationshipMessageEntity
import com.lorrenia.chatlib.entity.SayHelloEntity
import com.lorrenia.chatlib.entity.SharePostEntity
import com.lorrenia.chatlib.entity.ShareRecordingEntity
import com.lorrenia.chatlib.inbox.InboxConversationComponent
import com.lorrenia.chatlib.inbox.buildConversationInfo
import com.lorrenia.chatlib.inbox.isConversationValid
import com.lorrenia.chatlib.inbox.toInboxItem
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ServerClock
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.findActivity
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.imsdk.entity.content.AudioContentEntity
import com.lorrenia.imsdk.entity.content.ImageContentEntity
import com.lorrenia.imsdk.entity.content.TextContentEntity
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.chatinterfacelib.position.MissiveHolder
import com.lorrenia.quasato.general.view.snackbar.ShortcutsSnackbar
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter
import com.lorrenia.quasato.liveinterfacelib.LiveRouter2
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.rong.imlib.model.Conversation
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 未读消息提醒器 (消息层面)
 *
 * 订阅消息事件，收到消息且会话未被屏蔽时弹出 ShortcutsSnackbar。
 * 同一会话收到消息时更新 Snackbar 内容；点击进入会话。
 */
object MessageNotifier {

    /**
     * Set on the first subscribeEvents call and never cleared. Later calls return early, so each
     * message is handled by one bus subscription.
     */
    private var subscribed = false

    /** 本地会话缓存，按会话 key 索引 */
    private val inboxMap = lazy { LinkedHashMap<String, InboxConversationComponent.ConversationItem>() }
    /**
     * Target ids, as targetId.toString(), whose session and info load is still running. They are
     * added in loadConversationForMessage and removed when the session lookup fails, when no
     * request can be built, or in onFinished of the info request.
     */
    private val pendingIds = lazy { LinkedHashSet<String>() }
    /**
     * Held weakly so this object does not keep a dismissed banner or its host view alive. get()
     * returns null once it is collected, and showSnackbarForMessage then builds a new one.
     */
    private var currentSnackbar: WeakReference<ShortcutsSnackbar>? = null

    /**
     * Reading value creates the collection on first use. The same instance is returned for as long
     * as this object lives.
     */
    private fun getInboxMap() = inboxMap.value
    private fun getPendingIds() = pendingIds.value

    /** 当消息到达时，加载单个会话的完整信息并显示 Snackbar */
    private fun loadConversationForMessage(entity: MissiveEntity) {
        // Drops a second load for a target whose first load has not finished. Such a message shows
        // no banner of its own; the banner shown when the first load completes uses that first
        // message.
        if (getPendingIds().contains(entity.targetId.toString())) return
        getPendingIds().add(entity.targetId.toString())
        // The category is mapped to the IM conversation type and back to a session category. The
        // raw target id is converted to the user or group id that getSession expects.
        val conversationType = ChatMessageMapper.toConversationType(entity.category)
        val targetUserId = ChatMessageMapper.toTargetUserId(conversationType, ChatMessageMapper.toTargetId(entity.category, entity.targetId))
        val category = ChatMessageMapper.toConversationCategory(conversationType)
        // The session lookup result is delivered on the main thread, where the inbox map is
        // updated. The subscription is handed to PopupStateManager, which manages its disposal.
        SelfChatHelper.getInstance()
                .getSession(targetUserId, category)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Caches the inbox item built from the session and this message under the
                    // session key. This is the entry showSnackbarForMessage looks up later to
                    // decide whether it may show a non-single chat.
                    val item = toInboxItem(it to entity)
                    getInboxMap()[ChatMessageUtils.getSessionKey(it)] = item
                    // The original message is passed along so the banner can be shown once the
                    // server info arrives.
                    fetchConversationInfo(listOf(it), entity)
                }, {
                    // On failure, only the pending mark is cleared, so the next message for this
                    // target can retry the load. No banner is shown for this message.
                    Logger.debug(it.message)
                    getPendingIds().remove(entity.targetId.toString())
                })
                .let { PopupStateManager.addDisposable(it) }
    }

    /**
     * Requests display info for the given sessions from the server and caches the group results.
     * If entity is not null, it then retries the banner for that message.
     */
    private fun fetchConversationInfo(list: List<SessionEntity>, entity: MissiveEntity?) {
        // Only SINGLE and GROUP sessions produce a request. SINGLE ids go through UserIdCodec
        // first, and other categories are skipped by mapNotNull.
        val params = list.mapNotNull {
            val key = ChatMessageMapper.toTargetId(it.category, it.targetId)
            when (it.category) {
                ChatCategory.SINGLE -> RefreshUserInfoRequestModel(UserIdCodec.convertEaseModeUserId(key))
                ChatCategory.GROUP -> RefreshGroupInfoRequestModel(key)
                else -> null
            }
        }
        // With nothing to request, no callback would ever clear the pending marks, so they are
        // cleared here before returning.
        if (params.isEmpty()) {
            list.forEach { getPendingIds().remove(it.targetId.toString()) }
            return
        }
        // One batched call carries every user and group request built above.
        ChatApiHolder.getApi().getConversationInfo(params)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<List<RefreshConversationInfoResponseModel>>() {
                    override fun onData(data: List<RefreshConversationInfoResponseModel>) {
                        handleConversationInfo(data)
                    }

                    // The pending marks are cleared here rather than in onData, so a target can be
                    // loaded again whatever the outcome of the request.
                    override fun onFinished() {
                        list.forEach { getPendingIds().remove(it.targetId.toString()) }
                    }

                    // Server and network errors are swallowed. No banner is shown for the message,
                    // and onFinished still clears the pending marks.
                    override fun onServerError(code: Int, msg: String?) {
                    }

                    override fun onNetworkError(e: Throwable) {
                    }

                    // A null list ends here without showing a banner. A non-null list, even an
                    // empty one, reaches the showSnackbarForMessage call below.
                    private fun handleConversationInfo(list: List<RefreshConversationInfoResponseModel>?) {
                        if (list == null) return
                        list.forEach {
                            // Only entries typed "group" are used. Other entries, such as user
                            // info from the SINGLE requests, are ignored here.
                            when (it.conversationType) {
                                "group" -> {
                                    GroupDetailBean()
                                            .apply {
                                                groupId = it.conversationId
                                                groupName = it.conversationName
                                                image = it.conversationImage
                                                familyId = it.familyId
                                                // The group is cached first, so the chat launch on
                                                // tap can read its familyId. Then it is applied to
                                                // any inbox item already stored for that group.
                                                ChatInfoCache.getInstance().cacheGroup(this)
                                                applyGroupDetail(this)
                                            }
                                }
                            }
                        }
                        // This re-enters showSnackbarForMessage, which now finds the inbox item
                        // stored by loadConversationForMessage and goes on to show the banner. For
                        // a group whose item fails isConversationValid, it still returns without
                        // showing one.
                        if (entity != null) {
                            showSnackbarForMessage(entity)
                        }
                    }
                })
    }

    /** 支持的消息类型在会话未被屏蔽且需要提醒时展示 Snackbar */
    private fun checkAndLoadConversation(entity: MissiveEntity) {
        // The nine content types listed here are the same ones bindSnackbarContent knows how to
        // render. Messages with any other content are ignored.
        when (entity.content) {
            is TextContentEntity,
            is ImageContentEntity,
            is AudioContentEntity,
            is ShareRecordingEntity,
            is SharePostEntity,
            is ChatGiftEntity,
            is ChatActivityEntity,
            is RelationshipMessageEntity,
            is SayHelloEntity -> {
                // Unlike loadConversationForMessage, this uses the raw targetId and category
                // without mapping. The result only decides whether to notify and is not stored.
                SelfChatHelper.getInstance()
                    .getSession(entity.targetId.toLong(), entity.category)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ session ->
                        val shouldNotify = session.blocked == false
                                && SelfChatHelper.getInstance().shouldNotify(entity, session)
                        // A banner needs both conditions: the session's blocked value is exactly
                        // false, and SelfChatHelper.shouldNotify agrees for this message and
                        // session.
                        if (shouldNotify) {
                            showSnackbarForMessage(entity)
                        }
                    }, {
                        it.printStackTrace()
                    })
                    .let { PopupStateManager.addDisposable(it) }
            }
        }
    }

    /** 将消息内容绑定到 Snackbar 视图 */
    private fun bindSnackbarContent(snackbar: ShortcutsSnackbar, entity: MissiveEntity) {
        // The message's server timestamp in milliseconds is formatted once and written to tv_time
        // in every branch.
        val time = ServerClock.formatTime(entity.serverStamp, TimeUnit.MILLISECONDS)
        // Every branch fills the same four views. A SINGLE chat uses the sender's avatar and
        // title. Other chats use the cached conversation's profile and name, with the default
        // group avatar as fallback, and prefix the preview with the sender's title.
        when (val content = entity.content) {
            is TextContentEntity -> {
                snackbar.view.apply {
                    findViewById<AvatarView>(R.id.iv_avatar).run {
                        // When no inbox item is cached, the profile is null and loadAvatar gets
                        // the default group drawable.
                        if (entity.category == ChatCategory.SINGLE) {
                            setAvatarUrl(entity.user?.avatar)
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            loadAvatar(item?.conversationInfo?.profile, R.drawable.default_group_avatar, true)
                        }
                    }
                    findViewById<TextView>(R.id.tv_name).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            // A null sender title shows an empty name rather than the text "null".
                            text = entity.user?.title ?: ""
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            // In group chats the name comes from the cached conversation info. It
                            // is null, and so blank, if no item or info is cached.
                            text = item?.conversationInfo?.name
                        }
                    }
                    findViewById<TextView>(R.id.tv_content).run {
                        if (entity.category == ChatCategory.SINGLE) text = content.text
                        else {
                            // Example: sender title "Ann" and text "hi" give "[Ann]: hi". With no
                            // title, the text alone is shown.
                            text = if (entity.user?.title == null) content.text else "[${entity.user?.title ?: ""}]: ${content.text}"
                        }
                    }
                    findViewById<TextView>(R.id.tv_time).text = time
                }
            }
            is ImageContentEntity -> {
                // Image content has no text to preview, so a fixed localized label is shown
                // instead.
                val showContent = ResourceUtils.getString(R.string.chat_message_image)
                snackbar.view.apply {
                    findViewById<AvatarView>(R.id.iv_avatar).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            setAvatarUrl(entity.user?.avatar)
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            loadAvatar(item?.conversationInfo?.profile, R.drawable.default_group_avatar, true)
                        }
                    }
                    findViewById<TextView>(R.id.tv_name).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            text = entity.user?.title ?: ""
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            text = item?.conversationInfo?.name
                        }
                    }
                    findViewById<TextView>(R.id.tv_content).run {
                        if (entity.category == ChatCategory.SINGLE) text = showContent
                        else {
                            text = if (entity.user?.title == null) showContent else "[${entity.user?.title ?: ""}]: $showContent"
                        }
                    }
                    findViewById<TextView>(R.id.tv_time).text = time
                }
            }
            is AudioContentEntity -> {
                // Audio messages likewise show only a fixed label.
                val showContent = ResourceUtils.getString(R.string.chat_message_audio)
                snackbar.view.apply {
                    findViewById<AvatarView>(R.id.iv_avatar).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            setAvatarUrl(entity.user?.avatar)
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            loadAvatar(item?.conversationInfo?.profile, R.drawable.default_group_avatar, true)
                        }
                    }
                    findViewById<TextView>(R.id.tv_name).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            text = entity.user?.title ?: ""
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            text = item?.conversationInfo?.name
                        }
                    }
                    findViewById<TextView>(R.id.tv_content).run {
                        if (entity.category == ChatCategory.SINGLE) text = showContent
                        else {
                            text = if (entity.user?.title == null) showContent else "[${entity.user?.title ?: ""}]: $showContent"
                        }
                    }
                    findViewById<TextView>(R.id.tv_time).text = time
                }
            }
            is ShareRecordingEntity,
            is SharePostEntity -> {
                // Both share types use the same label, so recordings and posts look alike in the
                // banner.
                val showContent = ResourceUtils.getString(R.string.chat_message_share)
                snackbar.view.apply {
                    findViewById<AvatarView>(R.id.iv_avatar).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            setAvatarUrl(entity.user?.avatar)
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            loadAvatar(item?.conversationInfo?.profile, R.drawable.default_group_avatar, true)
                        }
                    }
                    findViewById<TextView>(R.id.tv_name).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            text = entity.user?.title ?: ""
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            text = item?.conversationInfo?.name
                        }
                    }
                    findViewById<TextView>(R.id.tv_content).run {
                        if (entity.category == ChatCategory.SINGLE) text = showContent
                        else {
                            text = if (entity.user?.title == null) showContent else "[${entity.user?.title ?: ""}]: $showContent"
                        }
                    }
                    findViewById<TextView>(R.id.tv_time).text = time
                }
            }
            is ChatGiftEntity -> {
                // The gift preview is built from the gift name and count. The case is picked by
                // who sent the gift and who received it.
                val showContent = run {
                    // An empty or null gift name falls back to the generic gift label, so the
                    // format strings always receive a name.
                    val giftName = content.giftName.takeUnless { it.isNullOrEmpty() }
                            ?: ResourceUtils.getString(R.string.chat_message_gift)
                    // The cases are checked in order: sent by this user, then received by this
                    // user, then sent to a named receiver. If none matches, only the generic gift
                    // label is shown and the count is dropped.
                    when {
                        entity.isSenderGift() -> ResourceUtils.getFormattedString(R.string.chat_gift_sent_format, giftName, content.giftCount)
                        isMentionedInGift(entity) -> ResourceUtils.getFormattedString(R.string.chat_gift_received_format, giftName, content.giftCount)
                        isNoSenderAndReceiveGift(entity) -> ResourceUtils.getFormattedString(R.string.chat_gift_sent_to_format, content.receiverName, giftName, content.giftCount)
                        else -> ResourceUtils.getString(R.string.chat_message_gift)
                    }
                }
                snackbar.view.apply {
                    findViewById<AvatarView>(R.id.iv_avatar).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            setAvatarUrl(entity.user?.avatar)
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            loadAvatar(item?.conversationInfo?.profile, R.drawable.default_group_avatar, true)
                        }
                    }
                    findViewById<TextView>(R.id.tv_name).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            text = entity.user?.title ?: ""
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            text = item?.conversationInfo?.name
                        }
                    }
                    findViewById<TextView>(R.id.tv_content).run {
                        if (entity.category == ChatCategory.SINGLE) text = showContent
                        else {
                            text = if (entity.user?.title == null) showContent else "[${entity.user?.title ?: ""}]: $showContent"
                        }
                    }
                    findViewById<TextView>(R.id.tv_time).text = time
                }
            }
            is ChatActivityEntity -> {
                // The current user's own activity messages use their stage name. Otherwise the
                // sender's title is used, or the activity creator's name when that title is null
                // or empty.
                val title = UserManager2.run {
                    if (isCurrentUser(entity.user?.senderId.toString())) stageName
                    else (entity.user?.title.takeIf { !it.isNullOrEmpty() } ?: content.activityCreateUserName)
                }
                // The chosen title is inserted into the activity format string, which is then used
                // as the preview text like the other labels.
                val showContent = ResourceUtils.getFormattedString(R.string.chat_message_activity_format, title)
                snackbar.view.apply {
                    findViewById<AvatarView>(R.id.iv_avatar).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            setAvatarUrl(entity.user?.avatar)
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            loadAvatar(item?.conversationInfo?.profile, R.drawable.default_group_avatar, true)
                        }
                    }
                    findViewById<TextView>(R.id.tv_name).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            text = entity.user?.title ?: ""
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            text = item?.conversationInfo?.name
                        }
                    }
                    findViewById<TextView>(R.id.tv_content).run {
                        if (entity.category == ChatCategory.SINGLE) text = showContent
                        else {
                            text = if (entity.user?.title == null) showContent else "[${entity.user?.title ?: ""}]: $showContent"
                        }
                    }
                    findViewById<TextView>(R.id.tv_time).text = time
                }
            }
            is SayHelloEntity -> {
                snackbar.view.apply {
                    findViewById<AvatarView>(R.id.iv_avatar).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            setAvatarUrl(entity.user?.avatar)
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            loadAvatar(item?.conversationInfo?.profile, R.drawable.default_group_avatar, true)
                        }
                    }
                    findViewById<TextView>(R.id.tv_name).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            text = entity.user?.title ?: ""
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            text = item?.conversationInfo?.name
                        }
                    }
                    findViewById<TextView>(R.id.tv_content).run {
                        // Say-hello messages preview their own text, the same way plain text
                        // messages do.
                        if (entity.category == ChatCategory.SINGLE) text = content.text
                        else {
                            text = if (entity.user?.title == null) content.text else "[${entity.user?.title ?: ""}]: ${content.text}"
                        }
                    }
                    findViewById<TextView>(R.id.tv_time).text = time
                }
            }
            is RelationshipMessageEntity -> {
                snackbar.view.apply {
                    findViewById<AvatarView>(R.id.iv_avatar).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            setAvatarUrl(entity.user?.avatar)
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            loadAvatar(item?.conversationInfo?.profile, R.drawable.default_group_avatar, true)
                        }
                    }
                    findViewById<TextView>(R.id.tv_name).run {
                        if (entity.category == ChatCategory.SINGLE) {
                            text = entity.user?.title ?: ""
                        } else {
                            val key = ChatMessageUtils.buildConversationKey(ChatMessageMapper.toConversationType(entity.category), ChatMessageMapper.toTargetId(entity.category, entity.targetId))
                            val item = getInboxMap()[key]
                            text = item?.conversationInfo?.name
                        }
                    }
                    findViewById<TextView>(R.id.tv_content).run {
                        // Relationship messages preview miniText rather than a full body.
                        if (entity.category == ChatCategory.SINGLE) text = content.miniText
                        else {
                            text = if (entity.user?.title == null) content.miniText else "[${entity.user?.title ?: ""}]: ${content.miniText}"
                        }
                    }
                    findViewById<TextView>(R.id.tv_time).text = time
                }
            }
        }
    }

    /**
     * 在当前页面弹出新消息 Snackbar；
     * 同一会话的 Snackbar 仍显示在当前页面时只更新内容。
     */
    private fun showSnackbarForMessage(entity: MissiveEntity) {
        // The guards below run in order, and any one of them drops the message: no top activity or
        // content view, the content area more than 50dp shorter than the screen, a ChatActivity on
        // top, a no-disturb page, or KTV singing or live pushing in progress.
        val state = StateManager.getInstance()
        val top = state.topActivity

        // Example for the height check: a 2400px screen with 50dp at 150px gives a limit of
        // 2250px. A content view of 1500px with the keyboard open is below it, so nothing is
        // shown.
        val host = top?.findViewById<View>(android.R.id.content) ?: return
        // 内容区域被压缩（如键盘弹出）时不显示
        if (host.height < DisplayUtils.getScreenHeight() - ResourceUtils.dp2px(50)) return
        // 聊天页面不显示
        if (top is ChatActivity) return
        // 不显示在不提示的界面
        if (AppRouter.getNoDisturbingPageList().contains(top.javaClass.name)) return
        // 不显示ktv和直播
        if (KtvRouter.isSingingInKtv() || LiveRouter2.isStreamPushing()) return

        // A visible banner is reused only if it shows the same message key and sits on the same
        // activity. Otherwise a new banner is made.
        val snackbar = currentSnackbar?.get()
        // 同一会话的 Snackbar 仍显示在当前页面时，直接更新内容
        if (snackbar != null && snackbar.isShown) {
            val key = ChatMessageUtils.getMessageKey(entity)
            // The tag was set to getMessageKey when the banner was created, so equal keys mean the
            // new message belongs to the banner's conversation.
            if (key == snackbar.tag) {
                val hostActivity = snackbar.view.context?.findActivity()
                // A banner left on a previous activity is not updated. The top activity gets a new
                // banner instead.
                if (hostActivity == top) {
                    bindSnackbarContent(snackbar, entity)
                    // Scheduling the dismissal again after the rebind keeps the refreshed banner
                    // on screen for the new message.
                    snackbar.scheduleDismiss()
                    return
                }
            }
        }

        // The same conversation key is used by bindSnackbarContent to find the group name and
        // avatar.
        val conversationType = ChatMessageMapper.toConversationType(entity.category)
        val targetId = ChatMessageMapper.toTargetId(entity.category, entity.targetId)
        val item = getInboxMap()[ChatMessageUtils.buildConversationKey(conversationType, targetId)]
        // Single chats use the sender data carried by the message, so they never need the cached
        // item.
        if (entity.category == ChatCategory.SINGLE) {
            // 单聊直接显示
        } else {
            // Without cached details the banner is deferred. fetchConversationInfo calls back into
            // this method once the details are loaded. An item that is cached but fails
            // isConversationValid drops the banner, and this check applies to GROUP only.
            if (item == null) {
                loadConversationForMessage(entity)
                return
            } else if (entity.category == ChatCategory.GROUP && !isConversationValid(item)) {
                return
            }
        }

        // The banner is inflated from the message layout inside the content view of the top
        // activity.
        val newSnackbar = ShortcutsSnackbar.make(host, R.layout.layout_message_snackbar, com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
        newSnackbar.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps that the shared ThrottleGate rejects are ignored, so rapid taps do not open
                // the chat twice.
                if (ThrottleGate.isThrottled()) return
                // 跳转到聊天页面
                ChatActivity.launchChat(context = v.context,
                        chatBean = ChatInfoCache.getInstance().getCachedGroup(targetId)?.familyId,
                        targetId = targetId,
                        conversationType = conversationType,
                        sourceName = "direct_message")
                // The click event is logged with the current user id (empty when none) and the
                // device id, under the same name as the show event below.
                AppEventLogger.getInstance().trackClick("direct_message", null, null, mapOf("user_id" to (UserManager2.getCurrentUserId() ?: ""), "device_id" to DeviceUtils.getDeviceId()))
                // After a tap the banner is dismissed right away instead of waiting for its
                // timeout.
                newSnackbar.dismiss()
            }

        })
        // The content is bound before the banner is stored and tagged, so a later message never
        // finds an unbound banner.
        bindSnackbarContent(newSnackbar, entity)
        // The previous banner reference is replaced. The earlier banner is not dismissed in this
        // method.
        currentSnackbar = WeakReference(newSnackbar)

        // This tag is the key compared on the next message to decide between refreshing this
        // banner and making a new one.
        newSnackbar.tag = ChatMessageUtils.getMessageKey(entity)
        newSnackbar.scheduleDismiss()
        // The show event is logged only on this path. Refreshing an existing banner logs nothing.
        AppEventLogger.getInstance().trackShow("direct_message", null, null, mapOf("user_id" to (UserManager2.getCurrentUserId() ?: ""), "device_id" to DeviceUtils.getDeviceId()))
    }

    /** 将群信息应用到已缓存的会话并刷新 ConversationInfo */
    private fun applyGroupDetail(group: GroupDetailBean) {
        // The key is built with the GROUP type and the group id, matching the group branch of the
        // lookup in showSnackbarForMessage.
        val key = ChatMessageUtils.buildConversationKey(Conversation.ConversationType.GROUP, group.groupId)
        val item = getInboxMap()[key]
        // The is check also skips the update when no item is cached for this group.
        if (item is InboxConversationComponent.ConversationItem) {
            // Only conversationInfo is replaced, rebuilt from the group's familyId, so the rest of
            // the cached item stays as loaded from the session.
            item.conversationInfo = buildConversationInfo(extra = group.familyId,
                    targetId = item.targetId,
                    conversationType = Conversation.ConversationType.GROUP)
        }
    }

    /** 订阅消息事件，只订阅一次 */
    @SuppressLint("CheckResult")
    fun subscribeEvents() {
        // The Disposable from subscribe is not kept, so this subscription stays active for as long
        // as the bus delivers events. The flag keeps it to one.
        if (subscribed) return
        subscribed = true
        // 消息监听：订阅消息事件，在 checkAndLoadConversation/showSnackbarForMessage 处理
        RxEventBus.getInstance().observe(MissiveHolder::class.java)
                .filter { !UserPrefs.isFamilyEntryHidden() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { holder ->
                    holder.missives
                            .filterIsInstance<MissiveEntity>()
                            .forEach(::checkAndLoadConversation)
                }
    }
}
