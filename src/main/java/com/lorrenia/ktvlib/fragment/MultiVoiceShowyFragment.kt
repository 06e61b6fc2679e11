/*
 * Drives the show layer of a multi-voice party room: barrage and entry-effect danmu, gift
 * animations, announcement banners and the karaoke lyric panel. Most control enters through
 * handleMessage, which switches on integer message codes, casts msg.obj to the expected bean and
 * hands it to the danmu view, the gift controller, the banner maker or the lyric views; outgoing
 * actions leave through sendMessage with other codes. MultiVoiceGiftController is built in
 * onViewCreated and calls back into this class through the gift, path and recharge listener
 * interfaces. Those callbacks use the seat view map from SeatUtils to place gift animations. The
 * seat list cached from one message decides whether sending a gift first opens a recipient dialog,
 * and a paid barrage checks the GiftBackpackState balance before calling LiveApi.
 */
package com.lorrenia.ktvlib.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.lifecycle.ViewModelProviders
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.controller.MultiChatController
import com.lorrenia.ktvlib.controller.MultiVoiceGiftController
import com.lorrenia.ktvlib.dialog.SendGiftSelectUserDialog
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.ktvlib.utils.SeatUtils
import com.lorrenia.ktvlib.party.PartyPreferences
import com.lorrenia.ktvlib.viewmodel.MultiVideoViewModel
import com.lorrenia.live.GiftManager
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.effect.resource.EffectResourceManager
import com.lorrenia.live.giftanim.AnimationUtils2
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.model.RechargeDialogConfig
import com.lorrenia.live.model.SvgaAnimExtraInfo
import com.lorrenia.live.model.response.SendGiftResponse
import com.lorrenia.live.module.gift.view.GiftBigPlayView
import com.lorrenia.live.module.gift.view.GiftPathPlayView
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView
import com.lorrenia.live.network.LiveApi
import com.lorrenia.live.network.callback.ResponseCallback
import com.lorrenia.live.network.callback.ResponseSubscriber
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.UserHorseBean
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.recorder.ProgressTicker
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView
import com.lorrenia.quasato.ktv.bean.GuardianBean
import com.lorrenia.quasato.ktv.bean.KtvFamilyRoomPrivilegeMsg
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs
import com.lorrenia.quasato.online.announcement.buildGiftPlayModel
import com.lorrenia.quasato.online.bean.BroadcastAnnouncementContent
import com.lorrenia.quasato.online.bean.GiftBroadcast
import com.lorrenia.quasato.online.bean.MessageCommentBean
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean
import com.lorrenia.quasato.online.bean.TaskEnergyReward
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.online.danmaku.DanmakuLayout
import com.lorrenia.quasato.online.danmaku.announcement.AnnouncementBanner
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.model.GiftPlayData
import com.lorrenia.quasato.online.fragment.redpacket.RPBaseFragment
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.command.BroadcastAnnouncementCommand
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange
import com.lorrenia.quasato.online.smgateway.bean.notify.EntryEffectNotify
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.utils.AudioUtils2
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 多人房炫技区Fragment 负责: 1.处理弹幕 2，处理礼物 3.处理歌词
 */
