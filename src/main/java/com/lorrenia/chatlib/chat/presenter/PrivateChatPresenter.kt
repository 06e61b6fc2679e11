/*
 * Runs a one-to-one chat screen on top of IntimacyPresenter. It watches the event bus for follow,
 * conversation, intimacy-label and position events. It loads relationship, user card, greeting and
 * family-guide data from the chat API and its caches and hands the results to an IntimacyView.
 * Loaded data is kept in fields that onPrepareModels and resetState read whenever the message list
 * is rebuilt, so a result that arrives early shows up on the next rebuild. Every subscription goes
 * through addDisposable, and the three loading flags drop repeat requests while one is in flight.
 * The request and approve flows move targetProfile.chatMode through fixed values and mirror each
 * value to the view's stranger button.
 */
package com.lorrenia.chatlib.chat.presenter

import android.content.Context
import android.content.Intent
import com.lorrenia.chatlib.ChatAnalytics
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.ChatPrivateSayHelloBean
import com.lorrenia.chatlib.bean.ChatPrivateUserCardBean
import com.lorrenia.chatlib.bean.ChatPrivateUserFamilyResponse
import com.lorrenia.chatlib.bean.RelationshipBean
import com.lorrenia.chatlib.bean.message.MessageExtra
import com.lorrenia.chatlib.bean.request.ChatApprove
import com.lorrenia.chatlib.bean.request.ChatRequest
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.component.FakeTextCellComponent
import com.lorrenia.chatlib.chat.component.profile.UserProfileComponent
import com.lorrenia.chatlib.chat.component.recording.RecordingShareComponent
import com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent
import com.lorrenia.chatlib.chat.component.system.ChatInfoComponent
import com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent
import com.lorrenia.chatlib.chat.group.IntimacyPresenter
import com.lorrenia.chatlib.chat.group.IntimacyView
import com.lorrenia.chatlib.chat.model.MessageModel
import com.lorrenia.chatlib.chat.model.RequestShareContent
import com.lorrenia.chatlib.event.ApproveChatRequestEvent
import com.lorrenia.chatlib.event.ConversationInfo2
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.chatlib.profile.ChatUserProfileActivity
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.chatlib.utils.FamilyJoinCounter
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.imsdk.entity.MessageDirectionType
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.MissiveStatus
import com.lorrenia.imsdk.entity.content.KickUserContentEntity
import com.lorrenia.imsdk.entity.content.NotifyContentEntity
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.chatinterfacelib.position.KeyLabelEntry
import com.lorrenia.quasato.chatinterfacelib.position.Position
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo
import java.util.Date

class PrivateChatPresenter : IntimacyPresenter() {

    /**
     * Card shown at the top of the list only while isProfileShown is true; it is replaced only
     * when a newly built card is not equal to the one held here.
     */
    private var userProfile: UserProfileComponent.UserCardModel? = null

    /**
     * Created once, on the first refreshNotifyComponent call that passes its relationship check,
     * and reused after that; nothing here clears it again.
     */
    private var notifyComponent: ChatNotificationMessageComponent.NotificationItem? = null

    /**
     * In-flight guards for loadUserCardInfo, loadFamilyGuide and loadSayHello. Each is set before
     * its request and cleared in onFinished, so a call made while the request runs is dropped, not
     * queued.
     */
    private var cardLoading = false
    private var familyLoading = false
    private var sayHelloLoading = false

    /**
     * Last family guide added to the list; the equality check in handleFamilyGuide uses it to
     * avoid adding the same guide twice.
     */
    private var familyGuide: ChatFamilyJoinGuideComponent.FamilyJoinModel? = null

    /**
     * Null until fetchRelationship delivers data. Most checks treat null like any value other than
     * 1, but isFollowed treats null as 1.
     */
    private var relationship: RelationshipBean? = null

    /**
     * Reset on every onMissivesLoaded2 and set again only when shouldShowUserCard(showFlag)
     * passes, so the card can disappear on a later load.
     */
    private var isProfileShown = false

