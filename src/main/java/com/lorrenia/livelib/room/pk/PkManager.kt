/*
 * Holds the state of one PK session for the current live room in a single shared instance, and
 * routes incoming PK notifications to role handlers. `initPk` creates three role handlers that
 * share one `PkCallback`. `onNotifyMessage` then drops stale notifies, picks this room's role from
 * type-2 notifies and hands each notify to every handler whose type set contains its type. The
 * handlers call back into `PkCallback`, which updates the fields below and posts view updates to
 * `PkViewCallback` on the main looper. `resetPk` clears per-PK state after each PK, while
 * `releasePk` tears everything down so `initPk` can run again. Push errors are reported at once or
 * held until `setSendImmediately(true)`.
 */
package com.lorrenia.livelib.room.pk

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.filelog.FileLog
import com.jalbetec.streamer.LiveMainStreamer
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.live.model.LiveUserModel
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.room.ServerClock
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.response.CommonRes
import com.lorrenia.quasato.online.smgateway.bean.response.GetPkStatusRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import com.lorrenia.quasato.user.UserManager
import java.util.concurrent.ConcurrentHashMap

/**
 * The constructor is private, so every caller reaches the same state through the companion's
 * `instance`.
 */
class PkManager private constructor() {

    /**
     * All view callbacks are posted here. `resetPk` and `resetFlags` remove every pending
     * callback, so queued view updates that have not run yet are dropped on reset.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stays -1 until `initPk`. `initPk` sets 0 for a publishing room and 1 otherwise. A type-2
     * notify on a publishing room sets 2 when this room is the inviter and 3 when it is not.
     */
    private var pkRole: Short = -1
    /**
     * `isPkActive` counts only init, confirm, start and punish as active; "pk_status_stop" set by
     * a timeout is not active.
     */
    var pkState = "pk_status_not_in_pk"
        private set
    /**
     * Empty means no current PK, and `isStaleNotify` never filters while it is empty.
     */
    private var pkId = ""
    fun getInviteLiveId() = inviteLiveId
    private var inviteLiveId = -1L
    private var inviteUserId = -1L
    private var inviteUser: UserInfo? = null
    private var beinviteLiveId = -1L
    private var beinviteUserId = -1L
    private var beinviteUser: UserInfo? = null
    /**
     * Set from outside through `setCallbackTick` and compared against 3000 and 10000, which the
     * existing comments call 3 and 10 seconds. It is -1 after a reset.
     */
    private var remainingTime = -1L
    private var pkType: Int = 0
    // 本端直播间 ID
    private var liveId = -1L
    /**
     * When false, `handlePushResult` keeps only the newest error in `pendingError`, overwriting
     * any earlier one, until `setSendImmediately(true)` flushes it.
     */
    private var sendImmediately = true
    /**
     * Written only by `onPkSettle` and replayed by `onPkClose`. `resetPk` does not clear it.
     */
    private var lastNotify: PkNotifyBean? = null
    private var pkPending = false
    private var resumed = false
    private var pkLocked = false
    private var isLivePublish = false
    /**
     * A value of 1 means on (see `isStreamSwitchOn`). `resetPk` keeps it while the room is still
     * living.
     */
    private var streamSwitch = 0
    /**
     * Set to 0, 1 or 2 by `updatePkSide`.
     */
    private var pkSide = 0
    /**
     * Non-null only while the role is 2 or 3 (see `ensureExtraInfo`). Its map is merged into the
     * pk_end tracking event.
     */
    var extraInfo: PkTimeRecorder? = null
        private set
    private var statCallback: PropsDbModel? = null

    private var initialized = false
    private var listener: PkViewCallback? = null
    private var inviteController: PkSessionSync? = null
    private var pkController: PkUserFilter? = null
    private var matchController: PkStatusHandler? = null
    private var streamPlayer: LiveMainStreamer? = null

    /**
     * Pairs the pkId a buffer belongs to with the reset reasons appended by `appendLog`.
     * `flushLog` hands it out and clears it.
     */
    private var logBuffer: Pair<String?, StringBuffer>? = null
    /**
     * Maps each role handler to the set of notify types it receives. It is rebuilt on every role
     * change by `rebuildTypeFilters`.
     */
    private val typeFilters = ConcurrentHashMap<PkNotifyHandler, HashSet<Int>>(3)

    private var pendingError: PkPushError? = null

    /**
     * A notify is dropped only while a PK is active and both ids are non-empty but differ. For
     * example, current "a" and notify "b" is dropped, while current "" accepts any notify.
     */
    private fun isStaleNotify(bean: PkNotifyBean): Boolean {
        val currentPkId = pkId
        val notifyPkId = bean.pkId
        return isPkActive() && !TextUtils.isEmpty(currentPkId) && !TextUtils.isEmpty(notifyPkId) && notifyPkId != currentPkId
    }

