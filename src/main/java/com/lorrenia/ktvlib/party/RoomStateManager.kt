/*
 * Keeps the in-memory state of one party room as the signed-in user sees it. This covers the room
 * bean and its extras, the user's relation and roles, seats, members, the song queue and current
 * singer, and side features such as PK, turntable, gift challenge and red envelopes. Role checks
 * combine the relation flags with the room's creator id, and play position comes from the room's
 * audio player or from the queue singer's reported time. Guardian changes write into the room
 * bean, post a RoomInfoChangedEvent and rearm an expiry timer held in a shared
 * CompositeDisposable. Song data moves from two cache slots into maps keyed by singing id, with 0
 * for the user's own song, and lookups pick the key by whether the user is the starting singer.
 */
package com.lorrenia.ktvlib.party

import android.annotation.SuppressLint
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.baserecord.RecordPathUtils
import com.lorrenia.framework.App
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent
import com.lorrenia.ktvlib.log.PartyLogExtras
import com.lorrenia.ktvlib.log.PartyLogReporter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.SeatUtils
import com.lorrenia.recorderinterfacelib.model.AudioEffectModel
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.audio.SMNoteInfo
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.audio.parms.effect.AEParam
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.recorder.audio.AudioEffectManager
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.ktv.bean.ApplySeatListResponse
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean
import com.lorrenia.quasato.ktv.bean.GuardianBean
import com.lorrenia.quasato.ktv.bean.KtvRoomPkConfig
import com.lorrenia.quasato.ktv.bean.KtvRoomStageInfo
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.RoomExtraBean
import com.lorrenia.quasato.ktv.bean.RoomRelationBean
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.online.bean.KTVMemberRole
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse
import com.lorrenia.quasato.online.binder.ObjectList
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeItem
import com.lorrenia.quasato.online.smgateway.bean.QueueItem
import com.lorrenia.quasato.online.smgateway.bean.Singer
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatSong
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatIntimacyRelation
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongInfo
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes
import com.lorrenia.quasato.user.animation.FollowCache
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStatus
import com.lorrenia.quasato.online.smgateway.bean.turntable.TurntableStatus
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel
import java.io.File
import java.util.concurrent.TimeUnit

class RoomStateManager {

    private var room: RoomBean? = null
    private var roomExtra: RoomExtraBean? = null
    private var binder: ObjectList? = null
    private var messageItems: ObjectList? = null
    private var joinMessageHidden: Boolean = false
    private var playerType: Int = 0
    private var seatItems: List<SeatItem>? = null
    private var seatInfoList: List<SeatInfo>? = null
    private var seatIntimacyMap: Map<String, SeatIntimacyRelation>? = null
    private var userList: List<UserInfo>? = null
    private var relation: RoomRelationBean = RoomRelationBean()
    private var seatLocked: Boolean = false
    /**
     * Seat index of the current user; -1 means no seat, and resetState returns it to -1.
     */
    private var seatIndex: Int = -1
    private var logExtras: PartyLogExtras? = null
    private var partyLogger: PartyLogReporter? = null
    private var queueResponse: GetQueueRes? = null
    private var currentQueueItem: QueueItem? = null
    private var cutsing: Boolean = false
    private var envelopConfig: RpEnvelopConfigResponse? = null
    private var stageReady: Boolean = false
    private var onStage: Boolean = false
    private var starCount: Long = 0L
    private var onlineCount: Int = 0
    private var roomType: Int = 0
    private var giftChallenge: GiftChallengeItem? = null
    private var seatSongInfo: SeatSongInfo? = null
    private var mediaBean: SMMediaBean? = null
    private var staged: Boolean = false
    private var turntableStatus: TurntableStatus? = null
    /**
     * Read back through getSeatSlot; stays -1 until setLastIndex is called.
     */
    private var lastIndex: Int = -1
    private var applySeatList: ApplySeatListResponse? = null
    private var pkConfig: KtvRoomPkConfig? = null
    private var pkStatus: KtvRoomPkStatus? = null
    private var pkCount: Int = 0
    private var seatApplyCount: Int = 0
    private var multiPlayerPlaying: Boolean = false
    private var multiPlayerPlayId: Int = 0
    private var audioPaused: Boolean = false
    private var micCount: Int = 0
    private var songStartIndex: Int = 0
    private var chorusPending: Boolean = false
    /**
     * Created on first use. The guardian expiry timer is the only thing added to it here, so
     * clearing it in scheduleGuardianExpiry or resetState cancels a pending expiry.
     */
    private val disposables: Lazy<io.reactivex.disposables.CompositeDisposable> = lazy {
        io.reactivex.disposables.CompositeDisposable()
    }
    private var familyActivity: FamilyActivityBean? = null
    /**
     * Song caches for the current singer and for the user's own song; resetState does not touch
     * them.
     */
    private var caches: RoomCaches = RoomCaches()
    /**
     * A blank stage info returned by getCachedStageInfo, separate from the room's own stage info
     * that getStageInfo reads.
     */
    private var stageInfo: KtvRoomStageInfo = KtvRoomStageInfo()

    private fun getDisposables(): io.reactivex.disposables.CompositeDisposable {
        return disposables.value
    }

