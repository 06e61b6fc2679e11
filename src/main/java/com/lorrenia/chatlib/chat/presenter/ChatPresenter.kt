/*
 * Presents one chat conversation, private or group, as a list of display models built from stored
 * and incoming missives. setIntent starts the page: it reloads the stored missives with an unread
 * marker, fetches the target's profile or group details, and loads side gifts and the draft.
 * attachView subscribes to event-bus streams and registers this presenter as a missive load
 * listener, and detachView removes that listener. Every incoming or sent missive passes
 * filterMissive, then createModel, then appendModel or addModels, which add time separators.
 * refreshModels hands the view a copy of models, with subclass additions and any connection banner
 * first.
 */
package com.lorrenia.chatlib.chat.presenter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.math.MathUtils
import com.lorrenia.chatlib.ChatAnalytics
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.ChatTargetProfileBean
import com.lorrenia.chatlib.bean.sender.BaseMessageSender
import com.lorrenia.chatlib.bean.sender.ImageMessageSender
import com.lorrenia.chatlib.bean.sender.SharePostMessageSender
import com.lorrenia.chatlib.bean.sender.ShareRecordingMessageSender
import com.lorrenia.chatlib.bean.sender.TextMessageSender
import com.lorrenia.chatlib.bean.sender.VoiceMessageSender
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.component.FakeTextCellComponent
import com.lorrenia.chatlib.chat.component.UnreadTextCellComponent
import com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent
import com.lorrenia.chatlib.chat.component.activity.SelfChatActivityComponent
import com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent
import com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent
import com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent
import com.lorrenia.chatlib.chat.component.image.SelfChatImageCellComponent
import com.lorrenia.chatlib.chat.component.recording.RecordingShareComponent
import com.lorrenia.chatlib.chat.component.recording.SelfShareComponent
import com.lorrenia.chatlib.chat.component.relationship.OtherRelationshipComponent
import com.lorrenia.chatlib.chat.component.relationship.SelfRelationshipComponent
import com.lorrenia.chatlib.chat.component.sendstatus.ChatPageResendComponent
import com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2
import com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent
import com.lorrenia.chatlib.chat.component.system.ChatInfoComponent
import com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent
import com.lorrenia.chatlib.chat.component.system.ChatTimeComponent
import com.lorrenia.chatlib.chat.component.system.SelfComponent
import com.lorrenia.chatlib.chat.component.text.SelfTextCellComponent
import com.lorrenia.chatlib.chat.component.text.TextCellComponent
import com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent
import com.lorrenia.chatlib.chat.component.voice.SelfChatVoiceCellComponent
import com.lorrenia.chatlib.chat.group.GroupChatPresenter
import com.lorrenia.chatlib.chat.group.GroupChatView
import com.lorrenia.chatlib.chat.isMentionedInGift
import com.lorrenia.chatlib.chat.model.MessageModel
import com.lorrenia.chatlib.connect.ConnectionStateComponent
import com.lorrenia.chatlib.entity.ChatActivityEntity
import com.lorrenia.chatlib.entity.ChatGiftEntity
import com.lorrenia.chatlib.entity.ChatGiftIntimacyInfoEntity
import com.lorrenia.chatlib.entity.RelationshipMessageEntity
import com.lorrenia.chatlib.entity.SayHelloEntity
import com.lorrenia.chatlib.entity.SharePostEntity
import com.lorrenia.chatlib.entity.ShareRecordingEntity
import com.lorrenia.chatlib.event.DeclineChatRequestEvent
import com.lorrenia.chatlib.event.MessageWrapper
import com.lorrenia.chatlib.event.MissiveRequest
import com.lorrenia.chatlib.network.ApiService
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.chatlib.voice.VoicePlayer
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.IdUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.imsdk.callback.MissivesLoadListener
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.MessageDirectionType
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.MissiveFlags
import com.lorrenia.imsdk.entity.MissiveStatus
import com.lorrenia.imsdk.entity.UserEntity
import com.lorrenia.imsdk.entity.content.AudioContentEntity
import com.lorrenia.imsdk.entity.content.CreateGroupContentEntity
import com.lorrenia.imsdk.entity.content.ImageContentEntity
import com.lorrenia.imsdk.entity.content.JoinGroupContentEntity
import com.lorrenia.imsdk.entity.content.KickUserContentEntity
import com.lorrenia.imsdk.entity.content.LeaveGroupContentEntity
import com.lorrenia.imsdk.entity.content.NotifyContentEntity
import com.lorrenia.imsdk.entity.content.TextContentEntity
import com.lorrenia.imsdk.entity.content.UpdateGroupContentEntity
import com.lorrenia.imsdk.enummap.EnumKeyProvider
import com.lorrenia.quasato.chatinterfacelib.ChatRouteHelper
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatGiftBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.chatinterfacelib.position.MissiveHolder
import com.lorrenia.quasato.chatinterfacelib.position.Position
import com.lorrenia.quasato.general.view.hashtag.model.AtTag
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.BlockEvent
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply resetState, updateUserInfo, the extraParams map used for analytics, and
 * findUser; onPrepareModels and onMissivesLoaded2 are optional hooks run on each refresh and each
 * reload. Bus and store results are observed on the main thread, and onMissivesLoaded posts its
 * work there, so the list state is changed from that thread.
 */