    /**
     * One instance is shared by all three role handlers. Most methods update the manager's fields
     * at once and post only the view callback to the main looper.
     */
    inner class PkCallback : PkListener {

        /**
         * PK 开始，记录双方信息
         */
        override fun onPkMatched(notifyBean: PkNotifyBean) {
            // Copies both sides, including user info, because later getters such as
            // `activeInviteUser` read these fields.
            pkState = "pk_status_start"
            pkId = notifyBean.pkId
            inviteLiveId = notifyBean.inviteLiveId
            inviteUserId = notifyBean.inviteUserId
            inviteUser = notifyBean.inviteUserInfo
            beinviteLiveId = notifyBean.beinviteLiveId
            beinviteUserId = notifyBean.beinviteUserId
            beinviteUser = notifyBean.beinviteUserInfo
            pkType = notifyBean.pkType
            streamSwitch = notifyBean.streamSwitch
            mainHandler.post { listener?.onPkMatchedView(notifyBean) }
        }

        override fun onPkPunish(starData: PkNotifyBean?) {
            mainHandler.post { listener?.onPkPunishView(starData) }
        }

        /**
         * PK 邀请被取消
         */
        override fun onPkCancel() {
            // The view is told first and the state is reset in the same runnable. `resetPk` then
            // removes every other pending main-thread callback, but not this one, which is already
            // running.
            mainHandler.post {
                listener?.onPkCancelled()
                resetPk("pk_cancel")
            }
        }

        /**
         * PK 邀请被拒绝
         */
        override fun onPkDismiss() {
            mainHandler.post {
                listener?.onPkDismissView()
                resetPk("pk_refuse")
            }
        }

        /**
         * PK 正式开始
         */
        override fun onPkClose() {
            // Starts the recorder, which exists only in roles 2 and 3, and replays the bean saved
            // by `onPkSettle`. If no settle arrived, that bean may be null.
            pkState = "pk_status_start"
            extraInfo?.start()
            mainHandler.post { listener?.onPkMatchedView(lastNotify) }
        }

        override fun onPkProgress(notifyBean: PkNotifyBean) {
            // Unlike `onPkMatched`, this does not copy user info, so `inviteUser` and
            // `beinviteUser` keep their earlier values.
            pkState = "pk_status_init"
            pkId = notifyBean.pkId
            inviteLiveId = notifyBean.inviteLiveId
            beinviteLiveId = notifyBean.beinviteLiveId
            inviteUserId = notifyBean.inviteUserId
            beinviteUserId = notifyBean.beinviteUserId
            pkType = notifyBean.pkType
            // 默认 PK 流类型为 3T
            if (TextUtils.isEmpty(notifyBean.pkStreamType)) {
                notifyBean.pkStreamType = "3T"
            }
            mainHandler.post { listener?.onPkProgressView(notifyBean) }
        }

        override fun onPkIdle() {
            mainHandler.post { listener?.onPkPause() }
        }

        override fun onPkInvite(starData: PkNotifyBean) {
            mainHandler.post { listener?.onPkScoreSync(starData.addGiftStar, starData.giftReceiverUid, starData.inviteuUserStars, starData.beinviteUserStars) }
        }

        override fun onPkActionBind(initConsumer: PkAction) {
            mainHandler.post { listener?.onPkActionBind(initConsumer) }
        }

        /**
         * PK 失败，返回 View 层处理
         */
        override fun onPkError(e: LivePkException) {
            Logger.verboseTagged("send_pk_exception", e.errorCode.toString())
            mainHandler.post {
                listener?.onPkFailed(e)
                // Falls back to role 0 on a publishing room and 1 otherwise before resetting.
                // `setPkRole` does nothing if the role is already that value.
                setPkRole((if (!isLivePublish) 1 else 0).toShort())
                resetPk("server_exception")
            }
        }

        /**
         * PK 已过期，需要取消 PK 状态
         */
        override fun onPkRoundEnd() {
            mainHandler.post {
                listener?.onPkRoundOver()
                resetPk("pk_expire")
            }
        }

        /**
         * PK 结束
         */
        override fun onPkEnd(pkEndBean: PkNotifyBean) {
            // Built now, while the fields still hold this PK's ids, because `notifyPkEnd` clears
            // them in its posted runnable.
            val extraMap = instance.buildExtraMap()
            AppEventLogger.getInstance().trackQuit("live_entertainment", "pk_end", "popular_live", extraMap)
            notifyPkEnd(pkEndBean)
        }

        override fun onPkTimeout() {
            // Marks the PK stopped but does not reset it, so the ids stay readable until a later
            // reset.
            notifyPkStopped()
        }

        /**
         * Treats this room and the current user as the inviter. A missing or non-numeric current
         * user id becomes 0.
         */
        override fun onPkUserJoin(liveId: Long, userId: Long, type: Int, liveUserModel: LiveUserModel) {
            pkType = type

            inviteLiveId = LiveRoomState.liveId
            beinviteLiveId = liveId
            inviteUserId = UserManager.getCurrentUserId()?.toLongOrNull() ?: 0L
            beinviteUserId = userId
            inviteUser = UserInfo.parseFromUserModel(UserManager.getCurrentUser())
            beinviteUser = UserInfo.parseFromUserModel(liveUserModel) // 被邀请方用户信息
            mainHandler.post { listener?.onPkUserUpdate(type, liveUserModel) }
        }

        /**
         * PK 进入惩罚阶段，缺少双方信息时从推送中补全
         */
        override fun onPkScoreUpdate(pkResult: PkNotifyBean) {
            // Fills the two sides only when a side id is still unset (≤0, for example -1 after a
            // reset) and the push carries both user infos. Otherwise the existing values are kept.
            pkState = "pk_status_punish"
            if (inviteUserId <= 0L || beinviteUserId <= 0L) {
                if (pkResult.inviteUserInfo != null && pkResult.beinviteUserInfo != null) {
                    pkId = pkResult.pkId
                    inviteLiveId = pkResult.inviteLiveId
                    inviteUserId = pkResult.inviteUserId
                    inviteUser = pkResult.inviteUserInfo
                    beinviteLiveId = pkResult.beinviteLiveId
                    beinviteUserId = pkResult.beinviteUserId
                    beinviteUser = pkResult.beinviteUserInfo
                    pkType = pkResult.pkType
                    streamSwitch = pkResult.streamSwitch
                }
            }
            mainHandler.post {
                listener?.onPkTimerSync(pkResult.winUid, pkResult.inviteuUserStars, pkResult.beinviteUserStars, pkResult.isTie)
            }
        }

        /**
         * A null `pk_status` leaves every field unchanged. Otherwise any state other than
         * "pk_status_not_in_pk" copies both sides from the response, and top ranks are parsed only
         * in the punish state.
         */
        override fun onPkStatusLoaded(pkStatus: GetPkStatusRes) {
            var topRanks: ArrayList<PkNotifyBean.TopRank>? = null
            if (pkStatus.pk_status != null) {
                pkState = pkStatus.pk_status
                if(!TextUtils.equals(pkState, "pk_status_not_in_pk")){
                    pkId = pkStatus.pk_id
                    inviteLiveId = pkStatus.invite_live_id
                    inviteUserId = pkStatus.invite_user_info?.uid!!
                    inviteUser = pkStatus.invite_user_info
                    beinviteLiveId = pkStatus.beinvite_live_id
                    beinviteUserId = pkStatus.beinvite_user_info?.uid!!
                    beinviteUser = pkStatus.beinvite_user_info
                    pkType = pkStatus.pk_type
                    streamSwitch = pkStatus.streamSwitch
                }
                if (TextUtils.equals(pkState, "pk_status_punish")) {
                    topRanks = parseTopRanks(pkStatus.rank_data)
                }
            }
            val bean = if (!TextUtils.equals(pkStatus.pk_status, "pk_status_not_in_pk")) PkNotifyBean().transformerPkStatus(pkStatus) else PkNotifyBean()
            mainHandler.post {
                listener?.onPkRemoteStart(bean)
            }
            // Called outside `mainHandler.post`, because `dispatchTopRanks` posts by itself.
            if (topRanks != null) {
                // 通知排行榜
                dispatchTopRanks(topRanks, null)
            }
        }

        override fun onPkSettle(notifyBean: PkNotifyBean) {
            // Saves the bean so `onPkClose` can show the matched view again once the PK really
            // starts.
            pkState = "pk_status_confirm"
            lastNotify = notifyBean
            pkId = notifyBean.pkId
            pkType = notifyBean.pkType
            inviteLiveId = notifyBean.inviteLiveId
            inviteUserId = notifyBean.inviteUserId
            inviteUser = notifyBean.inviteUserInfo
            beinviteLiveId = notifyBean.beinviteLiveId
            beinviteUserId = notifyBean.beinviteUserId
            beinviteUser = notifyBean.beinviteUserInfo
            mainHandler.post { listener?.onPkPrepare() }
        }

        override fun onPkResult(notifyBean: PkNotifyBean) {
            mainHandler.post { listener?.onPkResultView(notifyBean) }
        }

        override fun onPkReset() {
            mainHandler.post { listener?.onPkResetView() }
        }

        override fun onPkResetView() {
            mainHandler.post {
                listener?.onPkResetView()
            }
        }

        override fun onPkRoundStart(topGiftData: PkNotifyBean) {
            val topRanks = parseTopRanks(topGiftData.topRankData)
            dispatchTopRanks(topRanks, topGiftData.divisionData)
        }

        override fun onPkTopRank(data: PkNotifyBean) {
            // Server time is divided down to match the unit of `currenTime`. For example, server
            // 1000 and notify 993 gives a difference of 7 ≥ 7, so a non-type-1 notify is dropped.
            // A `currenTime` of 0 is never dropped.
            val serverTime = ServerClock.getServerTime() / 1000
            val currentTime = data.currenTime
            // 非 1 类型的推送若已过去 7 秒及以上则忽略
            if (data.pkType != 1 && currentTime != 0L && serverTime - currentTime >= 7) {
                return
            }
            pkId = data.pkId
            pkType = data.pkType
            inviteLiveId = data.inviteLiveId
            beinviteLiveId = data.beinviteLiveId
            inviteUserId = data.inviteUserId
            beinviteUserId = data.beinviteUserId
            inviteUser = data.inviteUserInfo
            beinviteUser = data.beinviteUserInfo
            mainHandler.post { listener?.onPkTopRankUpdate(data) }
        }

        private fun notifyPkStopped() {
            pkState = "pk_status_stop"
            mainHandler.post {
                listener?.onPkStopped()
            }
        }

        private fun dispatchTopRanks(topRanks: ArrayList<PkNotifyBean.TopRank>, divisionData: String?) {
            // `parseTopRanks` returns either zero or two entries, so the view is told only when
            // both ranks are present.
            if (topRanks.size >= 2) {
                mainHandler.post {
                    listener?.onPkTopRankChanged(topRanks[0], topRanks[1], divisionData)
                }
            }
        }

        /**
         * Only the first two parsed entries are used. Fewer than two, or unparsable data, gives an
         * empty list.
         */
        private fun parseTopRanks(rankData: String?): ArrayList<PkNotifyBean.TopRank> {
            val result = ArrayList<PkNotifyBean.TopRank>(2)
            val nTopRanks = JsonUtils.fromJsonList(rankData, PkNotifyBean.TopRank::class.java)
            if (nTopRanks != null && nTopRanks.size >= 2) {
                // Orders the pair so index 0 belongs to the inviter's room. For example, entries
                // [room 20, room 10] with `inviteLiveId` 10 are swapped to [10, 20].
                if (nTopRanks[0].liveId == instance.getInviteLiveId()) {
                    result += nTopRanks[0]
                    result += nTopRanks[1]
                } else {
                    result += nTopRanks[1]
                    result += nTopRanks[0]
                }
            }
            return result
        }
    }

