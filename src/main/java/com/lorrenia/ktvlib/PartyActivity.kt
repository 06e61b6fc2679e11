/*
 * Runs the party room screen. onCreate configures StreamConfig and the SDK context, sets the
 * layout, subscribes to bus events and starts the presenter's countdown; the presenter later hands
 * over a RoomBean through onDataChanged. onDataChanged records entry statistics, keeps the current
 * room's mode, enters and reconnects the room, and passes the bean to ContentFragment. Back
 * presses, the exit dialog callbacks and bus events all lead to one of three outcomes: the room is
 * finished, it is minimised to the float window, or this activity is relaunched. The inherited
 * dataManager and partyEventManage are shared with KtvRoomManager, and onDestroy exits the room
 * only while this activity's dispatcher is still KtvRoomManager's listener.
 */
package com.lorrenia.ktvlib

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.view.View
import com.jalbetec.SdkLoader
import com.jalbetec.util.NativeLibLoader
import com.jalbetec.util.StreamConfig
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.ddns.DdnsManager
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.config.AppConfig
import com.lorrenia.ktvlib.contract.CountdownPresenter
import com.lorrenia.ktvlib.contract.RoomView
import com.lorrenia.ktvlib.controller.PartyFloatController
import com.lorrenia.ktvlib.entity.PartyFeedJumpRoomParam
import com.lorrenia.ktvlib.event.PartyPlaceholder
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent
import com.lorrenia.ktvlib.fragment.ContentFragment
import com.lorrenia.ktvlib.fragment.PartyRoomExitDialog
import com.lorrenia.ktvlib.log.PartyLogExtras
import com.lorrenia.ktvlib.party.PartyPreferences
import com.lorrenia.ktvlib.party.PartyRoomStats
import com.lorrenia.ktvlib.party.RoomCache
import com.lorrenia.ktvlib.presenter.PartyRoomPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.room.PartyMessageDispatcher
import com.lorrenia.live.drawer.DrawerRepository
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.quasato.general.bean.ChatFinishEvent
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.online.floatmgr.FloatWindowPermission
import com.lorrenia.quasato.online.announcement.UserAnnouncementManager
import com.lorrenia.quasato.user.UserManager2
import app.filelog.FileLog
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class PartyActivity : PartyBaseActivity<CountdownPresenter, RoomView>(), RoomView, PartyRoomExitDialog.QuitListener {

    companion object {
        private const val TAG = "PartyActivity"

        const val KEY_SONG = "song"

        /**
         * The native library is loaded once, when the class is initialised and before any instance
         * exists. An UnsatisfiedLinkError is only printed, so the activity still starts without
         * the library.
         */
        init {
            AppMethodBeat.i(157452)
            try {
                NativeLibLoader.loadNativeLibrary()
            } catch (e: UnsatisfiedLinkError) {
                e.printStackTrace()
            }
            AppMethodBeat.o(157452)
        }
    }

    /**
     * Resolved from the fragment manager on first access. The cast throws if R.id.t1 is missing or
     * holds another fragment type, so this must not be read before setContentView in onCreate.
     */
    private val contentFragment: ContentFragment by lazy {
        AppMethodBeat.i(157380)
        val fragment = supportFragmentManager.findFragmentById(R.id.t1) as ContentFragment
        AppMethodBeat.o(157380)
        fragment
    }

    private val loadingLayout: View by lazy {
        AppMethodBeat.i(157393)
        val view = findViewById<View>(R.id.r8)
        AppMethodBeat.o(157393)
        view
    }

    /**
     * Wall-clock time stamped at the end of onCreate. onBackPressed compares it against a
     * 20-second threshold to choose how the room is finished.
     */
    private var pageOpenTime = 0L

    private fun initEvent() {
        AppMethodBeat.i(157444)
        // Every subscription is registered through addDispose. The logout handler finishes the
        // activity and also stops the float window and releases its callback, so no minimised room
        // outlives the logout.
        UserManager2.apply {
            addDispose(observeLogoutEvent().subscribe {
                AppMethodBeat.i(157379)
                finish()
                PartyFloatController.apply {
                    stopFloatWindow()
                    releaseCallback()
                }
                AppMethodBeat.o(157379)
            })

            // The IndexEvent is posted before this activity subscribes to IndexEvent on the next
            // line. The subscriber exits the room and finishes the activity for any IndexEvent it
            // receives afterwards.
            RxEventBus.getInstance().post(IndexEvent(2))
            addDispose(RxEventBus.getInstance().observe(IndexEvent::class.java).subscribe {
                AppMethodBeat.i(157387)
                KtvRoomManager.exitRoom()
                finish()
                AppMethodBeat.o(157387)
            })
            // Observed on the main thread because the handler touches the fragment and starts an
            // activity. Only changeType 8 with a non-null room is handled. For roomMode 1, two
            // AppPreferences incentive flags are cleared first. The fragment is then switched to
            // the new mode. Finally the activity's own intent, updated with the room, is
            // relaunched with CLEAR_TOP and SINGLE_TOP, so the running instance gets the new
            // intent instead of a second copy being stacked.
            addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event: RoomInfoChangedEvent ->
                AppMethodBeat.i(157385)
                val room = event.room
                if (event.changeType == 8 && null != room) {
                    if (room.roomMode == 1) {
                        AppPreferences.apply {
                            setHasAnnouncedAuthorizationIncentive(false)
                            setHasShowedStoryGiftIncentive(false)
                        }
                    }
                    contentFragment.changeFragmentByRoomMode(room.roomMode)
                    val intent = intent
                    intent.putExtra("ktv_room_bean", room)
                    intent.putExtra("party_room_mode", room.roomMode)
                    intent.run {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        setClass(this@PartyActivity, PartyActivity::class.java)
                        startActivity(this)
                    }
                }
                AppMethodBeat.o(157385)
            })
            // On login, the backpack state is reset, a PartyPlaceholder is broadcast and the room
            // is exited. RoomRefreshTask then reconnects one second later on the main thread. The
            // drawer preload receives the presenter's getRemainingTime() value.
            addDispose(observeLoginEvent().subscribe {
                AppMethodBeat.i(157391)
                GiftBackpackState.reset()
                RxEventBus.getInstance().post(PartyPlaceholder())
                KtvRoomManager.exitRoom()
                AndroidSchedulers.mainThread().scheduleDirect(RoomRefreshTask, 1000L, TimeUnit.MILLISECONDS)
                DrawerRepository.getInstance().preloadDrawerList(presenter().getRemainingTime())
                UserAnnouncementManager.fetchEntry()
                AppMethodBeat.o(157391)
            })
        }

        AppMethodBeat.o(157444)
    }

    /**
     * Set through setFinishByFloatWindow. When true, onDestroy skips RoomCache.cacheRooms.
     */
    private var finishByFloatWindow: Boolean = false

    override fun createPresenter(): CountdownPresenter {
        AppMethodBeat.i(157405)
        // The presenter is built with this activity's intent. onCreate starts its countdown, and
        // onDataChanged reads its countdown state and remaining time.
        val presenter = PartyRoomPresenter().apply { setIntent(this@PartyActivity.intent) }
        AppMethodBeat.o(157405)
        return presenter
    }

    /**
     * The base dispatch runs first. The five listed codes then only get a verbose log line; any
     * other code is handled by the dispatcher alone.
     */
    override fun handleMessage(msg: Message) {
        AppMethodBeat.i(157419)
        super.handleMessage(msg)
        when (msg.what) {
            720003 -> Logger.verboseTagged(TAG, "暂时忽略消息:PARTY_MODE_MULTI_CHAT_SOCKET_JOINSEAT_SUCCESS")
            720005 -> Logger.verboseTagged(TAG, "暂时忽略消息:PARTY_MODE_MULTI_CHAT_SOCKET_QUITSEAT_SUCCESS")
            740006 -> Logger.verboseTagged(TAG, "暂时忽略消息:PARTY_ROOM_BAN_SLIDING_CHANGE_ROOM")
            740009 -> Logger.verboseTagged(TAG, "暂时忽略消息:PARTY_ROOM_UNBAN_SLIDING_CHANGE_ROOM")
            740007 -> Logger.verboseTagged(TAG, "暂时忽略消息:PARTY_ROOM_CHANGE_ROOM_NEXT_BY_BUTTON_CLICK")
        }
        AppMethodBeat.o(157419)
    }

    /**
     * The fragment gets the first chance to consume back, and otherwise the first matching branch
     * wins. A locked seat or a pending apply shows dialog 3. Queueing or a ready chorus shows
     * dialog 5. A granted float permission sends 740003. A due permission tip shows dialog 1.
     * Otherwise the room is finished. Dialogs are skipped once the activity is finishing or
     * destroyed. Example: open for 25 s with none of the other conditions, 25000 > 20000, so
     * finishRoomAndDo is wrapped in ChatFinishEvent.send; at 10 s it is called directly.
     */
    override fun onBackPressed() {
        AppMethodBeat.i(157407)
        if (!contentFragment.onBackPressed()) {
            when {
                dataManager.isSeatLocked() || dataManager.isInApplyList() -> {
                    if (!ActivityStateUtils.activityState.isFinishedOrDestroyed(this)) {
                        PartyRoomExitDialog(3, this).showQuitDialog(this)
                    }
                }
                dataManager.isMeInQueue() || dataManager.isMeReadyChorus() -> {
                    if (!ActivityStateUtils.activityState.isFinishedOrDestroyed(this)) {
                        PartyRoomExitDialog(5, this).showQuitDialog(this)
                    }
                }
                FloatWindowPermission(this).isGranted2() -> partyEventManage?.sendMessage(740003, null)
                PartyPreferences.shouldShowFloatWindowPermissionTip() -> if (!ActivityStateUtils.activityState.isFinishedOrDestroyed(this)) {
                    PartyRoomExitDialog(1, this).showQuitDialog(this)
                }
                System.currentTimeMillis() - pageOpenTime > 20000L -> ChatFinishEvent.send(Runnable { contentFragment.finishRoomAndDo(null) }, 1)
                else -> contentFragment.finishRoomAndDo(null)
            }
        }
        AppMethodBeat.o(157407)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(157406)
        // Stats are reset and the UI start time is stamped before super.onCreate, so the
        // base-class setup falls inside the measured time.
        PartyRoomStats.reset()
        PartyRoomStats.uiStartTime = SystemClock.elapsedRealtime()
        super.onCreate(savedInstanceState)
        StreamConfig.getInstance().apply {
            initContext(this@PartyActivity)
            userId = UserManager2.getCurrentUserId()
            appName = AppConfig.appName
            appVersion = DeviceInfoUtils.getChannel()
            language = SystemUtils.getLanguageTag()
            // The host is picked by app flavour, desi first, then melodi, then the default. It is
            // rewritten by DdnsManager.replaceDomain before being stored as the platform.
            platform = when {
                AppConfig.isDesi -> "app-south.example"
                AppConfig.isMelodi -> "app-music.example"
                else -> "app-main.example"
            }.let { DdnsManager.replaceDomain(it) }
        }
        SdkLoader.setSDKContext(App.INSTANCE)
        setContentView(R.layout.ktv_party_activity_i)
        initTitleBar()
        initEvent()
        // FileLog is opened only in debug builds, and onDestroy closes it under the same flag.
        if (AppConfig.isDebug) {
            FileLog.init(this)
            FileLog.setEnabled(true)
            FileLog.open("ktv")
        }
        // The countdown starts only after all event subscriptions exist. pageOpenTime is stamped
        // last, so the 20-second back threshold counts from the end of setup.
        presenter().startCountdown()
        pageOpenTime = System.currentTimeMillis()
        AppMethodBeat.o(157406)
    }

    override fun onDataChanged(bean: RoomBean) {
        AppMethodBeat.i(157430)
        // A bean with no streams ends the screen immediately and nothing below runs. Missing log
        // extras fall back to beans built from sourceName.
        if (ListUtils.isEmpty(bean.streams)) {
            finish()
        } else {
            val roomJumpParam = intent.getParcelableExtra("party_feed_jump_room_params") as PartyFeedJumpRoomParam?
            val logBean: LogRecordBean = intent.getParcelableExtra("logBean") as LogRecordBean?
                    ?: LogRecordBean.obtain(sourceName, "", 0)
            val bypassBean: LogBypassBean = intent.getParcelableExtra("log_bypass_bean") as LogBypassBean?
                    ?: LogBypassBean(null, sourceName)

            val logExtras = PartyLogExtras().apply {
                record = LogRecordBean.obtain(currentPageName, logBean.page, logBean.position)
                bypass = bypassBean
                startTime = SystemClock.elapsedRealtime()
            }
            val presenter = presenter()
            // Enter mode is 3 for a feed jump with jumpType 2, which also clears the RoomCache
            // selection with -1. It is 1 while the presenter is still counting down, and 0
            // otherwise.
            if (null != roomJumpParam && roomJumpParam.jumpType == 2) {
                RoomCache.onSelected(-1)
                PartyRoomStats.enterMode = 3
            } else if (presenter.isCountingDown()) {
                PartyRoomStats.enterMode = 1
            } else {
                PartyRoomStats.enterMode = 0
            }
            DrawerRepository.getInstance().preloadDrawerList(presenter.getRemainingTime())

            PartyFloatController.stopFloatWindow()

            // suppress the change of room mode(chat stream_type)
            KtvRoomManager.getRoomBean()?.apply {
                // This applies only when already in a room with the same id. Example: the current
                // roomMode is 1 and the bean says 2, so the bean is rewritten to 1 before it is
                // stored. chatStreamType is treated the same way.
                if (KtvRoomManager.isInRoom() && id == bean.id) {
                    if (roomMode != bean.roomMode || chatStreamType != bean.chatStreamType) {
                        bean.roomMode = roomMode
                        bean.chatStreamType = chatStreamType
                    }
                }
            }

            // check if new room or come back from floating window.
            if (!PartyFloatController.hasCallback()) {
                PartyFloatController.releaseCallback()
            } else {
                // When a float callback exists, it is kept only if the stored room's id equals
                // presenter.getRemainingTime(). A null room or any other id releases it.
                val room = dataManager.getRoom()
                if (room == null || room.id != presenter.getRemainingTime()) {
                    PartyFloatController.releaseCallback()
                }
            }

            // Order matters here. The room is entered first, then the state manager receives the
            // bean and extras. Only then does this activity's dispatcher become KtvRoomManager's
            // listener, which is what onDestroy checks before exiting.
            KtvRoomManager.enterRoom(bean, intent.getStringExtra("source"))
            dataManager.setRoomAndLogExtras(bean, logExtras)
            partyEventManage?.also {
                KtvRoomManager.listener = it
            }

            contentFragment.onRoomBeanLoad(bean)

            // The room id, index and socket start time are recorded just before reconnectRoom, so
            // the socket timing starts at the reconnect.
            PartyRoomStats.roomId = bean.id
            PartyRoomStats.roomIndex = bean.index
            PartyRoomStats.socketStartTime = SystemClock.elapsedRealtime()
            KtvRoomManager.reconnectRoom()
        }
        AppMethodBeat.o(157430)
    }

    override fun configSwipeBack() {
    }

    /**
     * super.onDestroy runs first, and the base class releases the dispatcher there. The room is
     * exited only if KtvRoomManager's listener is still this activity's dispatcher; a newer
     * instance that replaced the listener keeps its room.
     */
    override fun onDestroy() {
        AppMethodBeat.i(157411)
        super.onDestroy()
        val listener = KtvRoomManager.listener
        if (listener != null && (listener as? PartyMessageDispatcher) == partyEventManage) {
            KtvRoomManager.exitRoom()
        }
        if (AppConfig.isDebug) {
            FileLog.closeAppender()
        }
        // The headphone tips flag is written as true on every destroy. Room caching is skipped
        // when the activity was closed for the float window.
        AppPreferences.preferenceStore().putBoolean("multi_voice_wearing_headphones_tips", true)
        if (!finishByFloatWindow) {
            RoomCache.cacheRooms(null, 1)
        }
        AppMethodBeat.o(157411)
    }

    /**
     * Exit from the dialog finishes the room the same way as the last back branch. Minimise sends
     * 740003, as the float-permission back branch does.
     */
    override fun onQuitExit() {
        AppMethodBeat.i(157436)
        contentFragment.finishRoomAndDo(null)
        AppMethodBeat.o(157436)
    }

    override fun onQuitMinimize() {
        AppMethodBeat.i(157433)
        contentFragment.sendMessage(740003)
        AppMethodBeat.o(157433)
    }

    override fun onQuitSwitch() {}

    fun setFinishByFloatWindow(finishByFloatWindow: Boolean) {
        this.finishByFloatWindow = finishByFloatWindow
    }

    override fun getCurrentPageName(): String {
        return "party_room"
    }

    fun isHideNavigation(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
