/*
 * Runs the gift panel for a multi-voice KTV room by extending GiftPanelPresenter. It feeds the
 * base class recipient, room and scene values taken from a RoomStateManager and from the user
 * picked as recipient. It forwards send, lucky-box, special-item and data-card events to one
 * registered GiftListener. Playback goes through a GiftPlayManager that init builds from the three
 * play views and stores in the inherited giftListener. The shared state is selectedUser plus the
 * inherited inRoom flag, which setToUser and clearToUser always change together. Until
 * setRoomProvider is called, every room-derived value falls back to 0, null or "null".
 */
package com.lorrenia.ktvlib.controller

import android.app.Activity
import android.graphics.Point
import android.text.TextUtils
import android.view.View
import app.filelog.FileLog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.party.RoomStateManager
import com.lorrenia.ktvlib.utils.SeatUtils
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.module.gift.download.GiftPlayManager
import com.lorrenia.live.module.gift.listener.GiftFilter
import com.lorrenia.live.module.gift.listener.GiftSelectorCallback
import com.lorrenia.live.module.gift.listener.UserListProvider
import com.lorrenia.live.module.gift.view.GiftBigPlayView
import com.lorrenia.live.module.gift.view.GiftPathPlayView
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView
import com.lorrenia.live.module.gift.view.GiftSelectorView
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.online.bean.KTVMemberRole
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.BaseUserModel

/**
 * hostActivity may be null; onGiftSend and onGiftReadyToSend then return without doing anything.
 */
class MultiVoiceGiftController(private val hostActivity: Activity?, realtimeView: GiftRealtimePlayView?, bigPlayView: GiftBigPlayView?, pathView: GiftPathPlayView?) : GiftPanelPresenter(hostActivity, null), GiftSelectorCallback, UserListProvider {
    /**
     * The recipient chosen by setToUser; while it is null, toUid resolves to the room creator.
     */
    private var selectedUser: UserInfo? = null

    /**
     * Outer callbacks: onSendGift fires from onGiftReadyToSend, onSendLuckBox from
     * onLuckyGiftPlay, onGiftSpecialItemSelect after the base handler, and onUserDataCard only for
     * non-null models.
     */
    interface GiftListener {
        fun onSendGift(giftModel: GiftPlayModel?)

        fun onSendLuckBox(giftModel: GiftPlayModel?)

        fun onGiftSpecialItemSelect(giftInfo: GiftInfoModel?)

        fun onUserDataCard(model: BaseUserModel?)

    }

    /**
     * Null until setRoomProvider; each reader uses safe calls, so a missing provider or room
     * yields defaults rather than an exception.
     */
    private var roomProvider: RoomStateManager? = null

    private val logTag = "MultiVoiceGiftController"

    /**
     * Yields the room creator's id, not the room's own id, and 0 when there is no provider or
     * room.
     */
    override val roomId: Long
        get() {
        AppMethodBeat.i(149202)
        val longValue = roomProvider?.getRoom()?.creatorId ?: 0L
        AppMethodBeat.o(149202)
        return longValue
    }

    private var listener: GiftListener? = null

    /**
     * Example: with no selected user and creator 42 this gives 42; with a selected user of uid 7
     * it gives 7; with neither it gives 0.
     */
    override val toUid: Long
        get() {
        AppMethodBeat.i(149186)
        val longValue = when {
            selectedUser == null -> roomProvider?.getRoom()?.creatorId
            else -> selectedUser?.uid
        } ?: 0L
        AppMethodBeat.o(149186)
        return longValue
    }

    /**
     * toUid is recomputed on each read here, so all reads see the same selection only while
     * selectedUser is not changed concurrently.
     */
    override val toUserInfo: BaseUserModel
        get() {
        AppMethodBeat.i(149196)
        val userInfo = UserInfoCache.getInstance().getUserInfo(toUid)
        var result: BaseUserModel = BaseUserModel().apply {
            userID = toUid.toString()
            // On a cache miss the model keeps only userID, unless the uid is the creator's, in
            // which case the room supplies the creator's avatar and name.
            if (userInfo == null) {
                val uid = toUid
                if (roomProvider?.getRoom() != null && uid == roomProvider?.getRoom()?.creatorId) {
                    userID = roomProvider?.getRoom()?.creatorId?.toString()
                    avatar = roomProvider?.getRoom()?.creatorProfileImage
                    stageName = roomProvider?.getRoom()?.creatorName
                }
            } else {
                avatar = userInfo.profile_image
                stageName = userInfo.nickName
            }
        }
        // On a cache hit, the result is the parsed cache entry, which replaces the model built
        // above.
        if (userInfo != null) {
            result = UserInfo.parseFromUserInfo(userInfo)
        }
        AppMethodBeat.o(149196)
        return result
    }