    init {
        // Set in init so that later calls reading conversationType, such as the approve event,
        // always see PRIVATE.
        conversationType = Conversation.ConversationType.PRIVATE
        // Follow events for other users are ignored by comparing the converted target id. A follow
        // action that leaves both sides friends and following moves the chat out of the stranger
        // state.
        addDisposable(
            RxEventBus.getInstance().observe(FollowEvent::class.java).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event ->
                if (UserIdCodec.convertEaseModeUserId(targetProfile.targetId) == event.userID) {
                    (view as? IntimacyView?)?.showFollowBtn(
                        event.isFollow,
                        event.userID
                    )
                    (view as? IntimacyView?)?.refreshNotifyFollow()
                    // The voice guide test runs before switchToStranger because switchToStranger
                    // writes 1 into relationship; in the other order the test would always fail
                    // once relationship is loaded.
                    if (event.isFriend && event.isFollow && event.isFollowAction == true) {
                        if (AppPreferences.hasShowGroupTimeTip && relationship?.relationship != 1) {
                            (view as? IntimacyView?)?.showVoiceGuide()
                        }
                        switchToStranger()
                    }
                }
            }
        )
        // Unlike the other listeners, this one compares the raw targetId, not the converted id.
        addDisposable(
            RxEventBus.getInstance().observe(ConversationInfo2::class.java).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { info ->
                if (info.enabled && this.targetProfile.targetId == info.targetId) {
                    reloadMessages()
                }
            }
        )
        // The label key is compared as a string against the converted target id, so a numeric key
        // still matches.
        addDisposable(
            RxEventBus.getInstance().observe(KeyLabelEntry::class.java).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { entry ->
                if (UserIdCodec.convertEaseModeUserId(this.targetProfile.targetId) == entry.key?.toString()) {
                    (view as? IntimacyView?)?.updateIntimacy(entry.label)
                }
            }
        )
        // observeSticky also delivers the last Position posted before this subscription, so the
        // follow button is set even when the event came first. The real follow state is shown only
        // when offsetX is 1 and the user is cached; any other case shows the button enabled.
        addDisposable(
            RxEventBus.getInstance().observeSticky(Position::class.java).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { event ->
                val user = ChatInfoCache.getInstance().getCachedUser(this.targetProfile.targetId)
                if (user != null && event.offsetX == 1) {
                    (view as? IntimacyView?)?.showFollowBtn(
                        user.isFollow(),
                        user.getId()
                    )
                } else {
                    (view as? IntimacyView?)?.showFollowBtn(enabled = true)
                }
            }
        )
    }

    /**
     * Does nothing unless hasShowGroupTimeTip is set; relationship then stays null and the checks
     * that depend on it use their null fallbacks.
     */
    private fun fetchRelationship() {
        if (!AppPreferences.hasShowGroupTimeTip) {
            return
        }
        // Failures are swallowed, so relationship keeps its previous value and the intimacy
        // entrance is not initialised.
        val disposable = object : ApiSubscriber<RelationshipBean>() {
            override fun onData(data: RelationshipBean?) {
                handleRelationship(data)
            }

            override fun onNetworkError(e: Throwable) {
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onFinished() {
            }
        }
        // The request uses the converted id while the cache key is built from the raw targetId.
        ChatApiHolder.getApi().getRelationship(UserIdCodec.convertEaseModeUserId(this.targetProfile.targetId))
            .compose(CacheTransformers.defaultTransformer())
            .compose(
                CacheTransformers.cacheFirst(
                    "cache_key_relationship" + this.targetProfile.targetId, RelationshipBean::class.java
                )
            ).subscribe(disposable)
        addDisposable(disposable.getDisposable())
    }

    /**
     * Applies any cached UserInfo right away, then starts the cached card read and the
     * relationship request. Both loadChatData and setIntent call it.
     */
    private fun loadChatInfo() {
        val info = ChatInfoCache.getInstance().getUserInfoById(this.targetProfile.targetId)
        if (info != null) {
            updateUserInfo(info)
        }
        loadUserCard()
        fetchRelationship()
    }

    /**
     * Inserts a local text message that looks as if the target sent the request text. Incrementing
     * insertIndex makes the next insert land after it, so inserted items keep their call order.
     */
    private fun addRequestMessage() {
        val fake = FakeTextCellComponent.FakeTextMessage()
        fake.messageTime = System.currentTimeMillis()
        fake.text = this.targetProfile.requestMessage
        fake.userAvatar = this.targetProfile.portrait
        fake.senderIMId = this.targetProfile.targetId
        this.models.add(insertIndex, fake)
        insertIndex++
    }

    /**
     * Reads fixed keys from the share content map. A key that is missing or of another type
     * becomes null through the safe cast and does not throw.
     */
    private fun addShareMessage(content: RequestShareContent) {
        val model = RecordingShareComponent.ShareRecordingModel()
        model.userAvatar = this.targetProfile.portrait
        model.senderIMId = this.targetProfile.targetId
        model.messageTime = System.currentTimeMillis()
        model.senderId = content.content?.get("ownerId") as? String
        model.nickName = content.content?.get("ownerName") as? String
        model.avatarUrl = content.content?.get("ownerAvatar") as? String
        model.recordingId = content.content?.get("recordingId") as? String
        model.coverUrl = content.content?.get("recordingCover") as? String
        model.title = content.content?.get("recordingName") as? String
        model.description = content.content?.get("recordingDesc") as? String
        val verify = content.content?.get("verified") as? Boolean
        this.models.add(insertIndex, model)
        insertIndex++
    }

    /**
     * Reads only the cache entry that loadUserCardInfo writes under the same key. It sets
     * userProfile without rebuilding the list, so the card appears on the next onPrepareModels.
     */
    private fun loadUserCard() {
        val disposable = CacheTransformers.loadFromCache<ChatPrivateUserCardBean>(
            "cache_key_user_card" + this.targetProfile.targetId,
            ChatPrivateUserCardBean::class.java
        ).subscribe {
            val model = UserProfileComponent.UserCardModel()
            model.fromBean(it)
            userProfile = model
        }

        addDisposable(disposable)
    }

    /**
     * Fetches greeting suggestions; onMissivesLoaded2 calls it only for short conversations.
     */
    private fun loadSayHello() {
        if (sayHelloLoading) {
            return
        }
        sayHelloLoading = true
        val disposable = object : ApiSubscriber<ChatPrivateSayHelloBean>() {
            override fun onData(data: ChatPrivateSayHelloBean?) {
                handleSayHello(data)
            }

            override fun onNetworkError(e: Throwable) {
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onFinished() {
                sayHelloLoading = false
            }
        }
        // Unlike the card and relationship loads, this request uses no cache key.
        ChatApiHolder.getApi().getPrivateSayHelloWords().compose(CacheTransformers.defaultTransformer()).subscribe(disposable)
        addDisposable(disposable.getDisposable())
    }

    /**
     * The id is converted before the guard check; the guard alone decides whether a request
     * starts.
     */
    private fun loadUserCardInfo() {
        val userId = UserIdCodec.convertEaseModeUserId(targetProfile.targetId)
        if (cardLoading) {
            return
        }
        cardLoading = true
        val disposable = object : ApiSubscriber<ChatPrivateUserCardBean>() {
            override fun onData(data: ChatPrivateUserCardBean?) {
                handleUserCard(data)
            }

            override fun onNetworkError(e: Throwable) {
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onFinished() {
                cardLoading = false
            }
        }
        // Writes to the same cache key that loadUserCard reads, so the next screen can show the
        // card before any network reply.
        ChatApiHolder.getApi().getChatPrivateUserCardInfo(userId).compose(
            CacheTransformers.cacheFirst(
                "cache_key_user_card" + targetProfile.targetId,
                ChatPrivateUserCardBean::class.java
            )
        ).compose(CacheTransformers.defaultTransformer())
            .subscribe(disposable)
        addDisposable(disposable.getDisposable())
    }

    /**
     * Loads the family join guide for the target user; the daily quota checks happen in
     * handleFamilyGuide.
     */
    private fun loadFamilyGuide() {
        val userId = UserIdCodec.convertEaseModeUserId(targetProfile.targetId)
        if (familyLoading) {
            return
        }
        familyLoading = true
        val disposable = object : ApiSubscriber<ChatPrivateUserFamilyResponse>() {
            override fun onData(data: ChatPrivateUserFamilyResponse?) {
                handleFamilyGuide(userId, data)
            }

            override fun onNetworkError(e: Throwable) {
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onFinished() {
                familyLoading = false
            }
        }
        ChatApiHolder.getApi().getChatPrivateUserFamilyGuide(userId).compose(CacheTransformers.defaultTransformer()).subscribe(disposable)
        addDisposable(disposable.getDisposable())
    }

    /**
     * Looks up the target user when it is not in ChatInfoCache. On success handleChatUser calls
     * refreshFollowState again, which reads the user from the cache.
     */
    private fun checkChatUser() {
        val disposable = object : ApiSubscriber<ChatUserBean>() {
            override fun onData(data: ChatUserBean?) {
                handleChatUser(data)
            }

            override fun onNetworkError(e: Throwable) {

            }

            override fun onServerError(code: Int, message: String?) {

            }

            override fun onFinished() {

            }
        }
        val userId = UserIdCodec.convertEaseModeUserId(targetProfile.targetId)
        // With an empty converted id no request is made and the follow button is left unchanged.
        if (userId.isNotEmpty()) {
            ChatInfoCache.getInstance().fetchUser(userId).compose(CacheTransformers.defaultTransformer()).subscribe(disposable)
            addDisposable(disposable.getDisposable())
        }
    }

    private fun handleChatUser(data: ChatUserBean?) {
        if (data != null) {
            refreshFollowState()
        }
    }

    /**
     * Null entries are dropped before the list reaches the view; a null bean or null items list
     * leaves the view untouched.
     */
    private fun handleSayHello(data: ChatPrivateSayHelloBean?) {
        data?.items?.let {
            (view as? IntimacyView?)?.showSayHello(it.filterNotNullTo(ArrayList<Any>()))
        }
    }

    /**
     * Stores the result even when it is null, logs a show event with the relationship or 0,
     * refreshes the stranger notice, and then fixes the intimacy score before the entrance is
     * initialised.
     */
    private fun handleRelationship(data: RelationshipBean?) {
        relationship = data
        AppEventLogger.getInstance().trackShow(
            "chat_conversation",
            null,
            null,
            hashMapOf<String, Any>("relationship" to (data?.relationship ?: 0))
        )
        refreshNotifyComponent()
        if (data != null) {
            val intimacyInfo = data.intimacyInfo
            if (intimacyInfo != null) {
                // a missing relationship counts as none, which hides the score
                intimacyInfo.score = if ((data.relationship ?: 0) == 0) {
                    null
                } else {
                    // Example: relationship 2 with a null score gives a score of 0; relationship 0
                    // or null gives null.
                    data.intimacyInfo?.score ?: 0
                }
            }
        }
        (view as IntimacyView?)?.initIntimacyEntrance(data?.intimacyInfo)
    }

    private fun handleUserCard(data: ChatPrivateUserCardBean?) {
        if (data != null) {
            val model = UserProfileComponent.UserCardModel()
            model.fromBean(data)

            // The list is rebuilt only when the card differs from the current one and
            // loadingMore is true. Otherwise the new card is picked up by the next
            // onPrepareModels call.
            if (model != userProfile) {
                userProfile = model
                if (loadingMore) {
                    refreshModels()
                }
            }
        }
    }

    /**
     * The guide is added only if every gate passes: standardState is non-zero, today's global
     * count is below showDailyLimit, this user's count today is below showMsgLimit, and the model
     * differs from the last guide.
     */
    private fun handleFamilyGuide(userId: String, data: ChatPrivateUserFamilyResponse?) {
        data?.data?.let {

            if (it.standardState != 0) {
                // Today's formatted date is the counter key, so counts start again under a new key
                // each day.
                val todayString = DateUtils2.formatDateYmd(Date(System.currentTimeMillis()))
                val globalCount = FamilyJoinCounter.getGlobalJoinCount(todayString)
                if (globalCount < it.showDailyLimit) {
                    val sessionCount = FamilyJoinCounter.getSessionJoinCount(userId, todayString)
                    // Example: showDailyLimit 3, global count 2, showMsgLimit 1, session count 0 —
                    // the guide is added and the counters become 3 and 1, which blocks further
                    // guides today.
                    if (sessionCount < it.showMsgLimit) {
                        val model = ChatFamilyJoinGuideComponent.FamilyJoinModel()
                        model.bindFamily(it)
                        if (model != familyGuide) {
                            familyGuide = model
                            // The counters only go up when the guide is actually added to the
                            // list. A guide that is skipped while loadingMore is false does not
                            // use up the daily quota.
                            if (loadingMore) {
                                addModels(arrayListOf<MessageModel>(model), false)
                                (view as? IntimacyView?)?.scrollToListBottom(false)

                                FamilyJoinCounter.setGlobalJoinCount(
                                    todayString, globalCount + 1
                                )
                                FamilyJoinCounter.setSessionJoinCount(
                                    userId, todayString, sessionCount + 1
                                )

                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Sets mode 6 at once and then settles the result in onFinished. If isDelivered() is true the
     * chat leaves the stranger state and a fixed text is sent; otherwise the mode returns to 5.
     */
    private fun approveChat() {
        targetProfile.chatMode = 6
        (view as? IntimacyView?)?.setStrangerButtonType(6)
        val disposable = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                handleApprove(data)
            }

            private fun handleApprove(data: EmptyResponse?) {
                // The approve event is posted only from onData, while the mode change in
                // onFinished runs for every outcome.
                RxEventBus.getInstance().post(
                    ApproveChatRequestEvent(
                        targetProfile.targetId,
                        ChatMessageUtils.conversationTypeToString(conversationType)
                    )
                )
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.r3)
            }

            override fun onServerError(code: Int, message: String?) {
                message?.let {
                    ToastUtils.showShort(it)
                }
            }

            override fun onFinished() {
                // The outcome is judged by isDelivered(), not by which callback ran before
                // onFinished.
                if (isDelivered()) {
                    switchToStranger()
                    sendText(ResourceUtils.getString(R.string.chat_H), null, null)
                } else {
                    targetProfile.chatMode = 5
                    (view as? IntimacyView?)?.setStrangerButtonType(5)
                }
            }
        }
        apiService.approveChatMessage(ChatApprove(UserIdCodec.convertEaseModeUserId(this.targetProfile.targetId)))
            .compose(CacheTransformers.defaultTransformer()).subscribe(disposable)
        addDisposable(disposable.getDisposable())
    }

    /**
     * Sets mode 3 while the request runs, then onFinished sets 4 if isDelivered() is true and 2 if
     * not. The result is logged in both cases. The request sends the raw targetId and an empty
     * string.
     */
    private fun requestChat() {
        this.targetProfile.chatMode = 3
        (view as? IntimacyView?)?.setStrangerButtonType(3)
        val disposable = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                handleRequest(data)
            }

            private fun handleRequest(data: EmptyResponse?) {
            }

            override fun onNetworkError(e: Throwable) {
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onFinished() {
                ChatAnalytics.logRequestResult(
                    userId, extraParams, isDelivered(), targetProfile.targetId
                )
                if (isDelivered()) {
                    targetProfile.chatMode = 4
                    (view as? IntimacyView?)?.setStrangerButtonType(4)
                } else {
                    targetProfile.chatMode = 2
                    (view as? IntimacyView?)?.setStrangerButtonType(2)
                }
            }
        }
        apiService.requestChatMessage(
            ChatRequest(
                this.targetProfile.targetId, ""
            )
        ).compose(CacheTransformers.defaultTransformer()).subscribe(disposable)
        addDisposable(disposable.getDisposable())
    }

    /**
     * Looks up the cache with the id converted by convertSmUserId but keeps the receiverId as
     * given. On a cache miss the model is still returned, with a null name and avatar.
     */
    override fun findUser(receiverId: String): UserModel {
        val bean = ChatInfoCache.getInstance().getCachedUser(UserIdCodec.convertSmUserId(receiverId))
        val model = UserModel()
        model.userID = receiverId
        model.stageName = bean?.getStageName()
        model.avatar = bean?.getProfileImage()
        return model
    }

    /**
     * Builds on the map from getCommonParams and tags it as a private chat; requestChat sends
     * these params with its result log.
     */
    override val extraParams: MutableMap<String, Any>
        get() {
            val map = ChatAnalytics.getCommonParams()
            map["chat_message_group"] = "private"
            return map
        }

    /**
     * Runs only while relationship is null or not 1, and creates the notice at most once. The list
     * is rebuilt only while loadingMore is true; otherwise the notice waits for the next
     * onPrepareModels.
     */
    fun refreshNotifyComponent() {
        if (relationship?.relationship != 1) {
            notifyComponent = notifyComponent ?: ChatNotificationMessageComponent.NotificationItem.strangerDescription()
            if (loadingMore) {
                refreshModels()
            }
        }
    }

    /**
     * After the parent adds the message, its JSON extra is parsed. A followStatus of 2 shows the
     * voice guide (unless relationship is 1) and leaves the stranger state; a blank extra or bad
     * JSON changes nothing.
     */
    override fun addMissive(missive: MissiveEntity) {
        super.addMissive(missive)
        if (missive.extra.isNullOrEmpty()) {
            return
        }
        try {
            val extra = Gsons.getGson().fromJson(missive.extra, MessageExtra::class.java).followStatus
            if (extra != null && extra == 2) {
                if (relationship?.relationship != 1) {
                    (view as? IntimacyView?)?.showVoiceGuide()
                }
                switchToStranger()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Both items are inserted at index 0, so the profile ends above the notice. Example: [m1, m2]
     * becomes [notice, m1, m2], then [profile, notice, m1, m2].
     */
    override fun onPrepareModels(models: ArrayList<Any>) {
        super.onPrepareModels(models)
        notifyComponent?.let {
            models.add(0, it)
        }
        if (isProfileShown) {
            userProfile?.let {
                models.add(0, it)
            }
        }
    }

    override fun getViewClass(): Class<*> = IntimacyView::class.java

    /**
     * A private chat has a single type, so the value is not kept.
     */
    override fun updateChatType(type: Int) {
    }

    override fun onContextAttached(context: Context) {
    }

    /**
     * Reloads the messages, then the cached info, user card and relationship.
     */
    override fun loadChatData() {
        reloadMessages()
        loadChatInfo()
    }

    /**
     * loadChatInfo runs after super.setIntent, so it reads targetProfile as the parent leaves it.
     */
    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        loadChatInfo()
    }

    /**
     * On a cache hit the view is updated at once. On a miss checkChatUser fetches the user, and
     * its success calls this method again.
     */
    override fun refreshFollowState() {
        val user = ChatInfoCache.getInstance().getCachedUser(targetProfile.targetId)
        if (user == null) {
            checkChatUser()
        } else {
            (view as? IntimacyView?)?.showFollowBtn(user.isFollow(), user.getId())
            (view as? IntimacyView?)?.refreshNotifyFollow()
        }
    }

    /**
     * Writing 1 only changes a loaded relationship. Afterwards refreshNotifyComponent and the
     * voice guide checks skip their work, and isFollowed returns true.
     */
    override fun switchToStranger() {
        super.switchToStranger()
        relationship?.relationship = 1
    }

    override fun openProfile(context: Context) {
        ChatUserProfileActivity.start(context, targetProfile)
    }

    /**
     * Only values 5 (approve) and 2 (request) start work; any other value is ignored.
     */
    override fun onStrangerButtonClick(value: Int) {
        when (value) {
            5 -> {
                approveChat()
            }

            2 -> {
                requestChat()
            }
        }
    }


    /**
     * Returns early when hasShowGroupTimeTip is set, leaving chatInfo and the list unchanged.
     * Otherwise chatInfo depends on chatMode: 2, 3 or 4 picks one string, 5 or 6 another, and any
     * other mode leaves it null. Only mode 5 inserts items, and refreshModels always runs at the
     * end.
     */
    override fun resetState() {
        if (AppPreferences.hasShowGroupTimeTip) {
            return
        }
        chatInfo = null
        if (targetProfile.chatMode == 2 || targetProfile.chatMode == 3 || targetProfile.chatMode == 4) {
            chatInfo = ChatInfoComponent.InfoItem(
                ResourceUtils.getString(R.string.N), targetProfile.stageName
            )
        } else if (targetProfile.chatMode == 5 || targetProfile.chatMode == 6) {
            chatInfo = ChatInfoComponent.InfoItem(
                ResourceUtils.getString(R.string.chat_L), targetProfile.stageName
            )
        }

        if (targetProfile.chatMode == 5) {
            var hasShareInfo = false
            if (!targetProfile.shareMessage.isNullOrEmpty()) {
                // Any parse failure counts as no share, so the method falls back to the info item
                // and request text.
                val isShareAdded = try {
                    val shareMessage =
                        Gsons.getGson().fromJson(targetProfile.shareMessage, RequestShareContent::class.java)
                    // message type 4 carries a shared recording
                    if (shareMessage.msgType == 4) {
                        addShareMessage(shareMessage)
                        true
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    false
                }
                if (isShareAdded) {
                    try {
                        val notification = ChatNotificationMessageComponent.NotificationItem()
                        notification.messageTime = System.currentTimeMillis()
                        notification.title = targetProfile.requestMessage

                        // The notice is inserted right after the share model because insertIndex
                        // has already moved past it.
                        models.add(insertIndex, notification)
                        insertIndex++
                    } catch (e: Exception) {

                    }
                    hasShareInfo = true
                }
            }

            // Example: mode 5 with an empty shareMessage inserts chatInfo at insertIndex and the
            // fake request message right after it.
            if (!hasShareInfo) {
                chatInfo?.let {
                    models.add(
                        insertIndex, it
                    )
                    insertIndex++
                }
                addRequestMessage()
            }
        }

        refreshModels()
    }

    /**
     * Example: five messages, one a failed send and one a NotifyContentEntity, leave three
     * counted, so loadSayHello still runs.
     */
    override fun onMissivesLoaded2(missives: List<MissiveEntity>) {
        // count delivered or received messages, leaving out system notices
        val retainList = missives.filter { missive ->
            return@filter ((missive.purposed == MessageDirectionType.SEND && missive.sendStatus == MissiveStatus.SUCCEED)
                || missive.purposed == MessageDirectionType.RECV) && missive.content !is KickUserContentEntity && missive.content !is NotifyContentEntity
        }
        val missiveCount = retainList.size
        isProfileShown = false
        if (ChatMessageUtils.shouldShowUserCard(showFlag)) {
            isProfileShown = true
            loadUserCardInfo()
        }
        // A count of zero also passes, so an empty conversation fetches greetings.
        if (missiveCount <= 3) {
            loadSayHello()
        }

        // With no current user, currentFamilyId stays null and the guide is still loaded.
        var currentFamilyId: String? = null
        UserManager2.getCurrentUser()?.run {
            currentFamilyId = family?.familyId
        }

        if (currentFamilyId.isNullOrEmpty()) {
            loadFamilyGuide()
        }

    }

    /**
     * Acts only when the info is for the target. It updates the name and portrait, the title, the
     * follow state and the chatInfo text, then refreshes the avatar of the target's messages.
     */
    override fun updateUserInfo(info: UserInfo) {
        if (info != null) {
            if (targetProfile.targetId == info.userId) {
                targetProfile.stageName = info.name
                targetProfile.portrait = info.portraitUri.toString()
                (view as? IntimacyView?)?.setTitle(info.name)
                refreshFollowState()
                chatInfo?.let {
                    it.applyFormat(info.name)
                    (view as? IntimacyView?)?.notifyModelChanged(chatInfo)

                }

                models.filter { it is MessageModel }.forEach {
                    if (it is MessageModel) {
                        // An avatar is replaced when the new portrait starts with it. Example: a
                        // stored avatar "a.png" and a portrait "a.png?v=2" match. A null or empty
                        // avatar always matches, because every string starts with "".
                        if (targetProfile.targetId == it.senderIMId && targetProfile.portrait.orEmpty().startsWith(it.userAvatar.orEmpty())) {
                            it.userAvatar = targetProfile.portrait
                            (view as? IntimacyView?)?.notifyModelChanged(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false only when hasShowGroupTimeTip is set and a loaded relationship is not 1. A
     * null relationship counts as 1 here and gives true.
     */
    override fun isFollowed(): Boolean {
        return if (AppPreferences.hasShowGroupTimeTip && (relationship?.relationship
                ?: 1) != 1
        ) {
            false
        } else {
            true
        }
    }

    /**
     * Only a successful reply updates the follow button. Both error paths show a toast, and the
     * server message is preferred when it is present.
     */
    override fun follow(userId: String) {
        val disposable = object : ApiSubscriber<FollowResponseBean>() {
            override fun onData(data: FollowResponseBean?) {
                handleFollow(data)
            }

            private fun handleFollow(data: FollowResponseBean?) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.m3))
                (view as? IntimacyView?)?.showFollowBtn(true, userId)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.l3))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.l3))
            }

            override fun onFinished() {

            }
        }
        UserManager2.followUser("chat_private_presenter", userId).subscribe(disposable)
        addDisposable(disposable.getDisposable())
    }

    /**
     * Builds the target user from targetProfile on every call.
     */
    override fun getTargetUser(): UserModel?
            = targetProfile.formatSMUserModel()

    /**
     * Returns the raw relationship value, which is null until fetchRelationship has delivered
     * data.
     */
    override fun getIntimacy(): Int? = relationship?.relationship
}