    /**
     * A null bean marks a client-side end, which is what `setSendImmediately` passes, and is
     * logged as "client_exception".
     */
    private fun notifyPkEnd(bean: PkNotifyBean? = null) {
        mainHandler.post {
            listener?.onPkEndView(bean)
            // The role fallback happens before `resetPk`, matching `onPkError`.
            setPkRole((if (!isLivePublish) 1 else 0).toShort())
            resetPk(if (bean == null) "client_exception" else "pk_end")
        }
    }

    /**
     * Always writes to the file log. The gateway report is sent only if a room session exists;
     * otherwise the error is only logged.
     */
    private fun reportPushError(d: PkPushError) {
        Logger.verboseTagged("send_pk_pushPkException", d.toString())
        logPk(logContent = "pushPkException:" + d.toString())
        RoomSessionHolder.session
            ?.reportPkError(
                d.pkId, d.inviteLiveId, d.beInviteLiveId,
                d.errorCode, d.sourceTag, d.attachInfo,
                object : GatewayCallback<SMGatewayResponse<*>>() {
                    override fun onSuccess(response: SMGatewayResponse<*>?) {
                        logResponse(response as CommonRes?)
                    }

                    override fun onError(code: Int, message: String?) {
                        Logger.verboseTagged("send_pk_exception_error", code.toString())
                    }

                    fun logResponse(res: CommonRes?) {
                        Logger.verboseTagged("send_pk_exception_response", res?.retCode.toString())
                    }
                }
            )
    }