abstract class ChatPresenter<T: GroupChatView> : GroupChatPresenter<T>(), MissivesLoadListener {
    /**
     * Set to false at the start of reloadMessages and to true once the reloaded list has been
     * handed to the view.
     */
    protected var loadingMore: Boolean = false
    /**
     * Index in models where addModels(front = true) inserts older pages; this class only resets it
     * to 0 in reloadMessages.
     */
    protected var insertIndex:Int = 0

    /**
     * Guards subscribeEvents so that a repeated attachView adds no duplicate subscriptions;
     * detachView sets it back to false.
     */
    private var subscribed = false
    protected var chatInfo: ChatInfoComponent.InfoItem? = null

    protected lateinit var conversationType: Conversation.ConversationType

    /**
     * Banner model that refreshModels puts first in the list; connectionStatus starts at 1, so the
     * updateConnectionStatus(1) call in attachView adds no banner.
     */
    private var connectionState: ConnectionStateComponent.ConnectionStateModel? = null
    private var connectionStatus = 1
    /**
     * True while an UnreadCountMessage marker sits in models; clearUnreadMarker removes the marker
     * and resets this flag.
     */
    protected var showingUnread = false

    /**
     * Time separators, message models and the unread marker, oldest first; the view only ever
     * receives a copy built by refreshModels.
     */
    protected val models = ArrayList<Any>()

    private val className = this::class.java.simpleName
    /**
     * Read once, on first use, from StateManager.topPageName, with an empty string when that is
     * null; it is passed to analytics as the user id.
     */
    protected val userId: String by lazy { StateManager.getInstance().topPageName ?: "" }
    /**
     * Evaluated once on first use; it throws if the intent is null or has no chatBean extra, so it
     * must not be read before setIntent, and later intents do not change it.
     */
    protected val targetProfile: ChatTargetProfileBean by lazy {
        this.intent?.getParcelableExtra<ChatTargetProfileBean>("chatBean")!!
    }

    /**
     * Read once from StateManager; updateStrangerButton compares it with chat_list_request.
     */
    private val requestType: String by lazy { StateManager.getInstance().currentSourceName ?: "" }
    /**
     * Read once from the intent's KEY_SHOW_FLAG extra, defaulting to 0.
     */
    protected val showFlag: Int by lazy {
        this.intent?.getIntExtra("KEY_SHOW_FLAG", 0) ?: 0
    }

    protected abstract fun resetState()
    protected abstract fun updateUserInfo(userInfo: UserInfo)
    protected abstract val extraParams: MutableMap<String, Any>
    abstract fun findUser(userID: String): UserModel?
    protected open fun onPrepareModels(modelList: ArrayList<Any>) {
    }

    protected open fun onMissivesLoaded2(list: List<MissiveEntity>) {
    }