    /**
     * comboCount is also written into the noble page URL by onRechargeClick.
     */
    override val comboCount: Int get() = 2

    override val intimacyUid: String? get() = null

    override val quantity: Int get() = 3

    override val scenes: String get() = "ktv_chat"

    override val orderId: String get() = ""

    /**
     * Kotlin's toString on a null id gives the text "null" when there is no room; onRechargeClick
     * puts this value into the noble page URL.
     */
    override val sceneTag: String
        get() {
            AppMethodBeat.i(149190)
            val result = roomProvider?.getRoom()?.id.toString()
            AppMethodBeat.o(149190)
            return result
        }
    override val giftId: Long
        get() = 0L
    override val isAnonymous: Boolean
        get() = false
    override val sendTime: Long
        get() {
            AppMethodBeat.i(149188)
            val result = roomProvider?.getRoom()?.creatorId ?: 0L
            AppMethodBeat.o(149188)
            return result
        }

    /**
     * Fetched anew from SeatUtils on each access with no caching; sourceTag, onLuckyGiftPlay and
     * getAllSeatMultiplier all read it.
     */
    private val uidViewMap: HashMap<Long, View>
        get() {
            AppMethodBeat.i(149241)
            val uidViewMap = SeatUtils.getUserViewMap()
            AppMethodBeat.o(149241)
            return uidViewMap
        }

    // Comma-separated uids of all users that currently have a seat view
    override val sourceTag: String
        get() {
            AppMethodBeat.i(149209)
            // isSelfSelected returns inRoom, so the tag is empty after setToUser and filled only
            // after clearToUser.
            if (!isSelfSelected()) {
                AppMethodBeat.o(149209)
                return ""
            }
            val buffer = uidViewMap
            if (buffer.isEmpty()) {
                AppMethodBeat.o(149209)
                return ""
            }
            val stringBuffer = StringBuffer()
            for (uid in buffer.keys) {
                stringBuffer.append(uid)
                stringBuffer.append(",")
            }
            // Drops the trailing comma, for example "5,9," becomes "5,9"; the uid order follows
            // HashMap iteration, not seat order.
            val result = when {
                stringBuffer.endsWith(",", true) && stringBuffer.isNotEmpty() -> stringBuffer.substring(0, stringBuffer.length - 1)
                else -> ""
            }
            AppMethodBeat.o(149209)
            return result
        }

    // Falls back to a user built from the room creator when the cache has no entry
    private val buildCreatorUserInfo: UserInfo?
        private get() {
            // The cache lookup uses toUid, which means the creator only while selectedUser is
            // null; the fallback gives the user one role, Founder.
            AppMethodBeat.i(149131)
            var userInfo = UserInfoCache.getInstance().getUserInfo(toUid)
            if (userInfo == null && roomProvider != null && roomProvider?.getRoom() != null) {
                userInfo = UserInfo()
                userInfo.uid = roomProvider?.getRoom()?.creatorId!!
                userInfo.nickName = roomProvider?.getRoom()?.creatorName
                userInfo.profile_image = roomProvider?.getRoom()?.creatorProfileImage
                val role = ArrayList<Int>()
                role.add(KTVMemberRole.Founder.id)
                userInfo.roles = role
            }
            AppMethodBeat.o(149131)
            return userInfo
        }
    /**
     * Supplies no user list to the panel.
     */
    override fun getUserList(): List<BaseUserModel>? = null

    /**
     * Returns null while no recipient is selected, otherwise a model parsed from selectedUser.
     */
    override fun getCurrentUser(): BaseUserModel? {
            AppMethodBeat.i(149213)
            val userInfo = selectedUser
            if (userInfo != null) {
                val baseUserModel = UserInfo.parseFromUserInfo(userInfo)
                AppMethodBeat.o(149213)
                return baseUserModel
            }
            AppMethodBeat.o(149213)
            return null
        }

    override fun isSelfSelected(): Boolean {
        return inRoom
    }

    fun setRoomProvider(roomProvider: RoomStateManager?) {
        this.roomProvider = roomProvider
    }

    /**
     * Delegates to the base open handler and logs.
     */
    override fun onPanelOpen() {
        AppMethodBeat.i(149173)
        super.onOpenPanel()
        Logger.v(logTag, "onUserWealthClick")
        AppMethodBeat.o(149173)
    }

    override fun onPanelShown() {
        AppMethodBeat.i(149158)
        super.onPanelShown()
        Logger.v(logTag, "onShowComplete")
        AppMethodBeat.o(149158)
    }

    override fun onPanelHidden() {
        AppMethodBeat.i(149161)
        super.onPanelHidden()
        Logger.v(logTag, "onHideComplete")
        AppMethodBeat.o(149161)
    }