    /**
     * A value holder. `equals` and `hashCode` both use all six fields, so two errors match only
     * when every field is equal.
     */
    class PkPushError(
        errorCode: Int, sourceTag: String, pkId: String, inviteLiveId: Long, beInviteLiveId: Long, attachInfo: String
    ) {
        val errorCode: Int = errorCode

        /**
         * from pk请求发起方，to被pk方
         */
        val sourceTag: String = sourceTag

        val pkId: String = pkId

        val inviteLiveId: Long = inviteLiveId

        val beInviteLiveId: Long = beInviteLiveId

        /**
         * 额外记录信息
         */
        val attachInfo: String = attachInfo

        override fun hashCode(): Int {
            var result = errorCode
            result = 31 * result + sourceTag.hashCode()
            result = 31 * result + pkId.hashCode()
            result = 31 * result + inviteLiveId.hashCode()
            result = 31 * result + beInviteLiveId.hashCode()
            result = 31 * result + attachInfo.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is PkPushError) {
                return this.errorCode == other.errorCode &&
                        this.sourceTag == other.sourceTag &&
                        this.pkId == other.pkId &&
                        this.inviteLiveId == other.inviteLiveId &&
                        this.beInviteLiveId == other.beInviteLiveId &&
                        this.attachInfo == other.attachInfo
            }
            return false
        }