class MultiVoiceShowyFragment : PartyBaseFragment(), DanMuAnimPlayView.DanMuAnimListener, MultiVoiceGiftController.GiftListener, GiftPathPlayView.PathGiftPlayListener, View.OnClickListener,
        GiftPanelPresenter.RechargeDialogListener {

    /**
     * Built in onAttach with a click interceptor, then used by the broadcast-announcement message
     * and by the turntable notice to show banners inside dmkDanmaku.
     */
    var noticeDanmakuMaker: AnnouncementBanner? = null

    /**
     * Replaced on every showSingLyric after the previous ticker is cancelled, and cancelled and
     * nulled by hideLingLyric and onDestroy, so one ticker at a time feeds lyric progress.
     */
    private var smLyricTimer: ProgressTicker? = null

    // 已上座的seat map
    private val userViewMap: HashMap<Long, View>
        get() = SeatUtils.getUserViewMap()


    /**
     * Child 0 is the expanded lyric view and child 1 the minimized one; which one shows follows
     * PartyPreferences.isMultiVoiceLyricExpanded.
     */
    private val lytLycRegion: ViewAnimator? by bindView(R.id.m9)
    /**
     * Receives the song data in showSingLyric and the current progress on each ticker update.
     */
    private val lrcLycDisplay: PlayLyricView? by bindView(R.id.u8)
    /**
     * Shows the total duration minus the current progress, formatted by AudioUtils2.
     */
    private val txtLyricRemain: TextView? by bindView(R.id.bi)
    /**
     * Click switches to child 1 and stores the collapsed state.
     */
    private val imbLycMinimize: ImageButton? by bindView(R.id.c4)
    /**
     * Click switches to child 0 and stores the expanded state.
     */
    private val btnLycReduction: Button? by bindView(R.id.f0)

    /**
     * Every danmu in this fragment is enqueued here, and its clicks come back through
     * onDanMuAnimClick.
     */
    private val csmDanmuView: DanMuAnimPlayView? by bindView(R.id.A1)

    /**
     * The three gift views are only drawn through MultiVoiceGiftController, which receives them in
     * onViewCreated.
     */
    private val csmGiftRealtime: GiftRealtimePlayView? by bindView(R.id.D1)
    private val csmGiftPlayPath: GiftPathPlayView? by bindView(R.id.C1)
    /**
     * Also given the gift queue manager from KtvRoomManager in onViewCreated.
     */
    private val csmGiftPlayHuge: GiftBigPlayView? by bindView(R.id.B1)

    /**
     * Host layout for announcement banners; a null value skips the banner.
     */
    private val dmkDanmaku: DanmakuLayout? by bindView(R.id.T1)

    // 礼物控制器
    var giftController: MultiVoiceGiftController? = null

    /**
     * Assigned in onAttach only when an activity is attached; handleMessage reads isFullScreen
     * from it to suppress gift broadcasts and gift animations.
     */
    private lateinit var videoViewModel: MultiVideoViewModel

    /**
     * Last seat list from the seat-update message; until one arrives it stays null, which the gift
     * button treats as no guests.
     */
    private var mSeatInfos: ArrayList<SeatInfo>? = null

    /**
     * Set by the red-packet state message and passed to RPBaseFragment when the red-packet item is
     * chosen.
     */
    private var isRPShown: Boolean = false

    /**
     * Counts balance reloads toward MAX_RETRY_GET_MONEY_COUNT: onCreate brings it to 1, then each
     * short-balance barrage reloads only while it is below 5, so the first four short attempts
     * reload and later ones do not.
     */
    private var getMoneyCount: Int = 0
    /**
     * Holds the gem balance read at send time, minus the barrage cost; onFailure sets it to 0.
     */
    private var tempGoldCoin: Long = 0

    companion object {

        /**
         * Upper bound compared against getMoneyCount in sendDanmuComment.
         */
        const val MAX_RETRY_GET_MONEY_COUNT = 5

        /**
         * 获取新实例
         */
        fun newInstance(): MultiVoiceShowyFragment {
            // Takes no arguments; room data comes from the base class.
            return MultiVoiceShowyFragment()
        }
    }

    /**
     * Runs before view creation, so videoViewModel and the banner maker exist before any
     * handleMessage call that needs them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The ViewModel is scoped to the activity, so the full-screen flag is the one shared by
        // the activity's other users of MultiVideoViewModel.
        activity?.let {
            videoViewModel = ViewModelProviders.of(it).get(MultiVideoViewModel::class.java)
        }
        // A new banner maker is created on each attach with this fragment as owner.
        noticeDanmakuMaker = AnnouncementBanner(this, context)
        noticeDanmakuMaker?.listener = object : AnnouncementBanner.UrlClickInterceptor {
            override fun onHrefClick(href: String?): Boolean {
                // A link counts as the current room when it matches this fragment's room id; such a
                // click is consumed, so it does not reopen the room.
                return KtvRoomUtils.isPartyRoomUri(href, roomId.toString())
            }
        }
    }

    /**
     * Starts an asset reload so the gem balance is fresh before the first paid barrage.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 更新钻石数
        GiftBackpackState.reloadAssets()
        // This reload counts as the first of the limited attempts.
        getMoneyCount++
    }

    /**
     * Inflates the layout that holds the lyric, danmu, gift and banner views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.J0, container, false)
    }

    /**
     * Wires click and animation listeners, then builds the gift controller with the three gift
     * views; the message handlers that use giftController do nothing until this has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 歌词收起/展开
        imbLycMinimize?.setOnClickListener(this)
        btnLycReduction?.setOnClickListener(this)
        // 配置弹幕
        csmDanmuView?.danMuAnimListener = this
        // 配置礼物路径
        csmGiftPlayPath?.pathGiftPlayListener = this
        // 礼物处理
        giftController = MultiVoiceGiftController(activity, csmGiftRealtime, csmGiftPlayHuge,
                csmGiftPlayPath)
        // The controller reports sends, lucky boxes, data cards, special items and path checks
        // back to this fragment, and reads room data from mPartyDataManager.
        giftController?.setListener(this)
        giftController?.setRoomProvider(mPartyDataManager)
        giftController?.setRechargeListener(this)

        // Lets the big-gift view share the room-wide gift queue kept by KtvRoomManager.
        csmGiftPlayHuge?.setQueueManager(KtvRoomManager.getGiftHelper())
        // Subscribed after the controller exists, because the event handler plays through
        // giftController.
        initRxBus()
    }

    /**
     * Each GiftPlayData event on RxEventBus is moved to the main thread and played as a
     * family-privilege SVGA; the subscription is handed to addDispose.
     */
    private fun initRxBus() {
        addDispose(RxEventBus.getInstance().observe(GiftPlayData::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    playFamilyPrivilegeAnim(event.playModel, event.family)
                })
    }

    /**
     * Releases the gift controller, closes the recipient dialog and stops the lyric ticker before
     * the base class tears down.
     */
    override fun onDestroy() {
        giftController?.release()
        sendGiftSelectUserDialog?.dismiss()
        smLyricTimer?.cancelUpdates()
        smLyricTimer = null
        super.onDestroy()
    }

    /**
     * Builds a BaseUserModel from the user cache; when the cache gives null and the id is the room
     * creator's, the id, avatar and stage name are filled from the room bean, so a creator id of
     * 42 yields userID "42" with the creator's avatar and name.
     */
    private fun getUserModel(userId: Long, userName: String): BaseUserModel {
        val user = UserInfoCache.getInstance().getOrCreateUserInfo(userId, userName)
        val model: BaseUserModel = UserInfo.parseFromUserInfo(user)
        if (user == null) {
            val roomBean = mPartyDataManager.getRoom()
            if (roomBean != null && userId == roomBean.creatorId) {
                model.userID = mPartyDataManager.getRoom()?.creatorId?.toString()
                model.avatar = mPartyDataManager.getRoom()?.creatorProfileImage
                model.stageName = mPartyDataManager.getRoom()?.creatorName
            }
        }
        return model
    }

    /**
     * Ignores every message once the fragment is unavailable; most cases cast msg.obj with as? and
     * skip on a mismatch, while the gift-broadcast, system-danmu, barrage, energy and send-barrage
     * cases use plain casts and expect exactly that type.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (!isFragmentAvailable()) {
            return
        }
        when (msg?.what) {
            // 麦位变动，自己下麦或被踢下麦时清除歌词
            720101 -> {
                // Only the current user's own seat change hides the lyric; other users' changes
                // pass through.
                val incrSyncRoomSeatChange = msg.obj as? IncrSyncRoomSeatChange
                if (incrSyncRoomSeatChange != null) {
                    when (incrSyncRoomSeatChange.type) {
                        // Type 2 is matched against the operator uid, while types 4 and 5 are
                        // matched against the target uid.
                        2 -> {
                            if (UserManager.isCurrentUser(incrSyncRoomSeatChange.opUid.toString())) {
                                hideLingLyric()
                            }
                        }
                        4, 5 ->
                            if (UserManager.isCurrentUser(incrSyncRoomSeatChange.targetUid.toString())) {
                                hideLingLyric()
                            }
                        else -> {
                        }
                    }
                }
            }
            // SM歌词刷新
            723013 -> {
                // A null or wrongly typed object is skipped; a valid one restarts the lyric
                // display and its ticker.
                val lyricInfo = msg.obj as? LyricInfo
                if (lyricInfo != null) {
                    showSingLyric(lyricInfo)
                }
            }
            // sm歌词清除
            723014 -> hideLingLyric()
            // 礼物广播弹幕，全屏时不展示
            700205 -> {
                // This return leaves handleMessage entirely, so nothing is queued while full
                // screen.
                if (videoViewModel.isFullScreen) {
                    return
                }
                // Queued as type 3 with the broadcast bean, which onDanMuAnimClick later reads to
                // jump to the sender's room.
                val giftBroadcast: GiftBroadcast = msg.obj as GiftBroadcast
                csmDanmuView?.enqueueDanMu(3, null, "", false, giftBroadcast)
            }
            700208 -> {
                // Queued as type 5 with the system bean, which onDanMuAnimClick reads for its room
                // jump.
                val bean = msg.obj as RoomSystemDanmuBean
                csmDanmuView?.enqueueDanMu(5, null, "", false, null, bean)
            }
            // 收到后台广播，处理进房间消息
            700101 -> {
                // Each non-null UserInfo in the list is judged on its own, so one list can queue
                // several entry danmu.
                val seatUsersRemove: List<UserInfo?>? = msg.obj as? List<UserInfo?>
                if (seatUsersRemove != null) {
                    for (`object` in seatUsersRemove) {
                        val userInfo: UserInfo? = `object` as? UserInfo
                        if (userInfo != null) {
                            // 守护或者骑行P: 开关打开且非自己时展示
                            // 非守护或骑行P: 进房等级大于0才展示
                            if ((hasGuardianOrHasHorse(userInfo) && LiveGuidePrefs.isShieldKtvEnterAnimation
                                            && !UserManager.isCurrentUser(userInfo.uid.toString())) || (!hasGuardianOrHasHorse(userInfo) && userInfo.enterEffectLevel > 0)) {
                                // The guardian flag passed on comes from isGuardian, which also
                                // returns true for room admins when the room has no angel.
                                if (!userInfo.hasEntryMark()) { //没有进房标识才展示
                                    csmDanmuView?.enqueueDanMu(6, userInfo, "", isGuardian(userInfo.uid))
                                }
                            }
                        }
                    }
                }
            }
            /**
             * 全服进房聚合消息
             */
            900408 -> {
                // Only notifyType 0 is handled; other notify types are ignored.
                val entryEffectNotify: EntryEffectNotify? = msg.obj as? EntryEffectNotify
                if (entryEffectNotify != null) {
                    if (entryEffectNotify.notifyType == 0) {
                        // 守护或者骑行P: 开关打开且非自己时展示
                        // 非守护或骑行P: 进房等级>0展示
                        val isSpecialUser = entryEffectNotify.intimacyInfo?.horseBean != null || isGuardian(entryEffectNotify.entryUser?.uid)
                        // Since && binds tighter than ||, this reads as (special user and setting
                        // on and not the current user) or (not special and enterEffectLevel above
                        // 0); a missing level counts as 0.
                        val isShowEnterEffect = isSpecialUser && LiveGuidePrefs.isShieldKtvEnterAnimation && !UserManager.isCurrentUser(entryEffectNotify.entryUser?.uid.toString()) || !isSpecialUser && (entryEffectNotify.intimacyInfo?.enterEffectLevel ?: 0) > 0
                        if (isShowEnterEffect) {
                            // All three of entry user, target user and intimacy info must be
                            // present, otherwise nothing is queued even when the effect qualifies.
                            if (entryEffectNotify.entryUser != null && entryEffectNotify.targetUser != null && entryEffectNotify.intimacyInfo != null) {
                                csmDanmuView?.enqueueEnterDanMu(entryEffectNotify.entryUser!!, entryEffectNotify.targetUser!!, entryEffectNotify.intimacyInfo!!.intimacyType)
                            }
                        }
                    }
                }
            }
            // 能量奖励弹幕
            700214 -> {
                // A null reward still queues a type-7 danmu; the reward is passed in the eighth
                // argument.
                val taskEnergyReward: TaskEnergyReward? = msg.obj as TaskEnergyReward?
                csmDanmuView?.enqueueDanMu(7, null, "", false, null, null, null, taskEnergyReward)
            }
            // 弹幕广播，不展示自己发的
            700202 -> {
                // Only msgType 1 with barrageType 0 from another user is shown; the current user's
                // own barrage is queued locally in sendDanmuComment instead.
                val barrage = msg.obj as IncrSyncRoomBarrage
                if (1 == barrage.msgType) {
                    if (barrage.barrageType == 0) {
                        if (!UserManager.currentUserId.equals(barrage.fromUid.toString(), true)) {
                            val commentBean: MessageCommentBean = MessageCommentBean()
                            commentBean.userBean = barrage.userInfo
                            commentBean.fromUserName = barrage.userInfo.nickName
                            commentBean.message = barrage.msg
                            // The resolved profile image is written back onto the incoming
                            // userInfo before it is queued.
                            barrage.userInfo.profile_image = UserInfo.getUserProfileImageLocal(barrage.userInfo, true)
                            if (commentBean.userBean != null) {
                                // decoType 1 sets the barrage decoration id and decoType 0 the
                                // bubble id; any other type leaves both unchanged.
                                if (barrage.decoInfo != null) {
                                    if (barrage.decoInfo.decoType == 1) {
                                        commentBean.userBean.extraBean.barrageInfoId = barrage.decoInfo.decoId.toString()
                                    } else if (barrage.decoInfo.decoType == 0) {
                                        commentBean.userBean.extraBean.bubbleInfoId = barrage.decoInfo.decoId.toString()
                                    }
                                }
                            }
                            commentBean.isDanMu = true
                            csmDanmuView?.enqueueDanMu(1, commentBean.userBean, commentBean.message, isGuardian(commentBean.userBean.uid))
                        }
                    }
                }
            }
            //守护广播
            700204 -> {
                // Non-GuardianBean objects and empty angel lists are ignored, and only the first
                // angel is announced.
                val guardianBean = msg.obj
                if (guardianBean is GuardianBean) {
                    val angels = guardianBean.angels
                    if (angels != null && angels.size > 0) {
                        val item = angels[0]
                        item.avatar = item.getUserProfileImageLocal(true)
                        val content = ResourceUtils.getString(R.string.S5, StringUtils.safeString(item.stageName))
                        // The danmu is flagged when the announced angel is the current user.
                        val isCurrentUIDGuardian = UserManager.currentUserId == item.userID
                        csmDanmuView?.enqueueDanMu(2, null, content, isCurrentUIDGuardian)
                    }
                }
            }
            // 发送弹幕，成功后转发
            700303 -> {
                // True here only means the request was sent; the response arrives later, so the
                // text is forwarded as 700311 before the send result is known.
                val msgContent = msg.obj as String
                val sResult = sendDanmuComment(msgContent)
                if (sResult) {
                    sendMessage(700311, msg.obj)
                }
            }
            // 隐藏礼物面板和送礼对象选择框
            700308 -> {
                // Closes both the gift panel and the recipient dialog in one step.
                hideGiftPicker()
                sendGiftSelectUserDialog?.dismiss()
            }
            // 向指定用户送礼
            700301 -> {
                val userInfo = msg.obj as? UserInfo
                if (userInfo != null) {
                    showGiftBoard(userInfo)
                }
            }
            // 更新麦位信息
            700403 -> {
                // A null list keeps the previous seat snapshot.
                val seatInfoList: ArrayList<SeatInfo>? = msg.obj as? ArrayList<SeatInfo>
                if (seatInfoList != null) {
                    mSeatInfos = seatInfoList
                }
            }
            // 麦上有人时先选择送礼对象
            700302 -> {
                // With no seat list, or no seat holding a user, the gift board opens straight away
                // with the room creator as recipient.
                val hasGuest = mSeatInfos?.any { it.userInfo != null } ?: false
                if (!hasGuest) {
                    showGiftBoard(null)
                } else {
                    showSendGiftUserSelector()
                }
            }
            // 道具礼物
            700213 -> {
                var toUserName = ""
                var toUserid = 0L

                // Prop messages with luckyBoxInfo go through the seat-aware path; those without it
                // are played only when they are room experience cards.
                val propMessage: IncrSyncRoomProp? = msg.obj as? IncrSyncRoomProp
                if (propMessage != null) {
                    if (propMessage.luckyBoxInfo != null) {
                        // A null sender is still played; only a sender matching the current uid is
                        // skipped.
                        val fromUserInfo = propMessage.fromUserInfo
                        // 自己的礼物不重复播放
                        if (fromUserInfo == null || fromUserInfo.uid != StringUtils.parseLong(UserManager.currentUserId)) {
                            val playGift = propMessage.playGift
                            if (playGift != null) {
                                toUserid = propMessage.playGift?.toUserId ?: 0L
                                toUserName = propMessage.playGift?.toUser?.stageName ?: ""
                                // The recipient model is rebuilt from the cache, falling back to
                                // the creator's room data through getUserModel.
                                playGift.toUser = getUserModel(toUserid, toUserName)
                            }
                            // With seat views present the gift is played against them, otherwise
                            // it is dispatched without seat anchoring; both pass the big-gift
                            // animation setting.
                            if (!videoViewModel.isFullScreen) {
                                if (userViewMap.size > 0) {
                                    giftController?.playGift(propMessage.playGift, LiveGuidePrefs.isShieldKtvBigGiftAnimation)
                                } else {
                                    giftController?.dispatchGiftPlayWithFlag(propMessage.playGift, LiveGuidePrefs.isShieldKtvBigGiftAnimation)
                                }
                            }
                        }
                    } else if (propMessage.playGift != null) {
                        // Experience cards are dispatched without the big-gift setting and never
                        // while full screen.
                        if (!videoViewModel.isFullScreen) {
                            if (propMessage.playGift!!.isKtvRoomExpCard()) {
                                giftController?.dispatchGiftPlay(propMessage.playGift)
                            }
                        }
                    }
                }
            }

            // 房间礼物同步
            700203 -> {
                var toUserName = ""
                var toUserid = 0L

                val giftMessage: IncrSyncRoomGift? = msg.obj as? IncrSyncRoomGift
                if (giftMessage != null) {
                    // Both forwards run before the sender check, so the current user's own gifts
                    // still update whatever consumes 700306 and 700309.
                    sendMessage(700306, giftMessage.playGift)
                    sendMessage(700309, giftMessage.batchStarlight)
                    // 自己的礼物不重复播放
                    if (giftMessage.fromUser.uid != StringUtils.parseLong(UserManager.currentUserId)) {
                        // A missing recipient id becomes 0 and a missing name an empty string
                        // before getUserModel fills the model.
                        toUserid = giftMessage.playGift?.toUserId ?: 0L
                        if (giftMessage.playGift?.toUser != null) {
                            toUserName = giftMessage.playGift!!.toUser.stageName ?: ""
                        }
                        // 加载用户信息给giftmodel，sevrer 不返回
                        giftMessage.playGift.toUser = getUserModel(toUserid, toUserName)

                        // Batch marking only happens when seat views exist; without them the gift
                        // is dispatched unmarked.
                        if (userViewMap.size > 0) {
                            updateReceiveBatchGift(giftMessage)
                            if (!videoViewModel.isFullScreen) {
                                giftController?.playGift(giftMessage.playGift, LiveGuidePrefs.isShieldKtvBigGiftAnimation)
                            }
                        } else {
                            if (!videoViewModel.isFullScreen) {
                                giftController?.dispatchGiftPlayWithFlag(giftMessage.playGift, LiveGuidePrefs.isShieldKtvBigGiftAnimation)
                            }
                        }
                    }
                }
            }

            // 关闭礼物选择面板
            700307 -> giftController?.dismissGiftSelector()
            // 红包是否已展示
            700310 -> {
                // A null object counts as not shown.
                val isCallRP = msg.obj as Boolean?
                this.isRPShown = isCallRP ?: false
            }
            // 全服公告
            700601 -> {
                val command = msg.obj as? BroadcastAnnouncementCommand
                if (command != null) {
                    // Only announcements that support scene 2 are shown here.
                    if (command.isSupportScene(2L)) {
                        val danmakuLayout = dmkDanmaku
                        if (danmakuLayout != null) {
                            val content = command.content
                            if (content != null) {
                                noticeDanmakuMaker?.show(danmakuLayout, content)
                                // The debug toast is shown only when the debug setting is on and
                                // this runs on the main looper.
                                if (AppPreferences.isShowDebugToast() && Looper.getMainLooper() == Looper.myLooper()) {
                                    ToastUtils.showShort("收到全服公告消息:" + command.scene)
                                }
                            }
                        }
                    }
                }
            }
            // 转盘消息
            900404 -> {
                val command = msg.obj as? RoomMessageCommand
                if (command != null) {
                    handleTurntableNotify(command)
                }
            }
            // 家族房特权消息
            700217 -> {
                val privilegeMsg = msg.obj as? KtvFamilyRoomPrivilegeMsg
                if (privilegeMsg != null) {
                    handleFamilyRoomPrivilegeMsg(privilegeMsg)
                }
            }
        }
    }

    // 转盘中奖公告
    private fun handleTurntableNotify(command: RoomMessageCommand) {
        // Returns silently when the status or the winner is missing.
        val turntableStatus = command.turntableStatus ?: return
        val winner: UserInfo = turntableStatus.winner ?: return
        // A banner needs all three: needAnnouncement, status 3 and a prize above 0.
        if (turntableStatus.needAnnouncement && turntableStatus.status == 3 && turntableStatus.prize > 0) {
            val danmakuLayout = dmkDanmaku
            if (danmakuLayout != null) {
                val content = BroadcastAnnouncementContent()
                // Only an "en" entry is put in the text map, and images are passed as "res/"
                // followed by the drawable id.
                content.textMap = mutableMapOf("en" to ResourceUtils.getString(R.string.k4, winner.nickName,
                        turntableStatus.prize.toString(), "res/" + R.drawable.v1))
                content.headImg = "res/" + R.drawable.u1
                content.backgroundImg = "res/" + R.drawable.ktv_g0
                noticeDanmakuMaker?.show(danmakuLayout, content)
            }
        }
    }

    /**
     * A null user has no horse, so the result then rests on isGuardian(null).
     */
    private fun hasGuardianOrHasHorse(userInfo: UserInfo?): Boolean {
        val horseBean: UserHorseBean.UserHorseData? = userInfo?.extraBean?.horse
        return isGuardian(userInfo?.uid) || horseBean != null
    }

    /**
     * When the room has angels, only the first angel's id is compared and admins are not checked;
     * admins are consulted only when there is no angel, so an admin who is not the angel gets
     * false in a room with an angel.
     */
    private fun isGuardian(suid: Long?): Boolean {
        val guardianBean: GuardianBean? = roomBean.guardian
        val angels = guardianBean?.angels
        if (angels != null && angels.isNotEmpty()) {
            return suid == angels[0].userID?.toLong()
        } else {
            // 是否是管理
            if (mPartyDataManager.getRoom()?.admins?.any { it.userID == suid.toString() } == true) {
                return true
            }
        }
        return false
    }

    /**
     * False when the controller has not been built.
     */
    fun isGiftPickerShowing(): Boolean = giftController?.isGiftSelectorShowing ?: false

    /**
     * Returns when the fragment is gone, has no context or a recipient dialog is already open;
     * otherwise it builds a new dialog from the current mSeatInfos and keeps it so later messages
     * and onDestroy can dismiss it.
     */
    private fun showSendGiftUserSelector() {
        if (!isFragmentAvailable()) return
        val context = context ?: return
        if (sendGiftSelectUserDialog?.isShowing == true) return
        sendGiftSelectUserDialog = SendGiftSelectUserDialog(context, mSeatInfos)
        sendGiftSelectUserDialog?.clickListener = (object : SendGiftSelectUserDialog.OnGiftUserClickListener {
            override fun onSeatClick(position: Int, seatInfo: SeatInfo) {
                // The dialog closes first, then the choice either clears the single recipient for
                // an all-seat send or opens the board for that seat's user.
                sendGiftSelectUserDialog?.dismiss()
                // -10 全麦发送礼物
                if (seatInfo?.seatItem?.seatId == -10) {
                    showAllSeatGuestsGiftBoard()
                } else {
                    showGiftBoard(seatInfo?.userInfo)
                }
            }

        })
        sendGiftSelectUserDialog?.show()
    }

    /**
     * Wraps the family cover URL and name into SvgaAnimExtraInfo so the controller can draw them
     * on the SVGA; null family values are passed through as nulls.
     */
    private fun playFamilyPrivilegeAnim(giftPlayModel: GiftPlayModel?, family: FamilyInfoBean?) {
        if (!isFragmentAvailable()) return
        val extraInfo = SvgaAnimExtraInfo().apply {
            iconUrl = family?.coverUrl
            name = family?.name
        }
        giftController?.loadSvgaIcon(giftPlayModel, extraInfo)
    }

    // 家族房特权礼物消息
    private fun handleFamilyRoomPrivilegeMsg(familyRoomPrivilegeMsg: KtvFamilyRoomPrivilegeMsg) {
        if (!familyRoomPrivilegeMsg.isOpened) return
        val giftPropsInfo = familyRoomPrivilegeMsg.propInfo ?: return
        val uidString = UserManager.currentUserId
        val currentUid = uidString?.toLongOrNull()
        // An empty id gives 0, and a non-numeric id such as "abc" throws NumberFormatException,
        // which is caught and also gives 0, so nothing plays.
        val operateUserId: Long = if (!TextUtils.isEmpty(familyRoomPrivilegeMsg.operateUserId)) {
            try {
                familyRoomPrivilegeMsg.operateUserId?.toLong() ?: 0L
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        } else {
            0L
        }
        // An unparseable current uid does not block playback; the cached operator is used as both
        // sender and receiver of the built model.
        if (operateUserId != 0L &&
                (currentUid == null || operateUserId != currentUid)
        ) {
            val userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(operateUserId, "")!!
            playFamilyPrivilegeAnim(buildGiftPlayModel(giftPropsInfo, userInfo, userInfo), familyRoomPrivilegeMsg.family)
        }
    }

    /**
     * Only types 5 and 3 react to clicks, and both ask for a jump to another party room through
     * message 720203.
     */
    override fun onDanMuAnimClick(danMuType: Int, danMuBean: DanMuAnimBean?) {
        when (danMuType) {
            5 -> {
                val systemDanMuBean = danMuBean?.roomSystemDanMuBean ?: return
                // The jump needs a positive room id other than the current room and a system danmu
                // marked as coming from KTV.
                if (systemDanMuBean.third_id > 0 && systemDanMuBean.third_id != getRoomId() && systemDanMuBean.isFromKTV) {
                    sendMessage(720203, DeepLinkUtils.getPartyRoomUrlById(systemDanMuBean.third_id, "native_system-danmu"))
                }
            }
            3 -> {
                val giftBroadcast = danMuBean?.giftBroadcast ?: return
                // Clicking a broadcast from the current room, or from a room id of 0 or below,
                // does nothing.
                if (giftBroadcast.fromRoomId != getRoomId() && giftBroadcast.fromRoomId > 0) {
                    sendMessage(720203, DeepLinkUtils.getPartyRoomUrlById(giftBroadcast.fromRoomId,
                            "native_gift-danmu"))
                }
            }
            else -> {

            }
        }
    }

    /**
     * 展示歌词
     */
    private fun showSingLyric(lyric: LyricInfo) {
        // The view is reset before the new lyric is set, so the previous song's state does not
        // carry over.
        lrcLycDisplay?.reset()
        lrcLycDisplay?.setLyric(lyric)
        lrcLycDisplay?.setKaraokeMode(true)
        lrcLycDisplay?.setState(1)

        // The region is made visible first; setDisplayedChild is called only when the wanted child
        // is not already shown.
        lytLycRegion?.setVisibility(View.VISIBLE)
        if (PartyPreferences.isMultiVoiceLyricExpanded) {
            if (lytLycRegion?.getDisplayedChild() != 0) {
                lytLycRegion?.setDisplayedChild(0)
            }
        } else {
            if (lytLycRegion?.getDisplayedChild() != 1) {
                lytLycRegion?.setDisplayedChild(1)
            }
        }

        // 歌词进度
        smLyricTimer?.cancelUpdates()
        // Each tick reads total duration and progress from the MultiChatController singleton
        // rather than from the lyric; for example, a total of 180000 and progress of 60000 show a
        // remaining 120000, formatted by AudioUtils2.
        smLyricTimer = ProgressTicker()
        smLyricTimer?.setListener(object : ProgressTicker.ProgressListener {

            override fun onUpdate(aLong: Long?) {
                val controller = MultiChatController.instance
                val totalDur = controller.getTotalDuration()
                val currentProgress = controller.getCurrentProgress()

                lrcLycDisplay?.updateProgress(currentProgress)
                val remainTime = totalDur - currentProgress
                txtLyricRemain?.text = AudioUtils2.formatDuration(remainTime)
            }
        })
        // Scheduled with 0, so updates begin right away.
        smLyricTimer?.scheduleUpdate(0)
    }

    /**
     * With no ticker running it only hides the region.
     */
    private fun hideLingLyric() {
        lytLycRegion?.setVisibility(View.GONE)
        smLyricTimer?.cancelUpdates()
        smLyricTimer = null
    }

    /**
     * Shows the loading dialog, then leaves the room, dismisses the dialog, runs the caller's
     * runnable and finishes, in that order, as a later task on the main thread.
     */
    override fun finishRoomAndDo(runnable: Runnable?) {
        showLoadingDialog()
        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            KtvRoomManager.leaveRoom()
            dismissLoadingDialog()
            runnable?.run()
            finishAtOnce()
        })
    }

    /**
     * The chosen state is written to PartyPreferences, so the next showSingLyric opens in the same
     * mode.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // 收起歌词
            R.id.c4 -> {
                PartyPreferences.isMultiVoiceLyricExpanded = false
                lytLycRegion?.setDisplayedChild(1)
            }
            // 展开歌词
            R.id.f0 -> {
                PartyPreferences.isMultiVoiceLyricExpanded = true
                lytLycRegion?.setDisplayedChild(0)
            }
        }
    }

    /**
     * Resolves the start point from the sender id and the end point from the receiver id plus
     * batchId within the seat view map; it plays the path and returns true only when both points
     * exist, and missing ids become 0.
     */
    override fun correctGiftPath(giftPlayModel: GiftPlayModel): Boolean {
        // 获取连麦用户列表
        val userViewMap = this.userViewMap
        val user_from = giftPlayModel?.fromUser?.userID?.toLong() ?: 0L
        val giftStartPoint = AnimationUtils2.getAnimationPoints(user_from, userViewMap, "")
        val user_to = giftPlayModel?.toUser?.userID?.toLong() ?: 0L
        val giftEndPoint = AnimationUtils2.getAnimationPoints(user_to, userViewMap, giftPlayModel?.batchId)
        if (giftEndPoint != null && giftStartPoint != null) {
            giftController?.playGiftPath(giftPlayModel, giftStartPoint, giftEndPoint)
            return true
        }
        return false
    }

    /**
     * True only when the receiver id has a seat view; a missing id is looked up as 0.
     */
    override fun isDetectToPlay(giftPlayModel: GiftPlayModel): Boolean {
        return userViewMap.containsKey(giftPlayModel?.toUserId ?: 0L)
    }

    /**
     * With no single recipient set, the controller sends to all seat guests.
     */
    private fun showAllSeatGuestsGiftBoard() {
        giftController?.clearToUser()
    }


    /**
     * Does nothing when the controller is not built; a null user falls back to the room creator
     * from the user cache.
     */
    private fun showGiftBoard(userInfo: UserInfo?) {

        if (giftController != null) {
            val info = userInfo ?: UserInfoCache.getInstance().getOrCreateUserInfo(mPartyDataManager.getRoom()?.creatorId,
                    mPartyDataManager.getRoom()?.creatorName)
            giftController?.setToUser(info)
        }
    }

    /**
     * 隐藏礼物面板
     */
    private fun hideGiftPicker() {
        giftController?.dismissGiftSelector()
    }

    // 全麦送礼时标记批量礼物并计算总数
    private fun updateReceiveBatchGift(giftMessage: IncrSyncRoomGift) {
        val isAllSeatGuests = giftMessage.batchType == 1 && !TextUtils.isEmpty(giftMessage.batchToUids)
        val playGift = giftMessage.playGift
        playGift.isAllSeatGuests = isAllSeatGuests
        playGift.batchId = giftMessage.batchToUids
        if (isAllSeatGuests) {
            // If countIds returns 3 for the uid list and the gift count is 2, the all-seat count
            // becomes 6.
            playGift.mAllSeatGuestcount = AnimationUtils2.countIds(giftMessage.batchToUids) * giftMessage.playGift.count
        }
    }

    /**
     * 充值弹窗
     */
    private fun showRechargeDialog() {
        // Builds a message dialog whose confirm button opens the diamonds page with source 5 and
        // whose cancel button only closes.
        val sMAlertDialog = DialogUtils.createMessageDialog(activity, null, ResourceUtils.getString(R.string.u7),
                ResourceUtils.getString(R.string.Pa), DialogInterface.OnClickListener { dialog, which ->
            // 跳转充值
            AppRouter.jumpToDiamondsActivity(context, 5)
            dialog.dismiss()
        }, ResourceUtils.getString(R.string.ktv_p), DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        })
        // The dialog is shown only when it was built and the activity is alive.
        if (sMAlertDialog != null && ActivityStateUtils.isAlive(activity)) {
            sMAlertDialog.show()
        }
        // 埋点
        val activity = StateManager.getInstance().getTopActivity()
        // The recharge_tips show event is logged only when the top activity provides page and
        // source names, whether or not the dialog was shown.
        val logRecord = if (activity is PageSourceProvider) {
            LogRecordBean(activity.currentPageName, activity.sourceName, 0)
        } else {
            null
        }
        if (logRecord != null) {
            val params = mutableMapOf<String, Any>("room_id" to getRoomId())
            AppEventLogger.getInstance().trackShow(logRecord.page, "recharge_tips", logRecord.source, params)
        }
    }

    /**
     * 拉起充值页面
     */
    override fun showRechargeDialog(config: RechargeDialogConfig?) {
        // A null config is ignored; otherwise it is passed on as message 800004.
        if (config != null) {
            sendMessage(800004, config)
        }
    }

    /**
     * Path-gift start and end need no extra work in this fragment.
     */
    override fun playEndPathGift(giftPlayModel: GiftPlayModel?) {}

    override fun playStartPathGift(giftPlayModel: GiftPlayModel?) {}

    fun playRealTimeGift(giftPlayModel: GiftPlayModel?) {}

    // 红包
    override fun onGiftSpecialItemSelect(giftSelected: GiftInfoModel?) {
        // Opens the red-packet flow with the current seat users, the envelope config, the shown
        // flag and the room id as a string.
        val list: ArrayList<UserInfo> = KtvRoomUtils.getSeatUsers(mPartyDataManager)
        RPBaseFragment.createAndShow(childFragmentManager, mPartyDataManager.getEnvelopConfig(), isRPShown, list, mPartyDataManager.getRoom()?.id.toString())
    }

    /**
     * 发送礼物
     */
    override fun onSendGift(model: GiftPlayModel?) {
        // The send itself is handled by whoever receives message 700413.
        sendMessage(700413, model)
    }

    override fun onSendLuckBox(model: GiftPlayModel?) {
        sendMessage(700414, model)
    }

    override fun onUserDataCard(userModel: BaseUserModel?) {
        // Forwarded as 700412 with 10001 as the extra argument.
        sendMessage(700412, userModel, 10001)
    }

    /**
     * Holds the recipient dialog so it can be dismissed from messages and onDestroy.
     */
    private var sendGiftSelectUserDialog: SendGiftSelectUserDialog? = null

    /**
     * Returns false when the activity is finished, no barrage gift is configured or the balance is
     * too low; otherwise it starts the send and returns true at once.
     */
    private fun sendDanmuComment(text: String, atUserMap: MutableMap<String, Long> = HashMap()): Boolean {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return false
        }
        // No barrage gift means no request and no recharge prompt.
        val danmuGift = GiftManager.getDanmuGift() ?: return false
        // Snapshot of the shared gem balance taken for this one check.
        tempGoldCoin = GiftBackpackState.gems

        // For example, 5 gems against a cost of 10 shows the recharge dialog and, while under the
        // retry cap, reloads assets.
        if (tempGoldCoin < danmuGift.gold) {
            showRechargeDialog()
            // 更新钻石数，如果次数小于 retry的次数，为了保证可以再次获取一次
            if (getMoneyCount < MAX_RETRY_GET_MONEY_COUNT) {
                GiftBackpackState.reloadAssets()
            }
            getMoneyCount++
            return false
        } else {
            // The cost is deducted only from tempGoldCoin. The shared balance is reduced by the
            // cost in onSuccess, so a failed request leaves GiftBackpackState untouched.
            tempGoldCoin -= danmuGift.gold
        }

        // Collects the ids of mentioned users whose key appears in the text; for example "hi @Ann"
        // with {"@Ann": 7} gives [7]. With the default empty map the list stays empty.
        val toUseropenIds = ArrayList<Long>()
        val skeys = atUserMap.keys
        for (i in skeys) {
            if (text.contains(i)) {
                val value = atUserMap.get(i)
                value?.run { toUseropenIds.add(this) }
            }
        }

        // The mention map is cleared after use, so a caller passing its own map gets it back
        // empty.
        atUserMap.clear()

        // The response handlers run after this method has already returned true.
        val subscriber = ResponseSubscriber(object : ResponseCallback<SendGiftResponse>() {
            override fun onSuccess(model: SendGiftResponse) {
                // Each successful send deducts its own cost from the shared balance, so
                // overlapping sends are each counted once.
                GiftBackpackState.gems = GiftBackpackState.gems - danmuGift.gold

                val userID = UserManager.currentUserId
                // Falls back to a model built from UserManager when the cache gives no user.
                val storeUser = UserInfoCache.getInstance().getOrCreateUserInfo(userID?.toLong(), UserManager.stageName)

                val currentUserInfo = storeUser ?: UserInfo.parseFromUserModel(UserManager.currentUser)

                // 弹幕装饰修改
                val barrageInfo = EffectResourceManager.getInstance().barrageEffect

                if (barrageInfo != null && currentUserInfo != null) {
                    currentUserInfo.extraBean?.barrageInfoId = barrageInfo.privilegeId
                }
                // 气泡修改
                val bubbleInfo = EffectResourceManager.getInstance().bubbleEffect
                if (bubbleInfo != null && currentUserInfo != null) {
                    currentUserInfo.extraBean?.bubbleInfoId = bubbleInfo.privilegeId
                }

                // The current user's barrage is queued locally, because the incoming barrage
                // handler skips messages from the current user.
                csmDanmuView?.enqueueDanMu(1, currentUserInfo, text, isGuardian(currentUserInfo?.uid))
            }

            // The failure toast does not change the shared balance.
            override fun onFailure(code: Int, msg: String) {
                tempGoldCoin = 0
                ToastUtils.showShort(ResourceUtils.getString(R.string.Sa))
            }
        })
        // Sends the barrage as a gift with type 2, the text and the mentioned ids; the subscriber
        // handles both outcomes.
        LiveApi.sendGift(danmuGift.gift_id, roomId.toString(), 2, text, toUseropenIds).subscribe(subscriber)
        return true

    }

}