    /**
     * Registers this controller as the send-to-user provider and applies ReduceScoreGiftFilter to
     * the selector.
     */
    override fun onSelectorAttached(giftSelectorPanel: GiftSelectorView?) {
        AppMethodBeat.i(149121)
        super.onSelectorViewCreated(giftSelectorPanel)
        giftSelectorPanel?.setUserInfoVisible(true)
        giftSelectorPanel?.setUserDataCardVisible(true)
        giftSelectorPanel?.setDownArrowVisible(true)
        giftSelectorPanel?.setIGiftViewSendToUser(this)
        giftSelectorPanel?.setSource("KTV")
        giftSelectorPanel?.setGiftFilter(ReduceScoreGiftFilter)
        AppMethodBeat.o(149121)
    }

    /**
     * The base send runs first; a room experience card then closes the selector.
     */
    override fun onGiftSend(giftInfo: GiftInfoModel?) {
        AppMethodBeat.i(149167)
        Logger.v(logTag, "onBackPackToSend")
        if (hostActivity == null) {
            AppMethodBeat.o(149167)
            return
        }
        super.onGiftSend(giftInfo)
        if (giftInfo?.isKtvRoomExpCard() == true) {
            dismissGiftSelector()
        }
        AppMethodBeat.o(149167)
    }

    override fun canSendGift(giftInfo: GiftInfoModel, quantity: Int): Boolean {
        AppMethodBeat.i(149163)
        Logger.v(logTag, "onGiftSelectedToSend:$giftInfo")
        val result = super.canSendGift(giftInfo, quantity)
        AppMethodBeat.o(149163)
        return result
    }

    /**
     * Plays the model through the manager only; GiftListener is not notified.
     */
    fun sendGift(model: GiftPlayModel?) {
        AppMethodBeat.i(149147)
        giftListener?.playGift(model)
        AppMethodBeat.o(149147)
    }

    /**
     * Gifts the user sent are queued on the realtime path and others play at once; both then reach
     * playWithFlag.
     */
    fun playGift(model: GiftPlayModel?, isUserSelfSend: Boolean) {
        AppMethodBeat.i(149138)
        if (isUserSelfSend) {
            giftListener?.queueRealtime(model)
        } else {
            giftListener?.playInstant(model)
        }
        giftListener?.playWithFlag(model, isUserSelfSend)
        AppMethodBeat.o(149138)
    }

    /**
     * A null list becomes empty and null points are dropped, so the manager always gets new
     * non-null lists.
     */
    fun playGiftPath(model: GiftPlayModel?, startPoint: ArrayList<Point?>?, endPoint: ArrayList<Point?>?) {
        AppMethodBeat.i(149143)
        giftListener?.setPathPositions(model, ArrayList(startPoint?.filterNotNull() ?: emptyList()), ArrayList(endPoint?.filterNotNull() ?: emptyList()))
        AppMethodBeat.o(149143)
    }

    /**
     * inRoom is cleared and the user set before the fallback, so buildCreatorUserInfo resolves
     * toUid to the creator; with no room and no cache entry, selectedUser stays null.
     */
    fun setToUser(user: UserInfo?) {
        AppMethodBeat.i(149124)
        inRoom = false
        selectedUser = user

        if (selectedUser == null) {
            selectedUser = buildCreatorUserInfo
        }
        showTouristLogin()
        AppMethodBeat.o(149124)
    }

    fun setListener(listener: GiftListener?) {
        this.listener = listener
    }

    /**
     * The reverse of setToUser: toUid goes back to the creator and sourceTag may list seat uids
     * again.
     */
    fun clearToUser() {
        AppMethodBeat.i(149125)
        selectedUser = null
        inRoom = true
        showTouristLogin()
        AppMethodBeat.o(149125)
    }

    override fun onGiftSpecialItemSelect(giftInfo: GiftInfoModel?) {
        AppMethodBeat.i(149228)
        super.onGiftSpecialItemSelect(giftInfo)
        listener?.onGiftSpecialItemSelect(giftInfo)
        AppMethodBeat.o(149228)
    }

    /**
     * Needs a current user; the !! throws when UserManager2 has none.
     */
    override fun onRechargeClick() {
        AppMethodBeat.i(149179)
        val user = UserManager2.getCurrentUser()
        val nobleUser = user!!.nobleUserModel
        if (!TextUtils.isEmpty(nobleUser?.nobleUrl)) {
            // Fill in the room and combo placeholders of the noble page URL
            var pageUrl = nobleUser?.nobleUrl
            // Case-sensitive replacement; for example, with room id 1001 the markers become "1001"
            // and "2".
            pageUrl = pageUrl!!.replace("XXXXXX", sceneTag, false)
            pageUrl = pageUrl.replace("YYYYYY", comboCount.toString(), false)
            LinkRouter.openWithDefault(activity, pageUrl)
        }
        AppMethodBeat.o(149179)
    }