        override fun toString(): String {
            return "WaitePushError(errorCode=$errorCode, sourceTag=$sourceTag, pkid=$pkId" +
                    ", inviteLiveId=$inviteLiveId, beInviteLiveId=$beInviteLiveId, attachInfo=$attachInfo)"
        }
    }

    /**
     * `appendLog` runs first, so the reason is filed under the pkId that is ending before
     * `clearPkId` empties it. `pkRole`, `liveId`, `isLivePublish`, `pkLocked`, `lastNotify` and
     * `extraInfo` are not touched here.
     */
    private fun resetPk(reason: String) {
        appendLog(reason)
        // Any held error is discarded, so it is never reported after this reset.
        pendingError = null
        remainingTime = -1
        clearPkId()
        pkState = "pk_status_not_in_pk"
        pkType = 0
        inviteLiveId = -1L
        inviteUserId = -1L
        inviteUser = null
        beinviteLiveId = -1L
        beinviteUserId = -1L
        beinviteUser = null
        inviteController?.reset()
        pkController?.reset()
        matchController?.reset()
        pkPending = false
        statCallback = null
        resumed = false
        pkSide = 0
        // A living room keeps its stream switch across PKs; otherwise the switch returns to off.
        if (!LiveRoomState.isLiving) {
            streamSwitch = 0
        }
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 是否处于 PK 流程中
     */
    fun isPkActive(): Boolean {
        return TextUtils.equals(pkState, "pk_status_init") || TextUtils.equals(pkState, "pk_status_confirm") ||
                TextUtils.equals(pkState, "pk_status_start") || TextUtils.equals(pkState, "pk_status_punish")
    }

    private fun clearPkId() {
        pkId = ""
    }

    /**
     * PK 已开始
     */
    fun isPkStarted() = TextUtils.equals(pkState, "pk_status_start")

    /**
     * PK 进行中，惩罚阶段需剩余时间超过 3 秒
     */
    fun isPkOngoing(): Boolean {
        // `&&` binds tighter than `||`, so the time check applies only to punish. For example,
        // punish with 2500 left gives false, while start with -1 left gives true.
        return TextUtils.equals(pkState, "pk_status_init") || TextUtils.equals(pkState, "pk_status_confirm") ||
                TextUtils.equals(pkState, "pk_status_start") ||
                TextUtils.equals(pkState, "pk_status_punish") && remainingTime > 3000
    }

    /**
     * 本直播间是否是邀请方
     */
    fun isLiveOwner() = liveId == inviteLiveId

    /**
     * The text is formatted only when arguments are given, so a message containing `%` and no
     * arguments is written unchanged.
     */
    fun logPk(tag: String = "live_pk", logContent: String = "", vararg objests: Any?) {
        val pkValueMap = buildPkValueMap()
        val builder = StringBuilder()
        builder.append("pkValueMap:$pkValueMap")
        builder.append(",message:")
        if (objests.isNotEmpty()) {
            builder.append(String.format(logContent, *objests))
        } else {
            builder.append(logContent)
        }
        FileLog.info(tag, builder.toString())
    }

    /**
     * Recorder entries are added last and overwrite any matching keys from `buildPkValueMap`.
     */
    private fun buildExtraMap(): MutableMap<String, Any> {
        val pkValueMap = buildPkValueMap()
        if (extraInfo != null) {
            pkValueMap.putAll(extraInfo!!.toMap())
        }
        return pkValueMap
    }

    /**
     * After a reset this reports an empty `pk_id` and -1 for the ids.
     */
    fun buildPkValueMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["pk_id"] = pkId
        map["invite_user_id"] = inviteUserId.toString()
        map["invite_room_id"] = inviteLiveId.toString()
        map["beinvite_user_id"] = beinviteUserId.toString()
        map["beinvite_room_id"] = beinviteLiveId.toString()
        map["pk_state"] = pkState
        map["pk_role"] = pkRole.toString()
        map["live_id"] = liveId.toString()
        map["isLivePublish"] = isLivePublish.toString()
        map["pk_type"] = pkType.toString()
        return map
    }

    /**
     * The default arguments read the current PK. `userId` decides the error's `sourceTag` via
     * `createPushError`.
     */
    fun handlePushResult(
        errorCode: Int,
        userId: Long,
        pkid: String = instance.pkId,
        pkInviteLiveId: Long = instance.getInviteLiveId(),
        pkBeinviteLiveId: Long = instance.getBeinviteLiveId(),
        attachInfo: String = ""
    ) {
        // The side is matched against the stored `inviteUserId` and `beinviteUserId`, not against
        // anything passed in.
        val pushError = createPushError(errorCode, userId, pkid, pkInviteLiveId, pkBeinviteLiveId, inviteUserId, beinviteUserId, attachInfo)
        if (sendImmediately) {
            reportPushError(pushError)
        } else {
            pendingError = pushError
        }
    }

    /** handlePushResult under the names the role handlers use; [reason] goes into attachInfo. */
    fun pushError(
        errorCode: Int,
        userId: Long,
        pkid: String = pkId,
        pkInviteLiveId: Long = inviteLiveId,
        pkBeinviteLiveId: Long = beinviteLiveId,
        reason: String = ""
    ) = handlePushResult(errorCode, userId, pkid, pkInviteLiveId, pkBeinviteLiveId, reason)

    /**
     * Another alias of `handlePushResult`; `onFailed` is passed through as `attachInfo`.
     */
    fun failPk(
        errorCode: Int,
        userId: Long,
        pkid: String = pkId,
        pkInviteLiveId: Long = inviteLiveId,
        pkBeinviteLiveId: Long = beinviteLiveId,
        onFailed: String = ""
    ) = handlePushResult(errorCode, userId, pkid, pkInviteLiveId, pkBeinviteLiveId, onFailed)

    fun log(tag: String = "live_pk", msg: String = "") = logPk(tag, msg)

    fun logPkEvent(msg: String) = logPk(logContent = msg)

    fun logMessage(message: String) = logPk(logContent = message)

    /** The id of the PK the role handlers act on. */
    /** The props the PK punishment uses. */
    var propsModel: PropsDbModel?
        get() = getStatCallback()
        set(value) = setStatCallback(value)

    val controllerPkId: String
        get() = pkId

    val beInviteLiveId: Long
        get() = beinviteLiveId

    /**
     * For example, `userId` equal to `pkInviteUserId` gives "from", equal to `pkBeinviteUserId`
     * gives "to", and neither gives "". The "from" check runs first, so it wins when both ids are
     * the same.
     */
    private fun createPushError(
        errorCode: Int, userId: Long, pkid: String, pkInviteLiveId: Long, pkBeinviteLiveId: Long,
        pkInviteUserId: Long, pkBeinviteUserId: Long, attachInfo: String
    ): PkPushError {
        val tag: String
        if (userId == pkInviteUserId) {
            tag = "from"
        } else if (userId == pkBeinviteUserId) {
            tag = "to"
        } else {
            tag = ""
        }
        return PkPushError(errorCode, tag, pkid, pkInviteLiveId, pkBeinviteLiveId, attachInfo)
    }

    fun forwardInvite(liveId: Long, beinviteLiveId: Long, inviteUserId: Long, beInviteUserId: Long, pkType: Int, liveUserModel: LiveUserModel) {
        inviteController?.onSyncUpdate(liveId, beinviteLiveId, inviteUserId, beInviteUserId, pkType, liveUserModel)
    }

    /**
     * Stores the room's current live id on the send-side handler.
     */
    fun setComboEnd() {
        inviteController?.comboEnd = LiveRoomState.liveId
    }

    /**
     * Role 0 registers both the send and receive handlers, 1 the viewers handler, 2 only send and
     * 3 only receive. Any other role, such as -1, leaves the map empty. The handlers are
     * dereferenced with `!!`, so roles 0 to 3 need `initPk` to have run.
     */
    private fun rebuildTypeFilters(role: Short) {
        typeFilters.clear()
        when (role.toInt()) {
            0 -> {
                typeFilters[inviteController!!] = inviteController!!.getSyncedUids()
                typeFilters[pkController!!] = pkController!!.getFilteredUids()
            }
            1 -> typeFilters[matchController!!] = matchController!!.getStatusUids()
            2 -> typeFilters[inviteController!!] = inviteController!!.getSyncedUids()
            3 -> typeFilters[pkController!!] = pkController!!.getFilteredUids()
        }
    }

    /**
     * Clearing `initialized` is what lets `initPk` build the handlers again.
     */
    private fun resetFlags() {
        initialized = false
        isLivePublish = false
        liveId = -1L
        listener = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Setting role -1 after the reset empties the notify filters, drops `extraInfo` and detaches
     * the player's state listener. The stream switch is forced off here even while living.
     */
    fun releasePk() {
        resetFlags()
        resetPk("release")
        setPkRole((-1).toShort())
        inviteController?.release()
        pkController?.release()
        matchController?.release()
        streamSwitch = 0
        streamPlayer = null
    }

    /**
     * The early return skips rebuilding when the role is unchanged. Otherwise the recorder, the
     * filters and the stream listener are updated in that order for the new role.
     */
    private fun setPkRole(role: Short) {
        if (pkRole == role) return
        pkRole = role
        ensureExtraInfo(pkRole)
        rebuildTypeFilters(pkRole)
        updateStreamController(pkRole)
    }

    /**
     * Only the two PK sides give the player a state listener; every other role clears it.
     */
    private fun updateStreamController(role: Short) {
        when (role.toInt()) {
            2 -> streamPlayer?.setPkStateListener(inviteController?.getPkStateListener())
            3 -> streamPlayer?.setPkStateListener(pkController?.getPkStateListener())
            else -> streamPlayer?.setPkStateListener(null)
        }
    }

    fun isPkLocked() = pkLocked

    fun setPkLocked(locked: Boolean) {
        pkLocked = locked
    }

    fun isPkPending() = pkPending

    fun setPkPending(pending: Boolean) {
        pkPending = pending
    }

    fun isResumed() = resumed

    fun setResumed(resumed: Boolean) {
        this.resumed = resumed
    }

    fun getStatCallback() = statCallback

    fun setStatCallback(callback: PropsDbModel?) {
        statCallback = callback
    }

    fun setPkType(type: Int) {
        pkType = type
    }

    fun isTypeOnePk() = pkType == 1

    fun setStreamSwitch(value: Int) {
        streamSwitch = value
    }

    fun getPkSide() = pkSide

    fun getPkId() = pkId

    fun getInviteUserId() = inviteUserId

    fun getBeinviteLiveId() = beinviteLiveId

    fun getBeinviteUserId() = beinviteUserId

    fun setListener(listener: PkViewCallback) {
        this.listener = listener
    }

    /**
     * Switches to the viewer role before passing the time to the viewers handler (see
     * `startMatch`).
     */
    fun startAccompanyTimer(remainingTime: Long) {
        startMatch(remainingTime)
    }

    /**
     * Turning immediate sending back on reports the held error and then ends the PK as a
     * client-side end through `notifyPkEnd(null)`.
     */
    fun setSendImmediately(send: Boolean) {
        sendImmediately = send
        if (sendImmediately && pendingError != null) {
            reportPushError(pendingError!!)
            pendingError = null
            notifyPkEnd(null)
        }
    }

    /**
     * Keeps an existing recorder when moving between roles 2 and 3, so its timing survives the
     * switch.
     */
    private fun ensureExtraInfo(role: Short) {
        if (role.toInt() == 2 || role.toInt() == 3) {
            extraInfo = extraInfo ?: PkTimeRecorder()
        } else {
            extraInfo = null
        }
    }

    /**
     * 实例化 PK 相关实例
     */
    fun initPk(player: LiveMainStreamer?, isPublish: Boolean, liveId: Long) {
        // Runs once until `releasePk` clears the flag. Later calls with other arguments are
        // ignored.
        if (initialized) return
        initialized = true

        val callbacks = PkCallback()
        inviteController = LivePkSendRole(callbacks, player)
        pkController = LivePkReceiveRole(callbacks, player)
        matchController = LivePkViewersRole(callbacks)
        streamPlayer = player
        isLivePublish = isPublish
        this.liveId = liveId
        // The role is set only after the handlers exist, because `rebuildTypeFilters` dereferences
        // them.
        setPkRole((if (isPublish) 0 else 1).toShort())
        // Falls back to 0 (off) when no live model or value is present.
        streamSwitch = LiveRoomState.liveModel?.livePkStreamSwitch ?: 0
    }

    /**
     * Forces the viewer role so notify types reach the viewers handler, then passes on the time.
     */
    private fun startMatch(ttl: Long) {
        setPkRole(1)
        matchController?.onStatusTick(ttl)
    }

    /**
     * 上报 PK 错误，附带剩余时间区间
     */
    fun reportPkError(errCode: String, errorMsg: String) {
        try {
            val buildPkValueMap = buildPkValueMap()
            buildPkValueMap["message"] = errorMsg
            buildPkValueMap["laveTime"] = remainingTime.toString()
            val usedPkEndInterval: String
            // The buckets are checked in order, so 6000 falls into "3_6". For example, 4500 gives
            // "interval_end_3_6", and -1 or 12000 gives "interval_end_big". Any exception while
            // building or reporting is caught and only printed.
            if (3000 <= remainingTime && 6000 >= remainingTime) {
                usedPkEndInterval = "interval_end_3_6"
            } else if (6000 <= remainingTime && 10000 >= remainingTime) {
                usedPkEndInterval = "interval_end_6_10"
            } else {
                usedPkEndInterval = "interval_end_big"
            }
            buildPkValueMap["pk_end_interval"] = usedPkEndInterval
            com.lorrenia.framework.recorder.AppRouter.reportErrorWithExtras(errCode, "$errCode-$errorMsg", buildPkValueMap)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * PK 已开始且剩余时间不足 10 秒
     */
    fun isRemainingShort() = isPkStarted() && remainingTime < 10000

    /**
     * A living room is side 0. Otherwise side 1 applies when the invitee is the host, where a
     * missing or non-numeric host uid compares as 0, and side 2 applies in every other case.
     */
    fun updatePkSide(beinviteUserId: Long, isLive: Boolean) {
        var pkSide = 0
        if (isLive) {
            pkSide = 0
        } else if (beinviteUserId == LiveRoomState.hostUid?.toLongOrNull() ?: 0L) {
            pkSide = 1
        } else {
            pkSide = 2
        }
        this.pkSide = pkSide
    }

    /**
     * PK 流开关是否打开
     */
    fun isStreamSwitchOn() = streamSwitch == 1

    /**
     * Only the two PK sides have a controller that can sync; roles 0 and 1 get null.
     */
    private fun getCurrentController(): PkRequester? {
        return when (pkRole.toInt()) {
            2 -> inviteController
            3 -> pkController
            else -> null
        }
    }

    fun syncCurrentPk() {
        getCurrentController()?.syncPk(pkId)
    }

    fun notifyPkDismiss() {
        pkController?.onFilterAdd(pkId)
    }

    fun notifyPkStart() {
        pkController?.onFilterRemove(pkId)
    }

    fun notifyPkIdChanged(pkId: String) {
        pkController?.onFilterAdd(pkId)
    }

    /**
     * Each side reports with its own live and user ids. In roles 0 and 1, this and the two methods
     * below do nothing.
     */
    fun reportPkCancel() {
        when (pkRole.toInt()) {
            2 -> inviteController?.cancelPk(pkId, inviteLiveId, inviteUserId)
            3 -> pkController?.cancelPk(pkId, beinviteLiveId, beinviteUserId)
        }
    }

    fun reportPkAccept() {
        when (pkRole.toInt()) {
            2 -> inviteController?.acceptPk(pkId, inviteLiveId, inviteUserId)
            3 -> pkController?.acceptPk(pkId, beinviteLiveId, beinviteUserId)
        }
    }

    fun reportPkProgress() {
        when (pkRole.toInt()) {
            2 -> inviteController?.endPk(pkId, inviteLiveId, inviteUserId)
            3 -> pkController?.endPk(pkId, beinviteLiveId, beinviteUserId)
        }
    }

    /**
     * Returns the reasons collected since the last flush, or null if there were none, and starts a
     * fresh buffer on the next reset.
     */
    fun flushLog(): String? {
        val log = logBuffer?.second?.toString()
        logBuffer = null
        return log
    }

    /**
     * `message.obj` is cast to `PkNotifyBean`, so any other object throws `ClassCastException`.
     * Stale notifies are dropped before they can change the role.
     */
    fun onNotifyMessage(message: Message?) {
        if (message == null) return
        val bean = message.obj as PkNotifyBean
        if (isStaleNotify(bean)) return

        Logger.verboseTagged("send_pk_notify", bean.toString())

        // Only type-2 notifies pick the role. A publishing room becomes 2 or 3 by comparing the
        // inviter's live id with its own, and any other room becomes 1.
        if(bean.type == 2) {
            setPkRole((if (isLivePublish) (if (bean.inviteLiveId == liveId) 2 else 3) else 1).toShort())
        }

        convertUserInfos(bean)
        // A notify reaches every handler whose set contains its type, so a type held by two
        // handlers in role 0 is delivered twice.
        typeFilters.forEach { entry ->
            if (entry.value.contains(bean.type)) {
                entry.key?.onPkNotify(bean)
            }
        }
    }

    private fun convertUserInfos(bean: PkNotifyBean){
        bean.inviteUserInfo?.convertCommonData()
        bean.beinviteUserInfo?.convertCommonData()
    }

    /**
     * Forces the viewer role before handing the status to the viewers handler; a null status is
     * passed on as is.
     */
    fun applyPkStatus(status: GetPkStatusRes?) {
        setPkRole(1)
        matchController?.onStatusLoaded(status)
    }

    /**
     * A new buffer starts when there is none, or when pkId is non-empty and differs from the
     * buffer's non-null id. For example, a buffer for "a" followed by a reset with "b" starts
     * fresh, while a reset with "" appends to the "a" buffer.
     */
    private fun appendLog(entry: String) {
        when {
            logBuffer == null ->
                logBuffer = Pair(pkId, StringBuffer())
            TextUtils.isEmpty(pkId) || logBuffer?.first == null || logBuffer?.first == pkId -> {

            }
            else -> {
                logBuffer = Pair(pkId, StringBuffer())
            }
        }
        logBuffer?.second?.append("[$entry],")
    }

    fun setCallbackTick(remainingTime: Long) {
        this.remainingTime = remainingTime
    }

    /**
     * PK 流开关打开时返回本直播间一方的直播 ID，否则返回邀请方直播 ID
     */
    val activeLiveId: Long
        get() {
        // With the switch on, this returns this room's id when it is the inviter and the invitee's
        // id otherwise. For example, liveId 20, inviter 10 and invitee 20 gives 20. With the
        // switch off it gives 10.
        return if (isStreamSwitchOn()) {
            if (liveId == inviteLiveId) inviteLiveId else beinviteLiveId
        } else {
            inviteLiveId
        }
    }

    /**
     * PK 流开关打开时返回本直播间一方的用户 ID，否则返回邀请方用户 ID
     */
    val activeInviteUserId: Long
        get() {
        return if (isStreamSwitchOn()) {
            if (liveId == inviteLiveId) inviteUserId else beinviteUserId
        } else {
            inviteUserId
        }
    }

    /**
     * PK 流开关打开时返回对方的用户 ID，否则返回被邀请方用户 ID
     */
    val activeBeinviteUserId: Long
        get() {
        return if (isStreamSwitchOn()) {
            // Compares against `activeLiveId` rather than `liveId`, so it always returns the side
            // opposite the one `activeLiveId` picked.
            if (activeLiveId == inviteLiveId) beinviteUserId else inviteUserId
        } else {
            beinviteUserId
        }
    }

    /**
     * PK 流开关打开时返回本直播间一方的用户信息，否则返回邀请方用户信息
     */
    val activeInviteUser: UserInfo?
        get() {
        return if (isStreamSwitchOn()) {
            if (activeLiveId == inviteLiveId) {
                // The getters write the matching live id into the returned `UserInfo` object
                // itself before handing it out.
                inviteUser?.liveId = inviteLiveId
                inviteUser
            } else {
                beinviteUser?.liveId = beinviteLiveId
                beinviteUser
            }
        } else {
            inviteUser?.liveId = inviteLiveId
            inviteUser
        }
    }

    /**
     * PK 流开关打开时返回对方的用户信息，否则返回被邀请方用户信息
     */
    val activeBeinviteUser: UserInfo?
        get() {
        return if (isStreamSwitchOn()) {
            if (activeLiveId == inviteLiveId) {
                beinviteUser?.liveId = beinviteLiveId
                beinviteUser
            } else {
                inviteUser?.liveId = inviteLiveId
                inviteUser
            }
        } else {
            beinviteUser?.liveId = beinviteLiveId
            beinviteUser
        }
    }

    /**
     * PK 流开关打开时返回对方的直播 ID，否则返回被邀请方直播 ID
     */
    val opponentLiveId: Long
        get() {
        return if (isStreamSwitchOn()) if (activeLiveId == inviteLiveId) beinviteLiveId else inviteLiveId
        else beinviteLiveId
    }

    /**
     * 取 PK 对方主播用户 ID
     */
    val opponentUserId: Long
        get() {
        // Ignores the stream switch. Any room that is not the inviter, including a viewer's room,
        // gets the inviter's id.
        return if (liveId == inviteLiveId) beinviteUserId else inviteUserId
    }

    /**
     * 取 PK 对方主播用户信息
     */
    val opponentUser: UserInfo?
        get() {
        return if (liveId == inviteLiveId) beinviteUser else inviteUser
    }

    val startedPkId: String
        get() {
        // Empty unless the state is exactly "pk_status_start".
        return if (pkState == "pk_status_start") pkId else ""
    }

    companion object {
        /**
         * The synchronized lazy creates the single instance exactly once, even on a first access
         * from several threads.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PkManager() }

        /** Java callers use PkManager.instance. */
        @JvmStatic
        val instance: PkManager
            get() = lazyInstance.value
    }
}