    /**
     * Subscribes to six bus event types, each observed on the main thread with its own error
     * consumer, then registers for store loads; the subscribed flag makes a second call a no-op
     * until detachView.
     */
    private fun subscribeEvents() {
        if (subscribed) return
        subscribed = true
        // Sticky Position events carry the connection status in offsetX; being sticky, the latest
        // one is delivered as soon as this subscribes.
        addDisposable(RxEventBus.getInstance()
            .observeSticky(Position::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateConnectionStatus(it.offsetX)
            }, ChatEventErrorConsumer))
        addDisposable(RxEventBus.getInstance()
            .observe(MissiveHolder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each missive in the holder that belongs to this conversation is added like a
                // newly received message, and the say-hello prompt is hidden.
                it.missives.forEach { m ->
                    filterMissive(m)?.let { missive ->
                        addMissive(missive)
                        view?.setSayHelloGone()
                    }
                }
            }, SayHelloErrorConsumer))
        addDisposable(RxEventBus.getInstance()
            .observe(MissiveRequest::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Send results for other conversations are dropped by filterMissive; for this one,
                // the request index may pick a toast message, the result is logged, and the model
                // is then updated in place or appended.
                filterMissive(it.missiveEntity)?.let { e ->
                    when (it.index) {
                        1 -> R.string.chat_a2
                        2 -> R.string.chat_d2
                        3 -> R.string.chat_c2
                        4 -> R.string.chat_e2
                        5 -> R.string.chat_g2
                        1500021 -> R.string.chat_h2
                        1500003, 1500005 -> R.string.l2
                        1500004 -> R.string.chat_f2
                        1500006 -> R.string.r2
                        1500007 -> R.string.s2
                        1500008 -> R.string.b2
                        1500009 -> R.string.chat_a3
                        1500010 -> R.string.chat_Z1
                        1500016 -> R.string.k2
                        1500017 -> R.string.i2
                        1500018 -> R.string.j2
                        else -> null
                    }?.let { getMessage -> ToastUtils.showShortRes(getMessage) }
                    // Only SUCCEED and FAILURE are logged; any other status just updates the
                    // model.
                    when (e.sendStatus) {
                        MissiveStatus.SUCCEED -> {
                            ChatAnalytics.logSendMessageResult(
                                userId,
                                extraParams,
                                e,
                                true,
                                targetProfile.familyId,
                                targetProfile.targetId
                            )
                        }
                        // On failure the request's limit value is put into extraParams under
                        // errorcode before logging.
                        MissiveStatus.FAILURE -> ChatAnalytics.logSendMessageResult(
                            userId,
                            extraParams.apply { put("errorcode", it.limit) },
                            e,
                            false,
                            targetProfile.familyId,
                            targetProfile.targetId
                        )
                        else -> {
                        }
                    }
                    updateOrAddModel(e)
                    view?.setSayHelloGone()
                }

            }, MissiveSendErrorConsumer))
        addDisposable(RxEventBus.getInstance()
            .observe(MessageWrapper::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.notifyModelChanged(it.message)
            }, ChatModelChangeErrorConsumer))
        // Only a block event is handled here; when the blocked user converts to this page's target
        // id, the private conversation is removed from the store and the messages are reloaded.
        addDisposable(RxEventBus.getInstance()
            .observe(BlockEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isBlocked) {
                    val target = UserIdCodec.convertSmUserId(it.userID)
                    if (TextUtils.equals(target, targetProfile.targetId)) {
                        // The type is fixed to PRIVATE here, whatever conversationType this page
                        // has.
                        val type = Conversation.ConversationType.PRIVATE
                        val targetUserId =
                            ChatMessageMapper.toTargetUserId(type, target)
                        val category = ChatMessageMapper.toConversationCategory(type)
                        SelfChatHelper.instance.removeConversation(targetUserId, category).subscribeQuietly()
                        reloadMessages()
                    }
                }
            }, BlockEventErrorConsumer))
        addDisposable(RxEventBus.getInstance()
            .observe(UserInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // User info updates go to the subclass, which decides how the list reflects them.
                updateUserInfo(it)
            }, UserInfoErrorConsumer))
        // Registers for onMissivesLoaded callbacks; detachView removes the registration.
        SelfChatHelper.instance.addMissivesLoadListener(this)
    }


    /**
     * Looks for an existing MessageModel whose messageId equals missive.id converted to Int. A
     * missive with a null id never matches and is appended as new. Example: a send result with id
     * 42, where a model with messageId 42 exists, updates that model and redraws it; otherwise a
     * new model is appended and the list scrolls to the bottom.
     */
    private fun updateOrAddModel(missive: MissiveEntity?) {
        missive ?: return
        val model =
            models.asSequence().filterIsInstance<MessageModel>()
                .firstOrNull { m -> missive.id?.let { m.messageId == it.toInt() } == true }
        if (model == null) {
            // createModel may return null, for example for self-sent unknown content, and
            // appendModel then does nothing.
            appendModel(createModel(missive))
            view?.scrollToListBottom(true)
        } else {
            model.update(missive)
            view?.notifyModelChanged(model)

        }
    }

    private fun isSelfMissive(missive: MissiveEntity) =
        missive.purposed == MessageDirectionType.SEND

    /**
     * Maps chatMode to the stranger bar type. Modes 3 to 6 pass through unchanged; mode 2 becomes
     * 4 when requestType is chat_list_request and stays 2 otherwise; any other mode, 1 included,
     * gives 1.
     */
    private fun updateStrangerButton() {
        view?.apply {
            val type = when (targetProfile.chatMode) {
                2 -> if ("chat_list_request" == requestType) 4 else 2
                3 -> 3
                4 -> 4
                5 -> 5
                6 -> 6
                else -> 1
            }
            setStrangerButtonType(type)
        }
    }

    /**
     * chatType defaults to "1". "1" fetches the target user's profile and "2" the group's details;
     * on success the stored conversation's name and image are updated. Errors are ignored, and
     * other chatType values do nothing.
     */
    private fun loadTargetInfo() {
        val chatType = this.intent?.getStringExtra("chatType") ?: "1"
        when (chatType) {
            "1" -> {
                // When the converted id is empty, no request is made.
                val targetId = UserIdCodec.convertEaseModeUserId(targetProfile.targetId)
                if (targetId.isNotEmpty()) {
                    val subscriber = object : ApiSubscriber<ChatUserBean>() {
                        override fun onServerError(code: Int, message: String?) {
                        }

                        override fun onFinished() {
                        }

                        override fun onNetworkError(tr: Throwable) {
                        }

                        override fun onSuccess(model: ChatUserBean) {
                            // When the id is not numeric, the conversation info is left unchanged.
                            val imId = model.id.toLongOrNull()
                            imId?.let { id ->
                                SelfChatHelper.instance.updateConversationInfo(
                                    id,
                                    ChatCategory.SINGLE,
                                    model.stageName,
                                    model.profileImage
                                )
                            }
                        }
                    }
                    // The API is given a one-element list; an empty response becomes a default
                    // ChatUserBean, which still reaches onSuccess, where its id decides whether
                    // anything is stored.
                    ChatApiHolder.getApi().getUserInfoList(listOf(targetId))
                        .map { ChatUserBeanMapper.firstOrEmpty(it) }
                        .compose<ChatUserBean>(CacheTransformers.defaultTransformer<ChatUserBean>())
                        .subscribe(subscriber)
                    // The subscriber's disposable is tracked with the presenter's other
                    // disposables.
                    addDisposable(subscriber.getDisposable())
                }
            }
            "2" -> {
                if (!TextUtils.isEmpty(targetProfile.targetId)) {
                    val subscriber = object : ApiSubscriber<GroupDetailBean>() {
                        override fun onServerError(code: Int, message: String?) {
                        }

                        override fun onFinished() {
                        }

                        override fun onNetworkError(tr: Throwable) {
                        }

                        override fun onSuccess(model: GroupDetailBean) {
                            model.groupId.toLongOrNull()?.let { id ->
                                SelfChatHelper.instance.updateConversationInfo(
                                    id,
                                    ChatCategory.GROUP,
                                    model.groupName,
                                    model.image
                                )
                            }
                        }
                    }
                    // GroupMembersConsumer fills the bean's greatMembers before the cache
                    // transformer and the subscriber see it.
                    ChatApiHolder.getApi().getGroupDetail(targetProfile.targetId)
                        .doOnNext(GroupMembersConsumer)
                        .compose<GroupDetailBean>(CacheTransformers.defaultTransformer<GroupDetailBean>())
                        .subscribe(subscriber)
                    addDisposable(subscriber.getDisposable())
                }

            }
        }
    }

    private fun sendMessage(sender: BaseMessageSender) {
        SelfChatHelper.instance.sendMessage(sender)
    }


    /**
     * Builds a gift missive locally and writes it to the store with updateMissive, so no message
     * sender is involved. The store call runs through subscribeQuietly. sendStatus defaults to
     * SUCCEED. The two leading constructor values come from one number built from the clock,
     * passed once negated and once as is.
     */
    fun sendGift(
        chatGiftBean: ChatGiftBean,
        sendStatus: MissiveStatus = MissiveStatus.SUCCEED,
        missiveId: Long? = null
    ) {
        // The current milliseconds shifted left 16 bits, with the low 16 bits of nanoTime in the
        // gap. Example: millis 1 and nanoTime 70000 give 65536 or (70000 and 65535 = 4464), which
        // is 70000.
        val random = (System.currentTimeMillis() shl 16) or (System.nanoTime() and 65535L)
        val id = ChatMessageMapper.toTargetUserId(conversationType, targetProfile.targetId)
        val category = ChatMessageMapper.toConversationCategory(conversationType)
        val giftEntity = ChatGiftEntity(
            chatGiftBean.receiverId,
            chatGiftBean.receiverName,
            chatGiftBean.giftId,
            chatGiftBean.canPlay,
            chatGiftBean.giftName,
            chatGiftBean.giftIcon,
            chatGiftBean.giftCount,
            chatGiftBean.starlight,
            chatGiftBean.sendGiftInfo,
            if (chatGiftBean.intimacyLevel > 0 && chatGiftBean.intimacyType > 0)
                ChatGiftIntimacyInfoEntity(chatGiftBean.intimacyType, chatGiftBean.intimacyLevel)
            else null
        )
        // Starts from flags 0 and sets incrementOnReceive and informParent on them.
        val flags = MissiveFlags(0).apply {
            this.incrementOnReceive = true
            this.informParent = true
        }
        val missive = MissiveEntity(
            -random,
            random,
            id,
            category,
            id,
            MessageDirectionType.SEND,
            UserEntity((UserManager2.getCurrentUserId() ?: "").toLong(), null, null),
            EnumKeyProvider.keyOf(ChatGiftEntity::class.java)!!,
            giftEntity,
            sendStatus = sendStatus,
            readStatus = flags
        ).also {
            // missiveId is assigned to id as given, null included.
            it.id = missiveId
        }
        SelfChatHelper.instance.updateMissive(missive).subscribeQuietly()
    }

    /**
     * Adds a time separator first when no message is shown yet (lastMessageTime is 0) or when more
     * than 120000 ms have passed since the last message. Example: a last message at 1,000,000 ms
     * and a new one at 1,150,000 ms differ by 150,000, so a TimeItem comes first. The whole list
     * is then refreshed.
     */
    private fun appendModel(model: MessageModel?) {
        model ?: return
        val last = lastMessageTime
        if (last == 0L || model.messageTime - last > 120000L) {
            models.add(ChatTimeComponent.TimeItem(formatTime(model.messageTime)))
        }
        models.add(model)
        refreshModels()
    }

    /**
     * Does nothing unless the status changed. A status other than 1 creates or updates the banner
     * model; a change back to 1 sets the banner's state to 1, refreshes, and removes the banner
     * after 2000 ms with a second refresh.
     */
    private fun updateConnectionStatus(status: Int) {
        if (connectionStatus != status) {
            connectionStatus = status
            if (connectionState == null) connectionState =
                ConnectionStateComponent.ConnectionStateModel()
            connectionState?.state = status
            if (status == 1) {
                MainHandler.postDelayed({
                    connectionState = null
                    refreshModels()
                }, 2000)
            }
            com.quavarex.lego.LegoRegistry.markChanged(connectionState)
            refreshModels()
        }
    }

    private fun formatTime(timestamp: Long): String {
        return IdUtils.formatTime(timestamp, TimeUnit.MILLISECONDS)
    }

    /**
     * Id of the oldest MessageModel in the list, or 0 when there is none; loadMoreMessages stops
     * at 0.
     */
    private fun firstMessageId(): Long {
        return models.firstOrNull { it is MessageModel }
            ?.run { (this as MessageModel).messageId }
            ?.toLong()
            ?: 0L
    }

    /**
     * Hooks of the chat page: the follow state of the target, its profile page and the buttons of
     * the stranger bar (the bar's type is passed).
     */
    open fun refreshFollowState() {
    }

    open fun openProfile(context: Context) {
    }

    open fun onStrangerButtonClick(value: Int) {
    }

    /**
     * The view starts over with the reloaded messages: no new-message count and no side gifts.
     */
    protected open fun resetView() {
        view?.showUnread(0)
        view?.showSideGift(0)
    }

    /**
     * Clears all list state, then reads the unread count and loads the newest missives, with the
     * page size clamped to the range 20 to 200. Example: 5 unread loads 20 and 350 unread loads
     * 200. The store returns newest first, so the list is reversed before display. Side gifts and
     * the draft are loaded at the same time.
     */
    open fun reloadMessages() {
        loadingMore = false
        models.clear()
        insertIndex = 0
        chatInfo = null
        resetState()
        updateStrangerButton()
        resetView()
        var unreadCount = 0
        val targetUserId = ChatMessageMapper.toTargetUserId(conversationType, targetProfile.targetId)
        val category = ChatMessageMapper.toConversationCategory(conversationType)

        // unreadCount is saved here so that the subscriber can place the marker.
        addDisposable(SelfChatHelper.instance.getUnreadCount(targetUserId, category)
            .flatMap {
                unreadCount = it
                val size = MathUtils.clamp(unreadCount, 20, 200)
                SelfChatHelper.instance.getMissives(targetUserId, category, Long.MAX_VALUE, size)
            }
            .doOnComplete {
                // Runs when the stream completes, so the conversation is marked read after
                // loading.
                SelfChatHelper.instance.markConversationRead(targetUserId, category)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Cleared again so that models added by events between the reset and this result
                // do not appear twice.
                models.clear()
                onMissivesLoaded2(it)
                val messages = ArrayList<Any>(it)

                // The marker goes after the unread missives, which come first in the loaded list
                var unreadMessage: UnreadTextCellComponent.UnreadCountMessage? = null
                if (unreadCount > 0 && messages.isNotEmpty()) {
                    // The marker index is limited to the loaded size. Example: 30 unread with 20
                    // loaded gives 20, so the marker follows all 20 and is bound to the 20th.
                    // After reversal the marker sits just above the oldest unread missive.
                    val size = unreadCount.coerceAtMost(messages.size)
                    showingUnread = true
                    unreadMessage = UnreadTextCellComponent.UnreadCountMessage(size)
                    unreadMessage.update(messages[size - 1] as MissiveEntity)
                    messages.add(size, unreadMessage)
                }

                view?.showUnread(0)
                // Missives become cell models, and createModel may drop one by returning null; the
                // marker is passed through a cast to MessageModel.
                val models = messages.reversed().mapNotNull { o: Any ->
                    if (o is MissiveEntity) {
                        createModel(o)
                    } else {
                        o as MessageModel
                    }
                }
                // Appends to the freshly cleared list, so separators start from the first model.
                addModels(models, false)
                // With a marker, the marker is scrolled to the top; without one, the list jumps to
                // the bottom without animation.
                if (showingUnread) {
                    view?.scrollToPositionTop(unreadMessage, true)
                } else {
                    view?.scrollToListBottom(false)
                }
                loadingMore = true
            }, MissiveReloadErrorConsumer))
        loadSideGifts()
        addDisposable(
            SelfChatHelper.instance.getDraft(targetUserId, category)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.showDraft(it) }, DraftErrorConsumer)
        )
    }


    /**
     * Loads the 20 missives older than the oldest shown id and inserts them at insertIndex, oldest
     * first. The refresh indicator is stopped in every branch: empty result, error, or no message
     * to page from.
     */
    open fun loadMoreMessages() {
        val messageId = firstMessageId()
        if (messageId > 0) {
            val targetUserId = ChatMessageMapper.toTargetUserId(conversationType, targetProfile.targetId)
            val category = ChatMessageMapper.toConversationCategory(conversationType)
            addDisposable(SelfChatHelper.instance.getMissives(targetUserId, category, messageId, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isNotEmpty()) {
                        val models = ArrayList<MessageModel>()
                        it.reversed().forEach {
                            val m = createModel(it)
                            if (m != null) {
                                models.add(m)
                            }
                        }
                        addModels(models, true)
                    }
                    view?.setRefreshing(false)
                }, {
                    view?.setRefreshing(false)
                }))
        } else view?.setRefreshing(false)

    }

    /**
     * Builds a new list from models, lets the subclass add items, puts any connection banner at
     * index 0, and hands that list to the view.
     */
    protected fun refreshModels() {
        val modelList = ArrayList<Any>()
        modelList.addAll(models)
        onPrepareModels(modelList)
        connectionState?.let { modelList.add(0, it) }
        view?.showModels(modelList)
    }


    /**
     * Pauses voice playback, stops store callbacks, and allows subscribeEvents to run again on the
     * next attach.
     */
    override fun detachView(retain: Boolean) {
        super.detachView(retain)
        VoicePlayer.getInstance().pause()
        SelfChatHelper.instance.removeMissivesLoadListener(this)
        subscribed = false
    }

    /**
     * Leaving the page marks the whole conversation read.
     */
    override fun markPaused() {
        super.markPaused()
        val targetUserId = ChatMessageMapper.toTargetUserId(conversationType, targetProfile.targetId)
        val category = ChatMessageMapper.toConversationCategory(conversationType)
        SelfChatHelper.instance.markConversationRead(targetUserId, category)
    }

    /**
     * Gift missives that mention the user are also kept as side gifts. Missives are marked read
     * only while the page is started. Unless the chat mode is locked in preferences, each new
     * missive switches the page to chat mode 1.
     */
    protected open fun addMissive(missive: MissiveEntity) {
        if (isMentionedInGift(missive)) {
            sideGifts.add(missive)
        }
        updateOrAddModel(missive)
        if (isStarted) {
            SelfChatHelper.instance.markMissiveRead(missive)
        }
        if (!AppPreferences.isChatModeLocked()) {
            switchToStranger()
        }

        view?.onNewMessage()
    }


    /**
     * Keeps only the side gifts whose gift model lies after scrollIndex in data, matched by id as
     * Int with 0 for null, and updates the view's count. Example: with 10 items and scrollIndex 6,
     * items 7 to 9 are checked. Nothing happens when sideGifts is empty.
     */
    open fun pruneSideGifts(data: List<Any>, scrollIndex: Int) {
        if (sideGifts.isNotEmpty()) {
            val messages: List<ChatGiftComponent.GiftMessageModel> = data.asSequence()
                .drop(scrollIndex + 1)
                .filterIsInstance<ChatGiftComponent.GiftMessageModel>()
                .toList()
            val existing =
                sideGifts.filterTo(ArrayList()) { g ->
                    messages.any { it.messageId == (g.id?.toInt() ?: 0) }
                }
            sideGifts.clear()
            sideGifts.addAll(existing)
            view?.showSideGift(sideGifts.size)
        }
    }

    /**
     * Scrolls to the first gift model after index that matches a side gift, flags that model for
     * animation and returns. When nothing matches, the view is not changed.
     */
    open fun scrollToSideGift(data: List<Any>, index: Int) {
        if (sideGifts.isEmpty()) {
            view?.showSideGift(0)
        } else {
            data.forEachIndexed { i, m ->
                if (i <= index) {
                    return@forEachIndexed
                }
                if (m is ChatGiftComponent.GiftMessageModel) {
                    if (sideGifts.any { (it.id?.toInt() ?: 0) == m.messageId }) {
                        view?.scrollToPositionTop(m, true)
                        m.needsAnimation = true
                        return
                    }
                }
            }
        }
    }

    /**
     * Removes every unread marker from models and refreshes; this does nothing when no marker is
     * shown.
     */
    open fun clearUnreadMarker() {
        if (showingUnread) {
            models.filter { it !is UnreadTextCellComponent.UnreadCountMessage }.let {
                models.clear()
                models.addAll(it)
                showingUnread = false
                refreshModels()
            }
        }
    }


    open fun saveDraft(text: String?) {
        val targetUserId = ChatMessageMapper.toTargetUserId(conversationType, targetProfile.targetId)
        val category = ChatMessageMapper.toConversationCategory(conversationType)
        // text is passed to the store as given, null included.
        SelfChatHelper.instance.saveDraft(targetUserId, category, text).subscribeQuietly()
    }

    /**
     * Keeps only the missives whose mapped target equals this page's target id, and adds them on
     * the main thread; an empty or null batch schedules nothing.
     */
    override fun onMissivesLoaded(missives: List<MissiveEntity>?) {
        val missiveList = ArrayList<MissiveEntity>()
        missives?.forEach {
            val target = ChatMessageMapper.toTargetId(it.category, it.targetId)
            if (targetProfile.targetId == target) {
                missiveList.add(it)
            }
        }

        if (missiveList.isNotEmpty()) {
            AndroidSchedulers.mainThread().scheduleDirect {
                missiveList.forEach {
                    addMissive(it)
                }
            }
        }
    }

    /**
     * Empty or null text is ignored; mentions are passed through to the sender.
     */
    open fun sendText(message: String, mentionedUserIds: ArrayList<AtTag>?, innerAtUserId: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }

        sendMessage(TextMessageSender(
            targetProfile.targetId,
            conversationType,
            message,
            mentionedUserIds,
            innerAtUserId
        ))
    }

    /**
     * A null or empty path is ignored.
     */
    open fun sendImage(localImagePath: String?) {
        if (localImagePath.isNullOrEmpty()) {
            return
        }
        sendMessage(ImageMessageSender(targetProfile.targetId, conversationType, localImagePath))
    }

    /**
     * The path and duration are passed on without checks.
     */
    open fun sendVoice(path: String, duration: Int) {
        sendMessage(
            VoiceMessageSender(
                targetProfile.targetId,
                conversationType,
                path,
                duration
            )
        )
    }

    /**
     * Posts a decline event for this target and closes the view.
     */
    open fun leaveChat() {
        RxEventBus.getInstance().post(
            DeclineChatRequestEvent(
                targetProfile.targetId,
                ChatMessageUtils.conversationTypeToString(conversationType)
            )
        )
        view?.close()
    }

    /**
     * Each intent reloads the list, refetches the target info and requests the server time.
     */
    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        reloadMessages()
        loadTargetInfo()
        ChatRouteHelper.requestServerUtcTime()
    }

    /**
     * Sets chatMode to 1 and shows stranger bar type 1, but only when the mode is not already 1.
     */
    protected open fun switchToStranger() {
        if (targetProfile.chatMode != 1) {
            targetProfile.chatMode = 1
            view?.setStrangerButtonType(1)
        }
    }


    open fun sharePost(chatShareBean: ChatShareBean) {
        sendMessage(
            SharePostMessageSender(
                targetProfile.targetId,
                conversationType,
                chatShareBean
            )
        )
    }

    open fun shareRecording(chatRecordingBean: ChatRecordingBean) {
        sendMessage(
            ShareRecordingMessageSender(
                targetProfile.targetId,
                conversationType,
                chatRecordingBean
            )
        )
    }

    /**
     * When front is true, gap tracking starts at 0, so the first inserted model always gets a
     * separator; when appending, it continues from the last shown message. Each later model gets a
     * separator only if it is more than 120000 ms after the one before it. Example: models at 0 s,
     * 60 s and 200 s get separators before the first and third. The list is refreshed even when
     * models is empty.
     */
    protected fun addModels(models: List<MessageModel>, front: Boolean) {
        if (models.isNotEmpty()) {
            var last: Long = if (front) 0 else lastMessageTime
            val messageModels = ArrayList<Any>()
            for (newModel in models) {
                if (last == 0L || newModel.messageTime - last > 120000L) {
                    messageModels.add(ChatTimeComponent.TimeItem(formatTime(newModel.messageTime)))
                }
                last = newModel.messageTime
                messageModels.add(newModel)
            }
            if (front) {
                this.models.addAll(insertIndex, messageModels)
            } else {
                this.models.addAll(messageModels)
            }
        }
        refreshModels()
        val log = "addDataToModels: ${this.models.size}/$front"
    }

    open fun forwardPost(chatShareBean: ChatShareBean) {
        sendMessage(SharePostMessageSender(targetProfile.targetId, conversationType, chatShareBean))
    }

    /**
     * Logs the page event, subscribes to the events, and reports status 1, which changes nothing
     * unless the status differs from 1.
     */
    override fun attachView(view: T) {
        super.attachView(view)
        ChatAnalytics.logEvent(userId, extraParams)
        subscribeEvents()
        updateConnectionStatus(1)
    }


    /**
     * Applies the missive to the model, then sets the sender's avatar and name. Self-sent missives
     * use the current user; others use ChatInfoCache, looked up by the converted sender id, and a
     * cache miss leaves both as update set them.
     */
    open fun fillSenderInfo(message: MessageModel?, missive: MissiveEntity?) {
        if (missive == null || message == null) {
            return
        }
        message.update(missive)
        if (isSelfMissive(missive)) {
            val user = UserManager2.getCurrentUser()
            message.userAvatar = user?.avatar
            message.senderName = user?.stageName ?: ""
        } else {
            val senderId = missive.user?.senderId.toString()
            val userId = UserIdCodec.convertSmUserId(senderId)
            ChatInfoCache.getInstance().getUserInfoById(userId)?.let {
                message.userAvatar = it.portraitUri?.toString()
                message.senderName = it.name
            }
        }
    }

    /**
     * Returns the missive only when its target, mapped from category and targetId, equals this
     * page's target id; any other value, null included, gives null.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    protected fun filterMissive(missive: Any?): MissiveEntity? =
        if (missive is MissiveEntity && targetProfile.targetId == ChatMessageMapper.toTargetId(
                missive.category,
                missive.targetId
            )
        ) missive else null

    /**
     * Picks a cell model by content class and by direction. Unknown content gives a
     * FakeTextMessage when received and null when self-sent. Relationship messages also trigger a
     * refresh of the current user. A notification whose minAndroidVersion is newer than the app's
     * version name gives null and is not shown; that check runs after fillSenderInfo has applied
     * the missive.
     */
    protected fun createModel(missive: MissiveEntity?): MessageModel? {
        missive ?: return null
        val selfMissive = isSelfMissive(missive)
        val model = when (missive.content) {
            is TextContentEntity -> if (selfMissive) SelfTextCellComponent.SelfTextModel() else TextCellComponent.TextCellData()
            is ImageContentEntity -> {
                if (selfMissive)
                    SelfChatImageCellComponent.SelfImageModel()
                else ChatImageCellComponent.ImageMessageModel()
            }
            is AudioContentEntity -> {
                if (selfMissive)
                    SelfChatVoiceCellComponent.VoiceCellModel()
                else
                    ChatVoiceCellComponent.VoiceCellModel()
            }
            is ShareRecordingEntity -> if (selfMissive) SelfShareComponent.SelfShareModel() else RecordingShareComponent.ShareRecordingModel()
            is CreateGroupContentEntity,
            is JoinGroupContentEntity,
            is LeaveGroupContentEntity,
            is KickUserContentEntity,
            is UpdateGroupContentEntity,
            is NotifyContentEntity -> ChatNotificationMessageComponent.NotificationItem()
            is SharePostEntity -> if (selfMissive) ChatPageResendComponent.SelfShareModel() else ShareCellComponent2.ShareModel()
            is ChatGiftEntity -> {
                when {
                    selfMissive -> SelfChatGiftComponent.SelfGiftModel()
                    else -> ChatGiftComponent.GiftMessageModel()
                }
            }
            is ChatActivityEntity -> {
                if (selfMissive) SelfChatActivityComponent.SelfChatActivityModel() else ChatActivityComponent.ChatActivityModel()
            }
            is SayHelloEntity -> {
                if (selfMissive) SelfComponent.SelfMessageModel()
                else ChatFamilyNewerComponent.NewerMessageModel()
            }
            is RelationshipMessageEntity -> {
                if (selfMissive) SelfRelationshipComponent.SelfRelationshipModel()
                else OtherRelationshipComponent.OtherRelationshipModel()
            }
            else -> if (selfMissive) null else FakeTextCellComponent.FakeTextMessage()
        }
        fillSenderInfo(model, missive)
        if (missive.content is RelationshipMessageEntity) {
            UserManager2.fetchCurrentUser().subscribeQuietly()
        }
        if (model is ChatNotificationMessageComponent.NotificationItem) {
            model.minAndroidVersion?.let {
                val version = DeviceInfoUtils.compareVersion(DeviceInfoUtils.getAppVersionName(), it)
                if (version < 0) {
                    return null
                }
            }
        }
        return model
    }

    /**
     * Each error consumer ignores the throwable; in RxJava a handled error still ends that
     * subscription.
     */
    private object ChatEventErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object SayHelloErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object MissiveSendErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object ChatModelChangeErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object BlockEventErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object UserInfoErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object MissiveReloadErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object DraftErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object MissiveLoadErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    /**
     * Runs on each group detail response before the subscriber sees it, filling greatMembers keyed
     * by imId.
     */
    private object GroupMembersConsumer : Consumer<GroupDetailBean> {
        override fun accept(t: GroupDetailBean) {
            indexGreatMembers(t)
        }

        // Members without a family title are left out unless they are not plain members
        private fun indexGreatMembers(t: GroupDetailBean) {
            t.members?.forEach {
                // A member with a null role counts as a plain member.
                val atMember = it.role?.isMember() ?: true
                if (atMember && (it.familyTitle?.titleName == null)) {
                    return@forEach
                }
                t.greatMembers[it.imId] = it
            }
        }
    }

    // Gift missives offered by the side gift entry
    private val sideGifts = ArrayList<MissiveEntity>()

    /**
     * Replaces sideGifts with the gift missives that the store returns for this conversation; the
     * view's side gift count is not updated here.
     */
    open fun loadSideGifts() {

        val targetUserId = ChatMessageMapper.toTargetUserId(conversationType, targetProfile.targetId)
        val category = ChatMessageMapper.toConversationCategory(conversationType)
        addDisposable(SelfChatHelper.instance.getMissivesByType(targetUserId, category, 0, ChatGiftEntity::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sideGifts.clear()
                sideGifts.addAll(it)
            }, MissiveLoadErrorConsumer))
    }

    /**
     * Created on first use from ChatApiHolder.
     */
    protected val apiService: ApiService by lazy { ChatApiHolder.getApi() }

    /**
     * Time of the newest MessageModel, found by scanning backwards from the end, or 0 when none is
     * found.
     */
    private val lastMessageTime: Long
        get() {
            var last = 0L
            for (index in models.size - 1 downTo 1) {
                val model = models[index]
                if (model is MessageModel) {
                    last = model.messageTime
                    break
                }
            }
            return last
        }

    private object ChatUserBeanMapper {
        /**
         * Returns the first user, or a new default ChatUserBean for an empty list.
         */
        fun firstOrEmpty(users: List<ChatUserBean>): ChatUserBean {
            return users.let {
                if (it.isEmpty()) ChatUserBean() else it[0]
            }
        }
    }
}