    // Clears the guardian once its remaining validity has elapsed
    private fun scheduleGuardianExpiry() {
        // The first angel is cast to UserBean to read its expiry; with no room or no angels the
        // method ends with nothing scheduled.
        val guardian = getGuardianUser() as GuardianBean.UserBean?
        if (guardian != null) {
            // getExpires is compared with elapsedRealtime, so it is read as a time on the boot
            // clock: an expiry of 50000 while the clock reads 20000 gives a 30000 ms timer.
            val expiresTime = guardian.getExpires() - SystemClock.elapsedRealtime()
            if (guardian.valid && expiresTime > 0) {
                // Clearing first drops any earlier timer, so at most one expiry is pending; the
                // timer fires on the main thread.
                getDisposables().clear()
                getDisposables().add(
                    io.reactivex.Observable.timer(expiresTime, TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(object : io.reactivex.functions.Consumer<Long> {
                            override fun accept(it: Long) {
                                // setGuardianStatus(null) removes the guardian, posts the change
                                // and calls back into this method, which then finds no guardian
                                // and stops.
                                setGuardianStatus(null)
                            }
                        })
                )
            } else {
                // A guardian that is invalid or already expired is removed at once; the recursion
                // ends because the guardian is then null.
                setGuardianStatus(null)
            }
        }
    }

    private fun setRoomGuardian(guardian: GuardianBean?) {
        this.room?.guardian = guardian
    }

    /**
     * The first call keeps the given bean as is; once a room is held, later calls store the bean's
     * cloneBean result instead. Unlike setRoomAndLogExtras, this does not rearm the guardian
     * timer.
     */
    fun setRoom(room: RoomBean) {
        if (this.room != null) {
            this.room = room.cloneBean()
        } else {
            this.room = room
        }
    }

    fun getRoom() = room

    fun isRoomManager(): Boolean {
        // Contract singers are not counted as managers.
        return isRoomOwner() || isCoOwner() || isAdmin()
    }

    fun isRoomOwner(): Boolean {
        // Owner either by the relation's founder flag or because the signed-in user id equals the
        // room's creator id compared as a string.
        return this.relation?.isFounder == true || TextUtils.equals(UserManager2.getCurrentUserId(), room?.creatorId.toString())
    }

    fun getUserList(): List<UserInfo>? {
        return userList
    }

    fun getUserCount(): Int {
        return userList?.size ?: 0
    }

    fun getRoomExtra(): RoomExtraBean? {
        return roomExtra
    }

    fun setRoomExtra(roomExtra: RoomExtraBean) {
        this.roomExtra = roomExtra
    }

    fun getRoomMode(): Int {
        // 0 when the extras or their room are missing.
        return roomExtra?.room?.roomMode ?: 0
    }

    fun isApplySeatRequired(): Boolean {
        // Seats need an application only when the apply type is 1; a missing config answers false.
        return roomExtra?.applyJoinSeatConfig?.applySeatType == 1
    }

    fun setRoomType(type: Int) {
        this.roomType = type
    }

    fun isSoloRoom(): Boolean {
        // Only roomType 1 counts as solo; resetState sets it back to 0.
        return roomType == 1
    }

    fun setRoomMode(roomMode: Int) {
        room?.roomMode = roomMode
    }

    fun setChatStreamType(chatStreamType: Int) {
        room?.chatStreamType = chatStreamType
    }

    fun setCutsingTime(cutsingTime: Int?) {
        room?.cutsingTime = cutsingTime
    }

    fun setCutsingLimit(cutsingLimit: Int?) {
        room?.cutsingLimit = cutsingLimit
    }

    /**
     * Stores the bean without cloning, then arms or clears the guardian timer from the new room's
     * guardian.
     */
    fun setRoomAndLogExtras(room: RoomBean, extras: PartyLogExtras) {
        this.room = room
        this.logExtras = extras
        scheduleGuardianExpiry()
    }

    /**
     * Clears per-session data, including pkStatus, while the room, room extras, log extras, star
     * count, PK config, envelope config and song caches are kept.
     */
    fun resetState() {
        queueResponse = null
        currentQueueItem = null
        binder = null
        messageItems = null
        // subList(0, 0) leaves an empty list when one was set, so getSeatItems and getUserList
        // return no entries and getUserCount gives 0; a null list stays null.
        seatItems = seatItems?.subList(0, 0)
        seatInfoList = null
        seatIntimacyMap = null
        userList = userList?.subList(0, 0)
        seatLocked = false
        seatIndex = -1
        roomType = 0
        giftChallenge = null
        seatSongInfo = null
        staged = false
        turntableStatus = null
        relation = RoomRelationBean()
        applySeatList = null
        pkStatus = null
        // Clearing the disposables cancels a pending guardian expiry timer.
        getDisposables().clear()
        familyActivity = null
        onlineCount = 0
        audioPaused = false
        songStartIndex = 0
    }

    /**
     * Builds the common parameters for party log records. The map stays empty when there is no
     * room or no log extras, and an exception part way through keeps whatever was already added.
     */
    fun getBaseLogRecordParams(): Map<String, Any> {
        val params = HashMap<String, Any>()
        try {
            var leadSingerCount = 0
            var adminCount = 0
            var hasOwner = 0
            // Members without roles are skipped. Owner is a 0/1 flag while admins and contract
            // singers are counted, so two admins and one founder give admin 2 and owner 1.
            userList?.forEach { info ->
                val roles = info.roles ?: return@forEach
                if (roles.contains(KTVMemberRole.Founder.id)) {
                    hasOwner = 1
                }
                if (info.roles.contains(KTVMemberRole.ContractSinger.id)) {
                    leadSingerCount++
                }
                if (info.roles.contains(KTVMemberRole.Admin.id)) {
                    adminCount++
                }
            }
            // queue_null stays when there is no singer or its status is neither 1 nor 0.
            var status = "queue_null"
            if (getSinger() != null) {
                if (getSinger()?.status == 1) {
                    status = "singing"
                } else if (getSinger()?.status == 0) {
                    status = "queue_change"
                }
            }
            val room = this.room
            if (room != null && logExtras != null) {
                // Room mode 1 is logged as multi_card; every other mode is logged as solo_card.
                params["container_type"] = if (room.roomMode == 1) "multi_card" else "solo_card"
                params["source"] = logExtras?.record?.source ?: ""
                params["page"] = logExtras?.record?.page ?: ""
                params["room_id"] = this.room?.id ?: ""
                params["room_index"] = this.room?.index ?: ""
                params["level"] = this.room?.level ?: 0
                params["people"] = getUserCount()
                params["queue"] = getQueueItems()?.size ?: 0
                params["stars"] = starCount
                params["owner"] = hasOwner
                params["admin"] = adminCount
                params["lead_singer"] = leadSingerCount
                params["status"] = status
                params["network"] = NetworkUtils2.getNetworkType(App.INSTANCE)
            }
        } catch (e: Exception) {
            Log.e("", "getBaseLogRecordParams", e)
        }
        return params
    }

    /** Whether the user folded the turntable panel into its small entry. */
    private var turntableMinimized = false

    fun isTurntableMinimized() = turntableMinimized

    fun setTurntableMinimized(minimized: Boolean) {
        turntableMinimized = minimized
    }

    fun setTurntableStatus(turntableStatus: TurntableStatus?) {
        this.turntableStatus = turntableStatus
    }

    fun getTurntableStatus() = turntableStatus

    fun setAudioPaused(audioPaused: Boolean) {
        this.audioPaused = audioPaused
    }

    fun isAudioPaused() = audioPaused

    fun getBinder(): ObjectList {
        // Created on first call and kept until resetState sets it to null, so callers share one
        // list between resets.
        if (binder == null) {
            binder = ObjectList()
        }
        return binder ?: ObjectList()
    }

    /** The rows the room's chat list shows (the binder's messages less hidden join lines); kept with the binder. */
    fun getMessageItems(): ObjectList {
        // Created lazily like the binder and dropped with it by resetState.
        if (messageItems == null) {
            messageItems = ObjectList()
        }
        return messageItems ?: ObjectList()
    }

    /** The chat switch of the room: on hides the join lines of normal users from the chat list. */
    fun setSwitchOn(on: Boolean) {
        joinMessageHidden = on
    }

    fun isJoinMessageHidden() = joinMessageHidden

    /** The singer type (solo or chorus part) picked for the selected song. */
    fun setPlayerType(type: Int) {
        playerType = type
    }

    fun getPlayerType() = playerType

    fun getLogExtras() = logExtras

    fun setPartyLogger(logger: PartyLogReporter?) {
        this.partyLogger = logger
    }

    fun getPartyLogger(): PartyLogReporter? {
        return partyLogger
    }

    fun setUserList(list: List<UserInfo>?) {
        this.userList = list
    }

    fun setSeatItems(list: List<SeatItem>?) {
        this.seatItems = list
    }

    fun getSeatItems() = seatItems

    fun setOnStage(onStage: Boolean) {
        this.onStage = onStage
    }

    fun isOnStage() = onStage

    fun setStageReady(ready: Boolean) {
        this.stageReady = ready
    }

    fun isStageReady() = stageReady

    fun setStaged(staged: Boolean) {
        this.staged = staged
    }

    fun isStaged() = staged

    fun getStageInfo(): KtvRoomStageInfo? {
        return room?.roomStageInfo
    }

    fun setSeatLocked(locked: Boolean) {
        this.seatLocked = locked
    }

    fun isSeatLocked() = seatLocked

    fun setRelation(relation: RoomRelationBean) {
        this.relation = relation
    }

    fun getRelation() = relation

    fun getGuardian(): GuardianBean? {
        return room?.guardian
    }

    fun getGuardianUser(): UserModel? {
        // Only the first angel is treated as the guardian; an empty list or a missing guardian
        // gives null.
        return room?.guardian?.angels?.firstOrNull()
    }

    fun getGuardianUserId(): String {
        // An empty string when there is no guardian; the id checks below treat it as no match.
        return getGuardianUser()?.userID ?: ""
    }

    fun isGuardian(userId: String?): Boolean {
        val guardianId = getGuardianUserId()
        // An empty guardian id never matches, not even an empty userId.
        return guardianId.isNotEmpty() && guardianId == userId
    }

    /**
     * The guardian guide is shown once: the first call for a signed-in user answers false and
     * records it in the user's party preferences, later calls answer true.
     */
    fun hasSeenGuardianGuide(user: UserModel?): Boolean {
        if (user == null || !PartyPreferences.isNeedShowPartyGuardianGuide) {
            return true
        }
        PartyPreferences.isNeedShowPartyGuardianGuide = false
        return false
    }

    /**
     * Posts event code 4 and rearms the expiry timer; nothing happens while no room is held.
     */
    fun setGuardianStatus(guardian: GuardianBean?) {
        room?.let {
            setRoomGuardian(guardian)
            // 通知观察者动态变化了
            RxEventBus.getInstance().post(RoomInfoChangedEvent(it.id, it, 4))
            scheduleGuardianExpiry()
        }
    }

    /**
     * Same as setGuardianStatus but posts code 5.
     */
    fun setGuardianAndRefresh(guardian: GuardianBean?) {
        room?.let {
            setRoomGuardian(guardian)
            // 通知观察者动态变化了
            RxEventBus.getInstance().post(RoomInfoChangedEvent(it.id, it, 5))
            scheduleGuardianExpiry()
        }
    }

    /**
     * Posts code 6 and, unlike the two setters above, leaves the expiry timer as it was.
     */
    fun setGuardianSilently(guardian: GuardianBean) {
        room?.let {
            setRoomGuardian(guardian)
            // 通知观察者动态变化了
            RxEventBus.getInstance().post(RoomInfoChangedEvent(it.id, it, 6))
        }
    }

    /**
     * Reconciles the room's admin, broad and co-owner lists with one member's flags. The bean
     * built from userInfo is added to each list whose flag it has and removed from each list whose
     * flag it lost. Lists that are not mutable, and a null bean, are left alone. Matching uses the
     * bean's equals, so a member who loses admin is removed from admins but stays in coOwners
     * while still flagged there.
     */
    fun updateRoomAdmins(userInfo: UserInfo) {
        room?.let {
            val userBean = RoomBean.buildUserBeanByUserInfo(userInfo)
            if (userBean != null) {
                (it.admins as? MutableList<RoomBean.RoomUserModel>)?.let { list ->
                    if (list.contains(userBean)) {
                        if (!userBean.isAdmin) {
                            list.remove(userBean)
                        }
                    } else {
                        if (userBean.isAdmin) {
                            list.add(userBean)
                        }
                    }
                }
                (it.broads as? MutableList<RoomBean.RoomUserModel>)?.let { list ->
                    if (list.contains(userBean)) {
                        if (!userBean.isBroad) {
                            list.remove(userBean)
                        }
                    } else {
                        if (userBean.isBroad) {
                            list.add(userBean)
                        }
                    }
                }
                (it.coOwners as? MutableList<RoomBean.RoomUserModel>)?.let { list ->
                    if (list.contains(userBean)) {
                        if (!userBean.isCoOwner) {
                            list.remove(userBean)
                        }
                    } else {
                        if (userBean.isCoOwner) {
                            list.add(userBean)
                        }
                    }
                }
            }
        }
    }

    fun isCutsingLimited(): Boolean {
        // Cutting is limited only when a cut time is set. It then applies to everyone if the room
        // limits all, otherwise only to users who are not owner, co-owner, admin or contract
        // singer.
        return (room?.isCutsingLimitAll == true || (!isRoomOwner() && !isCoOwner() && !isAdmin() && !relation.isContractSinger)) && getCutsingMillis() != 0L
    }

    fun getCutsingMillis(): Long {
        // The room's cut time is in seconds, so 5 gives 5000 ms; a missing value gives 0, which
        // turns the limit off.
        return room?.cutsingTime?.let { it * 1000L } ?: 0L
    }

    fun setSeatIndex(seatIndex: Int) {
        this.seatIndex = seatIndex
    }

    fun getSeatIndex() = seatIndex

    fun isCurrentUserId(userId: String): Boolean {
        // True only when the room's guardian has a non-empty id equal to userId.
        return !TextUtils.isEmpty(getGuardianUserId()) &&
                !TextUtils.isEmpty(userId) &&
                getGuardianUserId() == userId
    }

    fun <T : UserModel> isCurrentUserModel(user: T?): Boolean {
        // The same test against a user model's id; a null user answers false.
        return !TextUtils.isEmpty(getGuardianUserId()) &&
                user != null &&
                getGuardianUserId() == user.userID
    }

    fun isMeInQueue(): Boolean {
        // Each queue item decides whether it belongs to the current user; with no queue the answer
        // is false.
        queueResponse?.queueItems?.forEach {
            if (it.isMeInQueueItem()) {
                return true
            }
        }
        return false
    }

    fun isChorusPending(): Boolean = chorusPending

    fun setChorusPending(pending: Boolean) {
        this.chorusPending = pending
    }

    fun findChorusQueueItem(): QueueItem? {
        // The first queue item in which the current user is a chorus member, or null.
        return queueResponse?.queueItems?.find { it.isMeInChorus() }
    }

    fun getChorusQueueItems(): List<QueueItem> {
        val result = mutableListOf<QueueItem>()
        queueResponse?.let {
            // A missing user id becomes -1 as the lookup key.
            val userId = UserManager2.getCurrentUserId()?.toLong() ?: -1L
            // If the user applied to join the current singer's chorus, a QueueItem is built from
            // the singer's singing id and uid. It is put first, ahead of the queued items in which
            // the user is a chorus member.
            if (it.singer.queueExtra?.chorus_applys_map?.containsKey(userId) == true) {
                val item = QueueItem()
                item.singing_id = it.singer.singing_id
                item.uid = it.singer.uid
                result.add(item)
            }
            it.queueItems?.forEach { item ->
                if (item.isMeInChorus()) {
                    result.add(item)
                }
            }
        }
        return result
    }

    fun isMeInMic(): Boolean {
        return getSinger()?.let {
            // True only when the queue's singer is the current user and is singing now.
            it.isMeInSinger() && it.isSinging()
        } ?: false
    }

    /** Songs can be added to the room's music player only by users sitting on a seat. */
    fun canRequestSong(): Boolean = isMeInSeatList()

    /** Guide tips stay hidden while the current user is singing, so they never cover the lyrics. */
    fun isTipBlocked(): Boolean = isMeInMic()

    fun isMeInSeatList(): Boolean {
        // Seat user ids are compared as strings with the signed-in id; with no signed-in user the
        // answer is false.
        val userId = UserManager2.getCurrentUserId()
        if (userId == null) {
            return false
        }
        getSeatItems()?.forEach {
            if (userId == it.userId.toString()) {
                return true
            }
        }
        return false
    }

    fun findMySeatItem(): SeatItem? {
        // Matches through UserManager2.isCurrentUser rather than a string compare; null when the
        // user has no seat.
        return getSeatItems()?.firstOrNull {
            UserManager2.isCurrentUser(it.userId.toString())
        }
    }

    fun isMeOnMic(): Boolean {
        val userId = UserManager2.getCurrentUserId()
        if (userId == null) {
            return false
        }
        getSeatItems()?.forEach {
            // Only the seat whose id is 100 counts here, not every seat the user may hold.
            if (userId == it.userId.toString() && it.seatId == 100) {
                return true
            }
        }
        return false
    }

    fun isMeInSeatSongList(): Boolean {
        val items = seatSongInfo?.seatSongItems ?: return false
        // A missing or unparsable id becomes 0 for the search; with no seat song info the answer
        // is false.
        val userId = UserManager2.getCurrentUserId()?.toLongOrNull() ?: 0L
        return items.firstOrNull { it.userId == userId } != null
    }

    fun getQueueResponse() = queueResponse
    fun getQueueItems() = queueResponse?.queueItems
    /**
     * 0 when there is no queue or no singer.
     */
    fun getSingingId(): Long = getSinger()?.singing_id ?: 0L

    fun getSinger(): Singer? {
        return queueResponse?.singer
    }

    fun setQueueResponse(response: GetQueueRes?) {
        queueResponse = response
    }

    /** When (elapsedRealtime) the queue's singer began to sing: the queue tells how long the singer has sung. */
    private var singerStartedAt: Long = 0L

    /** Takes a freshly fetched queue as the room's current one. */
    fun updateQueue(response: GetQueueRes) {
        setQueueResponse(response)
        // Records when the singer started by going back from now by the reported play time. With
        // the clock at 100000 and current_time 30000 it stores 70000, so 5 s later getCurrentTime
        // answers 35000.
        singerStartedAt = SystemClock.elapsedRealtime() - (response.singer?.current_time ?: 0L)
    }

    /**
     * Play position of the current song in ms: the room player's, else (a listener's) the singer's
     * reported time counted on since the queue came; 0 when nobody sings.
     */
    fun getCurrentTime(): Long = KtvRoomManager.modeController?.getAudioPlayer()?.position
        ?: if (Singer.isSingerSinging(getSinger())) SystemClock.elapsedRealtime() - singerStartedAt else 0L

    /** Whether the current user is known (from the follow cache) to follow the room's founder. */
    fun isFollowingFounder(): Boolean {
        val userId = UserManager2.getCurrentUserId() ?: return false
        val founderId = room?.creatorId ?: return false
        return FollowCache.isFollowed(userId, founderId.toString()) == true
    }

    fun setCurrentQueueItem(item: QueueItem?) {
        currentQueueItem = item
    }

    fun getCurrentQueueItem() = currentQueueItem

    fun getCurrentSingerUid(): Long {
        // Reading the uid also stamps the singer with the song's current position.
        getSinger()?.current_time = getCurrentTime()
        // 0 when there is no queue or no singer.
        return queueResponse?.singer?.uid?.toLong() ?: 0L
    }

    fun isMeReadyChorus(): Boolean {
        return getSinger()?.isMeReadyChorus() ?: false
    }

    fun isChorusActive(): Boolean {
        // The chorus counts as active once the singer is initialised and the user is in the
        // current chorus map, or while the singer sings and the user is a secondary chorus singer.
        // The checks run in that order.
        if (Singer.isSingerInit(getSinger()) && getSinger()?.isMeInCurrentChorusMap() == true) {
            return true
        }
        if (!Singer.isSingerSinging(getSinger())) {
            return false
        }
        return getSinger()?.isMeChorusSecondary() == true
    }

    fun getGiftChallenge() = giftChallenge

    fun setGiftChallenge(giftChallenge: GiftChallengeItem?) {
        this.giftChallenge = giftChallenge
    }

    fun hasCurrentChallenge(): Boolean {
        val result = giftChallenge != null
        // The debug toast is shown only on the main thread; calls from other threads still get the
        // answer without it.
        if (AppPreferences.isDebugEnabled() && Looper.getMainLooper() == Looper.myLooper()) {
            ToastUtils.show("本轮演唱是否正在挑战:$result")
        }
        return result
    }

    fun isCutsing() = cutsing

    fun setCutsing(cutsing: Boolean) {
        this.cutsing = cutsing
    }

    fun getMicCount() = micCount

    fun setMicCount(micCount: Int) {
        this.micCount = micCount
    }

    fun getSeatSongInfo() = seatSongInfo
    fun setSeatSongInfo(seatSongInfo: SeatSongInfo?) {
        this.seatSongInfo = seatSongInfo
    }

    fun getMediaBean() = mediaBean

    fun setMediaBean(mediaBean: SMMediaBean?) {
        this.mediaBean = mediaBean
    }

    fun getVocalPath(): String {
        // An empty string when there is no current record or no vocal track.
        return getCurrentSongRecord()?.audioInfo?.audioVocal?.path ?: ""
    }

    fun getCurrentMedia(): SMMediaBean? {
        // The starting singer reads the own-song entry at key 0; everyone else reads the entry for
        // the current singing id.
        return if (getSinger()?.isMeStartSinger() == true) {
            caches.records.mediaMap[0]
        } else {
            caches.records.mediaMap[getSingingId()]
        }
    }

    fun swapCaches() {
        // Copies the primary slot's log, song, state and media into the secondary slot, then
        // empties the primary slot and sets its id to -1. Resetting first would copy nulls.
        caches.secondarySlot.log = caches.primarySlot.log
        caches.secondarySlot.songResponse = caches.primarySlot.songResponse
        caches.secondarySlot.state = caches.primarySlot.state
        caches.secondarySlot.media = caches.primarySlot.media
        resetCaches()
    }

    fun getCurrentSongResponse(): GetUserSongResponse? {
        return if (getSinger()?.isMeStartSinger() == true) {
            caches.records.songMap[0]
        } else {
            caches.records.songMap[getSingingId()]
        }
    }

    /**
     * The secondary slot holds the user's own song until cacheSelfRecords stores it under key 0.
     */
    fun getCurrentMediaCache() = caches.secondarySlot.media
    fun setCurrentMediaCache(media: SMMediaBean?) {
        caches.secondarySlot.media = media
    }

    fun getCurrentSong() = caches.secondarySlot.songResponse

    fun setCurrentSong(response: GetUserSongResponse?) {
        caches.secondarySlot.songResponse = response
    }

    fun setCurrentLog(log: LogRecordBean?) {
        caches.secondarySlot.log = log
    }

    fun setCurrentHasSongCache(state: Int) {
        // do nothing
    }

    fun getCurrentSongRecord(): SongRecordInfo? {
        return if (getSinger()?.isMeStartSinger() == true) {
            caches.records.recordMap[0]
        } else {
            caches.records.recordMap[getSingingId()]
        }
    }

    /**
     * Always the own-song media at key 0, whoever is singing.
     */
    fun getCachedMediaBean() = caches.records.mediaMap[0]

    fun getCachedLogCurrent() = caches.secondarySlot.log

    // cache to memory
    private fun cacheMedia(id: Long, media: SMMediaBean?) {
        // Key 0 is overwritten on every call, while any other key keeps its first value:
        // cacheMedia(42, a) then cacheMedia(42, b) leaves a. A null value is never stored. The
        // song and log caches below follow the same rule.
        if (id == 0L || !caches.records.mediaMap.containsKey(id)) {
            if (media != null) {
                caches.records.mediaMap[id] = media
            }
        }
    }

    // cache to memory
    private fun cacheUserSong(id: Long, resp: GetUserSongResponse?) {
        if (id == 0L || !caches.records.songMap.containsKey(id)) {
            if (resp != null) {
                caches.records.songMap[id] = resp
            }
        }
    }

    // cache to memory
    private fun cacheLogRecord(id: Long, log: LogRecordBean?) {
        if (id == 0L || !caches.records.logMap.containsKey(id)) {
            if (log != null) {
                caches.records.logMap[id] = log
            }
        }
    }

    // cache to memory
    private fun cacheSongRecord(id: Long, record: SongRecordInfo?) {
        // cacheSelfRecords calls this with key 0, where a non-null record always replaces the old
        // one.
        if (id == 0L || !caches.records.logMap.containsKey(id)) {
            if (record != null) {
                caches.records.recordMap[id] = record
            }
        }
    }

    // cache to memory
    fun cacheSingerRecords() {
        // A primary slot id below 0 means nothing is pending, so nothing is stored.
        if (getCacheId() < 0) {
            return
        }
        // cache as singer singing id
        cacheMedia(getCacheId(), getCachedMedia())
        // The primary slot's media, song and log are stored under its id, then resetCaches empties
        // the slot for the next singer.
        cacheUserSong(getCacheId(), getCachedSongResponse())
        cacheLogRecord(getCacheId(), getCachedLog())
        resetCaches()
    }

    // cache to memory
    fun cacheSelfRecords() {
        // cache as singer self id (0)
        cacheMedia(0, getCurrentMediaCache())
        cacheUserSong(0, getCurrentSong())
        cacheLogRecord(0, getCachedLogCurrent())
        // The record is built from the secondary slot before cacheSingerRecordsReset clears it;
        // reversing the two would build it from nulls.
        cacheSongRecord(0, buildSongRecord(getCurrentMediaCache(), getCurrentSong()))
        cacheSingerRecordsReset()
    }

    /**
     * Empties only the primary slot and marks it unused with id -1; the maps and the secondary
     * slot stay.
     */
    fun resetCaches() {
        setUserSongCache(null)
        setMediaCache(null)
        setLogCache(null)
        setCacheId(-1)
    }

    /**
     * Builds a record for the user's own song from the cached media and song response.
     */
    private fun buildSongRecord(media: SMMediaBean?, response: GetUserSongResponse?): SongRecordInfo {
        // The record folder is named by the current time in ms under the record path.
        val tempId = System.currentTimeMillis()
        val path = RecordPathUtils.recordPath + File.separator + tempId
        var recordInfo = SongRecordInfo(path, 2, media)
        // The effect is the one saved as the KTV audio effect, looked up by name, with no
        // parameters.
        recordInfo.audioInfo.effect = AudioEffectModel(AudioEffectManager.getInstance().getEffectByName2(RecordParamsStore.getInstance().getKtvAudioEffect()), null)
        // A missing response leaves noise reduction and the distortion tool off.
        recordInfo.audioInfo.isNoiseReductionEnable = response?.isNoiseReductionEnable ?: false
        recordInfo.audioInfo.isDistortionToolEnable = response?.isDistortionToolEnable ?: false
        recordInfo.audioInfo.keyChanges = response?.smKeyChanges
        // Tracks the new record lacks are skipped. The BGM track takes the instrumental path and
        // the song's id, title, cover and artist from the media.
        recordInfo.audioInfo.audioBGM?.also {
            it.path = response?.getInstrumentalPath(App.INSTANCE.applicationContext)
            it.id = media?.song?.id
            it.name = media?.song?.title
            it.coverUrl = media?.song?.cover_image
            it.artistId = media?.song?.artistId
            it.artistName = media?.song?.artist
        }
        recordInfo.audioInfo.audioGuide?.also {
            // The guide track plays the response's vocal path, while the vocal track gets only the
            // cover.
            it.path = response?.getVocalPath(App.INSTANCE.applicationContext)
        }
        recordInfo.audioInfo.audioVocal?.also {
            it.coverUrl = media?.song?.cover_image
        }
        recordInfo.lyricInfo.info = response?.getLyricInfo(App.INSTANCE.applicationContext)
        // The lyric start time falls back to 0 without lyric info; the sentence count tells
        // scoring how many sentences to expect.
        recordInfo.lyricInfo.startTime = (recordInfo.lyricInfo.info?.start ?: 0).toLong()
        recordInfo.lyricInfo.lyricPath = recordInfo.lyricInfo.info?.localPath
        recordInfo.scoreModel.lyricSentences = recordInfo.lyricInfo.info?.smLyricSentBeanList?.size ?: 0
        recordInfo.recordEditInfo
        return recordInfo
    }

    // clean memory cache
    private fun cacheSingerRecordsReset() {
        // Clears the secondary slot's song, media and log; its state is left as it was.
        setCurrentSong(null)
        setCurrentMediaCache(null)
        setCurrentLog(null)
    }

    fun getCachedMedia() = caches.primarySlot.media

    fun getCacheId() = caches.primarySlot.id
    fun setCacheId(id: Long) {
        caches.primarySlot.id = id
    }

    fun getCachedLog() = caches.primarySlot.log
    fun setLogCache(cacheLog: LogRecordBean?) {
        caches.primarySlot.log = cacheLog
    }

    fun getCacheState() = caches.secondarySlot.state
    fun setCacheState(cachedState: Int) {
        caches.primarySlot.state = cachedState
    }

    fun getCachedStageInfo() = stageInfo

    fun setMediaCache(cacheMedia: SMMediaBean?) {
        caches.primarySlot.media = cacheMedia
    }

    fun getCachedSongResponse() = caches.primarySlot.songResponse
    fun setUserSongCache(cacheUserSongResponse: GetUserSongResponse?) {
        caches.primarySlot.songResponse = cacheUserSongResponse
    }

    fun setScoreNote(maxScore: Int, noteInfo: SMNoteInfo?) {
        // Turns scoring on for the current record; nothing happens when no record is cached under
        // the current key.
        getCurrentSongRecord()?.also {
            it.scoreModel?.also {
                it.isNeedScore = true
                it.maxScore = maxScore
                it.noteInfo = noteInfo
            }
        }
    }

    fun updateSongScore(sentence: Int, score: Int, totalScore: Int) {
        getCurrentSongRecord()?.also {
            it.scoreModel?.also {
                it.userSentences = sentence
                // Each sentence's score is stored under its index, so a repeated index replaces
                // the earlier score.
                it.sentenceScore?.put(sentence, score)
                it.score = totalScore
                // The grade comes from the percentage of the max score, using integer division:
                // 450 of 500 gives 90, and a max score of 0 gives 0.
                it.grade = RatingUtils.toLevel(if (it.maxScore > 0) { totalScore * 100 / it.maxScore } else 0)
            }
        }
    }

    fun getSeatInfos(): List<SeatInfo> {
        if (seatInfoList == null) {
            // Default seats are created on first read, and again after setSeatInfos(null), so the
            // returned list is non-null.
            seatInfoList = SeatUtils.createDefaultSeats()
        }
        return seatInfoList!!
    }

    fun resetStageInfo() {
        // Replaces the seat list with fresh defaults; the room's stage info is not touched.
        seatInfoList = SeatUtils.createDefaultSeats()
    }

    fun setSeatInfos(list: List<SeatInfo>?) {
        this.seatInfoList = list
    }

    fun setSeatIntimacy(intimacy: Map<String, SeatIntimacyRelation>?) {
        this.seatIntimacyMap = intimacy
    }

    fun getSeatIntimacyMap() = seatIntimacyMap

    fun getOnlineCount() = onlineCount
    fun setOnlineCount(onlineCount: Int) {
        this.onlineCount = onlineCount
    }

    /**
     * Room-side switch for the "new singer" tag. The server marks new singers per user
     * (UserInfo.isNewSinger); the tag shows for them while this stays on.
     */
    var isNewSingerTagEnabled: Boolean = true

    private var starRank: Int = 0

    fun getStarRank() = starRank
    fun setStarRank(rank: Int) {
        this.starRank = rank
    }

    fun getStarCount() = starCount
    fun setStarCount(starCount: Long) {
        this.starCount = starCount
    }

    fun addStarCount(count: Long) {
        // Adds to the running total, which resetState does not clear.
        this.starCount += count
    }

    fun getEnvelopConfig() = envelopConfig

    fun setEnvelopConfig(envelopConfig: RpEnvelopConfigResponse?) {
        this.envelopConfig = envelopConfig
    }

    fun updateSeatSong(updateSeatSong: IncrSyncRoomSeatSong) {
        // Updates without a seat song item are ignored; a missing SeatSongInfo is created first.
        val seatSongItem = updateSeatSong.seatSongMsg?.seatSongItem ?: return
        if (seatSongInfo == null) {
            seatSongInfo = SeatSongInfo()
        }
        (seatSongInfo?.seatSongItems?.toMutableList() ?: mutableListOf()).run {
            when (updateSeatSong.seatSongMsg?.op) {
                1, 4 -> {
                    // Ops 1 and 4 replace the last item with the same singId and add nothing when
                    // none matches.
                    this.indexOfLast { seatSongItem.singId == it.singId }.let {
                        if (it in 0 until size) {
                            this[it] = seatSongItem
                        }
                    }
                }
                2, 5, 6 -> {
                    // Ops 2, 5 and 6 remove every item with that singId.
                    ListUtils.removeIf(this) {
                        it.singId == seatSongItem.singId
                    }
                }
                3 -> {
                    // Op 3 adds the item only when no item with that singId exists, so it never
                    // creates a duplicate.
                    firstOrNull { it.singId == seatSongItem.singId } ?: add(seatSongItem)
                }
            }
            seatSongInfo?.seatSongItems = this
        }
    }

    fun isInApplyList(): Boolean {
        // A missing user id becomes 0 for the search; with no apply list the answer is false.
        val userId = UserManager2.getCurrentUserId()?.toLong() ?: 0L
        return applySeatList?.userList?.find { it.uid == userId } != null
    }

    fun setApplySeatList(applySeatList: ApplySeatListResponse?) {
        this.applySeatList = applySeatList
    }

    fun getApplySeatList() = applySeatList

    fun setPkConfig(pkConfig: KtvRoomPkConfig?) {
        this.pkConfig = pkConfig
    }

    fun getPkConfig() = pkConfig

    /** Whether the room's multi-player (song list player) is playing, as its list last said. */
    fun setMultiPlayerPlaying(playing: Boolean) {
        multiPlayerPlaying = playing
    }

    fun isMultiPlayerPlaying() = multiPlayerPlaying

    fun setMultiPlayerPlayId(playId: Int) {
        multiPlayerPlayId = playId
    }

    fun getMultiPlayerPlayId() = multiPlayerPlayId

    fun setPkStatus(pkStatus: KtvRoomPkStatus?) {
        this.pkStatus = pkStatus
    }

    fun getPkStatus() = pkStatus

    fun setPkCount(pkCount: Int) {
        this.pkCount = pkCount
    }

    fun getPkCount() = pkCount

    fun setApplySeatCount(applySeatCount: Int) {
        this.seatApplyCount = applySeatCount
    }
    fun getApplySeatCount() = seatApplyCount

    fun isGuestUser(): Boolean {
        // True for anyone who is not owner, admin or co-owner. Contract singers count as guests
        // here, unlike in isGeneralMember.
        return relation != null && !isRoomOwner() && !isAdmin() && !isCoOwner()
    }

    fun isPrivilegedMember(): Boolean {
        return isAdmin() || isRoomOwner() || isCoOwner()
    }

    fun isCoOwner(): Boolean {
        return this.relation?.isCoFounder == true
    }

    fun isAdmin(): Boolean {
        return this.relation?.isAdmin == true
    }

    fun isGeneralMember(): Boolean {
        // Excludes contract singers as well as the three manager roles.
        return !isAdmin() && !isRoomOwner() && !isCoOwner() && !relation.isContractSinger
    }

    fun getSongStartIndex(): Int {
        return songStartIndex
    }

    fun setSongStartIndex(songStartIndex: Int) {
        this.songStartIndex = songStartIndex
    }

    fun getSeatSlot(): Int {
        // Returns the value stored by setLastIndex, which is -1 until then.
        return lastIndex
    }

    fun setLastIndex(index: Int) {
        this.lastIndex = index
    }

    fun getChorusProgress(): Long {
        // 0 when there is no mode controller or no audio player.
        var result = 0L
        KtvRoomManager.modeController?.let {
            it.getAudioPlayer()?.let {
                result = it.position - seatApplyCount.toLong()
            }
        }
        return result
    }

    fun setFamilyActivity(activity: FamilyActivityBean?) {
        this.familyActivity = activity
    }

    fun getFamilyActivity(): FamilyActivityBean? {
        return familyActivity
    }

    fun setPlugHeadphone(value: Boolean) {
        // Applies only to the record under the current key; without a record nothing is stored.
        // The audio setters below work the same way.
        getCurrentSongRecord()?.also {
            it.audioInfo?.isPlugHeadphone = value
        }
    }

    fun setEarBackEnable(value: Boolean) {
        getCurrentSongRecord()?.also {
            it.audioInfo?.isEarBackEnable = value
        }
    }

    fun setAudioEffect(effectType: AudioEffects, param: AEParam?) {
        getCurrentSongRecord()?.also {
            it.audioInfo?.effect = AudioEffectModel(effectType, param)
        }
    }

    fun setTrackVolume(type: Int, volume: Int) {
        getCurrentSongRecord()?.also {
            // Type 1 sets the BGM track, 2 the vocal track and 3 the guide track; other types are
            // ignored.
            when(type) {
                1 -> { it.audioInfo?.audioBGM?.volume = volume }
                2 -> { it.audioInfo?.audioVocal?.volume = volume }
                3 -> { it.audioInfo?.audioGuide?.volume = volume }
            }
        }
    }

    fun setSongTiming(endTime: Long) {
        getCurrentSongRecord()?.also {
            // The end time also serves as the duration of the BGM and vocal tracks; the guide
            // track is left unchanged.
            it.audioInfo?.audioBGM?.endTime = endTime
            it.audioInfo?.audioBGM?.duration = endTime
            it.audioInfo?.audioVocal?.endTime = endTime
            it.audioInfo?.audioVocal?.duration = endTime
        }
    }

    /**
     * The primary slot collects a singer's song under its id and the secondary slot holds the
     * user's own song; both are stored into the record maps.
     */
    private class RoomCaches {
        var records: RecordCacheMaps = RecordCacheMaps()
        var primarySlot: CacheSlot = CacheSlot()
        var secondarySlot: CacheSlot = CacheSlot()

        /**
         * Maps keyed by singing id, with 0 for the user's own song; the lint rule about
         * SparseArray is suppressed for the Long keys.
         */
        inner class RecordCacheMaps {
            @SuppressLint("UseSparseArrays")
            var mediaMap: HashMap<Long, SMMediaBean> = HashMap()
            @SuppressLint("UseSparseArrays")
            var songMap: HashMap<Long, GetUserSongResponse> = HashMap()
            @SuppressLint("UseSparseArrays")
            var logMap: HashMap<Long, LogRecordBean> = HashMap()
            @SuppressLint("UseSparseArrays")
            var recordMap: HashMap<Long, SongRecordInfo> = HashMap()
        }
        inner class CacheSlot {
            /**
             * -1 marks the slot as unused, and cacheSingerRecords skips negative ids.
             */
            var id: Long = -1
            var media: SMMediaBean? = null
            var songResponse: GetUserSongResponse? = null
            var log: LogRecordBean? = null
            var state: Int = 0
        }
    }
}