    override fun onGiftReadyToSend() {
        AppMethodBeat.i(149171)
        Logger.v(logTag, "onGiftReadyToSend")
        if (hostActivity == null) {
            AppMethodBeat.o(149171)
            return
        }
        // A null or empty pending list ends here, before the listener is called.
        if (pendingGifts.isNullOrEmpty()) {
            AppMethodBeat.o(149171)
            return
        }
        // Only the first pending gift reaches the listener, and it is read before super.onGiftReadyToSend
        // runs.
        listener?.onSendGift(pendingGifts[0])
        // The base class then sends the pending gifts.
        super.sendPendingGifts()
        AppMethodBeat.o(149171)
    }

    /**
     * Null models are dropped, but the trace exit call still runs.
     */
    override fun onUserDataCard(model: BaseUserModel?) {
        AppMethodBeat.i(149181)
        model
                ?: run {
                    AppMethodBeat.o(149181)
                    return
                }
        listener?.onUserDataCard(model)
        AppMethodBeat.o(149181)
    }

    /**
     * With at least one seat view the manager auto-plays; with none it uses the plain play path.
     * The listener is told in both cases.
     */
    override fun onLuckyGiftPlay(giftPlayModel: GiftPlayModel) {
        AppMethodBeat.i(149222)
        if (uidViewMap.size > 0) {
            giftListener?.playAuto(giftPlayModel)
        } else {
            giftListener?.playGift(giftPlayModel)
        }
        listener?.onSendLuckBox(giftPlayModel)
        AppMethodBeat.o(149222)
    }

    override fun canSendNow(giftInfo: GiftInfoModel?): Boolean {
        AppMethodBeat.i(149233)
        // A null gift does not pass here; like an experience card, it falls through to the room
        // level check.
        if (giftInfo != null && !giftInfo.isKtvRoomExpCard()) {
            AppMethodBeat.o(149233)
            return true
        }
        // Room experience cards need a room with a level above zero
        if ((roomProvider?.getRoom()?.level ?: 0) > 0) {
            AppMethodBeat.o(149233)
            return true
        }
        ToastUtils.showShortRes(R.string.ktv_exp_card_room_level_limit)
        AppMethodBeat.o(149233)
        return false
    }

    /**
     * Builds one failure event, lets the room's bypass extras add fields, and sends it to both the
     * event logger and the file log; any exception is logged and swallowed.
     */
    override fun reportGiftFailure(gift: GiftInfoModel, quantity: Int, failCode: Int, desc: String?) {
        AppMethodBeat.i(149219)
        try {
            val paramMap = HashMap<String, Any?>()
            paramMap["result"] = failCode
            // A null desc is recorded as the text "null".
            paramMap["reason"] = desc.toString()
            paramMap["gift_id"] = gift.gift_id
            paramMap["gift_count"] = quantity
            // touid comes from the cache entry for toUid, or from the creator fallback.
            paramMap["touid"] = buildCreatorUserInfo?.uid
            paramMap["userid"] = UserManager2.getCurrentUserId().toString()
            paramMap["balance"] = GiftBackpackState.gems
            paramMap["to_sub_uid"] = roomProvider?.getRoom()?.creatorId.toString()
            paramMap["work_type"] = 2
            roomProvider?.getLogExtras()?.bypass?.fillMap(paramMap)
            AppEventLogger.getInstance().reportEvent("party_room", "send", "gift", "", paramMap)
            FileLog.info("gift", paramMap.toString())
        } catch (e: Exception) {
            Logger.d("", e.localizedMessage)
        }
        AppMethodBeat.o(149219)
    }

    override fun getRechargeType(): Int {
        return 4
    }

    /**
     * Equals the number of seat views; for example, 5 seated users give 5 and an empty map gives
     * 0.
     */
    override fun getAllSeatMultiplier(): Int {
        AppMethodBeat.i(149238)
        val result = uidViewMap.size
        AppMethodBeat.o(149238)
        return result
    }

    private object ReduceScoreGiftFilter : GiftFilter {
        override fun matches(giftInfo: GiftInfoModel?): Boolean {
            AppMethodBeat.i(149094)
            // A null gift counts as a match; otherwise the gift's reduce-score flag decides.
            val result = giftInfo?.isReduceScoreGift() ?: true
            AppMethodBeat.o(149094)
            return result
        }
    }

    /**
     * Runs after the property initializers; the manager is given all three play views, and this
     * controller becomes its gift click listener.
     */
    init {
        AppMethodBeat.i(149250)
        giftListener = GiftPlayManager().apply {
            setRealtimePlayView(realtimeView)
            setBigPlayView(bigPlayView)
            setPathPlayView(pathView)
        }
        giftListener?.setGiftClickListener(this)
        AppMethodBeat.o(149250)
    }

}
