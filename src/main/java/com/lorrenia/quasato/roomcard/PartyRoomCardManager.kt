/*
 * Shows a time-limited party-room card as a snackbar on the main page after the user has stayed
 * there a while. Lifecycle events drive it: on resume a stay timer starts, and when it fires
 * check() tests the daily show count and the current show interval. If both pass, reqData()
 * fetches the card, stores its server settings in UserPrefs and shows the snackbar with a
 * second-by-second countdown. UserPrefs holds all state across calls: show count, last show time
 * and the current interval in seconds. Entering the room shrinks that interval, while closing or
 * swiping the card grows it; pause or destroy cancels pending work.
 */
package com.lorrenia.quasato.roomcard

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.bean.RoomCardBean
import com.lorrenia.quasato.general.view.snackbar.ShortcutsSnackbar
import com.lorrenia.quasato.roomcard.component.RoomCardOnlineAvatarComponent
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * 管理首页派对房卡提醒
 * */
class PartyRoomCardManager : LifecycleObserver {

    /**
     * All time constants here are in seconds. Server values of zero or less in UserPrefs fall back
     * to them when read, not when stored.
     */
    companion object {
        private const val TAG = "PartyRoomCard"

        private const val DEFAULT_STAY_INTERVAL = 10 //10 s
        private const val DEFAULT_MAX_SHOW_COUNT = 2 //1天内最多展示次数。当前为每天最多 2 次
        private const val DEFAULT_INTERVAL_TIME = 1800 //默认下次展示周期：30min

        private const val DEFAULT_SHOW_ROOM_CARD_STAY_INTERVAL = 10 /*秒*/ //房卡默认显示时长：10秒

        private const val DEFAULT_INTERVAL_MIN_TIME = 15L // 因“点击进入房间”导致的下次展示周期降低的“最小上下限”，默认 15 秒
        private const val DEFAULT_INTERVAL_MAX_TIME = Long.MAX_VALUE // 因“点击关闭按钮”、“滑动关闭”导致的下次展示周期增加的“最大上下限”，默认 Long.MAX_VALUE 秒

        private const val DEFAULT_REDUCE_FACTOR = 0.6f //因“点击进入房间”导致的下次展示周期降低的 倍数。当前为 0.6 倍（下次展示周期=当前展示周期*0.6）
        private const val DEFAULT_EXPAND_FACTOR = 3 //因“点击关闭按钮”、“滑动关闭”导致的下次展示周期增加的 倍数。当前为 3 倍（下次展示周期=当前展示周期*3）
    }

    /**
     * Holds the stay timer and the request subscriptions so pause or destroy can cancel them. It
     * is only emptied by dispose(), so entries build up between pauses.
     */
    private val disposableList: MutableList<Disposable> = mutableListOf()

    /**
     * Synchronized because the request subscribes from the timer's computation thread, while
     * dispose() runs on lifecycle callbacks.
     */
    private fun addDisposable(disposable: Disposable?) {
        disposable?.let {
            synchronized(disposableList) {
                disposableList.add(it)
            }
        }
    }

    /**
     * Fetches the card data, then stores its config and tries to show the card. It runs only after
     * check() has passed.
     */
    private fun reqData() {
        log { "req room card data；" }
        QuasaToApplication.getApplicationComponent()
            .httpClient.roomCardData
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : ApiSubscriber<RoomCardBean>() {
                // Registering the subscription lets a pause cancel a request still in flight, so
                // no card appears after the user has left.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onServerError(code: Int, message: String?) {
                    log { "api Error,code: $code,message: $message" }
                }

                override fun onNetworkError(e: Throwable) {
                    log { "net Error,message: ${e.message}" }
                }

                override fun onData(t: RoomCardBean?) {
                    t?.let {
                        val info = it.roomCardData
                        // A nonzero dmError or a missing payload ends here, before any prefs are
                        // written, so earlier server settings stay in force.
                        if (it.dmError != 0 || info == null) {
                            log { "api error,code: ${it.dmError},data: ${it.roomCardData}" }
                            return
                        }

                        //update conf
                        updateConfigData(info)

                        //check can show room card
                        tryShowRoomCard(info)
                    }
                }

                override fun onFinished() {

                }
            })
    }

    /**
     * The values are stored raw, including zeros. Each reader applies its own default, such as 2
     * shows per day or 1800 s.
     */
    private fun updateConfigData(data: RoomCardBean.RoomCardData) {
        UserPrefs.toadyShowRoomCardMaxCount = data.showCount
        UserPrefs.stayMainPageTime = data.stayTime
        UserPrefs.showRoomCardInterval = data.showInterval
        UserPrefs.showRoomCardMinInterval = data.showMinInterval
        UserPrefs.showRoomCardMaxInterval = data.showMaxInterval
        log { "server config；show_count: ${data.showCount},stay_time(s)：${data.stayTime},show_interval(s):${data.showInterval},show_min_interval(s):${data.showMinInterval},show_max_interval(s):${data.showMaxInterval}" }
    }

    /**
     * Returns true only if today's show count is below the limit and the current interval has
     * passed since the last show.
     */
    private fun check(): Boolean {
        val preShowTime = UserPrefs.lastShowRoomCardTime

        //check show count
        val isToday = DateUtils2.isToday(preShowTime)
        // A last show that was not today starts a new day: the count resets and the count limit is
        // not checked at all.
        if (!isToday) {
            UserPrefs.toadyShowRoomCardCount = 0
        } else {
            // A server max of 0 means the default of 2, so with a count of 2 the card is refused
            // for the rest of the day.
            var userServerShowCount = UserPrefs.toadyShowRoomCardMaxCount
            if (userServerShowCount == 0) {
                userServerShowCount = DEFAULT_MAX_SHOW_COUNT//默认2次
            }

            if (UserPrefs.toadyShowRoomCardCount >= userServerShowCount) {
                log { "today，Exceeded the maximum display times；crt show count：${UserPrefs.toadyShowRoomCardCount},max show count：${userServerShowCount}" }
                return false
            } else {
                log { "today，crt show count：${UserPrefs.toadyShowRoomCardCount},max show count：${userServerShowCount}" }
            }
        }

        //check show time
        val crtTime = System.currentTimeMillis()
        // The interval is in seconds and the timestamps are in milliseconds. With no stored
        // values, 1800 s becomes 1,800,000 ms.
        val needShowTimeInterval = getCrtShowInterval().toLong() * 1000  //ms
        val actShowTimeInterval = crtTime - preShowTime
        if (actShowTimeInterval < needShowTimeInterval) {
            log { "The maximum interval time has not been exceeded；crt time: ${DateUtils2.formatTimestampWithType(crtTime, DatePattern.YYYY_MM_DD_HH_MM_SS)},prev show time：${DateUtils2.formatTimestampWithType(preShowTime, DatePattern.YYYY_MM_DD_HH_MM_SS)},need interval time:${DateUtils2.formatDuration(needShowTimeInterval)}" }
            return false
        } else {
            log { "Maximum interval time exceeded；crt time: ${DateUtils2.formatTimestampWithType(crtTime, DatePattern.YYYY_MM_DD_HH_MM_SS)},prev show time：${DateUtils2.formatTimestampWithType(preShowTime, DatePattern.YYYY_MM_DD_HH_MM_SS)},need interval time:${DateUtils2.formatDuration(needShowTimeInterval)}" }
        }

        return true
    }

    /**
     * Returns the adaptive interval if one is set, otherwise the server interval, otherwise 1800
     * s.
     */
    private fun getCrtShowInterval(): Int {
        val factor = UserPrefs.crtShowRoomCardInterval
        var crtInterval = factor

        val interval = UserPrefs.showRoomCardInterval.toInt()
        // The adaptive value stays 0 until the user first enters or closes a card, so before that
        // the server interval applies.
        if (crtInterval == 0) {
            crtInterval = if (interval == 0) DEFAULT_INTERVAL_TIME else interval
        }

        return crtInterval
    }

    /**
     * Called when the card is closed by button or swipe, to make the next show three times further
     * off.
     */
    private fun closeRoomCard() {
        //close room card
        val crtFactor = getCrtShowInterval()
        var maxFactor = UserPrefs.showRoomCardMaxInterval.toLong()
        // A max of zero or less means no upper bound.
        if (maxFactor <= 0L) maxFactor = DEFAULT_INTERVAL_MAX_TIME
        // Multiplied as Long so the ×3 product cannot overflow before the cap; e.g. 1800 →
        // min(5400, 3600) = 3600 with a max of 3600.
        val expandFactor = min(crtFactor.toLong() * DEFAULT_EXPAND_FACTOR, maxFactor).toInt()
        UserPrefs.crtShowRoomCardInterval = expandFactor
        log { "close room card，expand interval：${UserPrefs.crtShowRoomCardInterval} s，max interval：${maxFactor}" }
    }

    /**
     * Shows the card only on a visible MainActivity, and the card dismisses itself when its
     * countdown ends.
     */
    @SuppressLint("SetTextI18n")
    private fun tryShowRoomCard(roomCardData: RoomCardBean.RoomCardData) {
        val topActivity = StateManager.getInstance().topActivity
        if (topActivity !is MainActivity) {
            log { "crt page not is main page" }
            return
        }

        // The response can arrive after the user has left the page, so the visible state is
        // checked again here.
        if (topActivity.isActivityDestroyed || topActivity.isActivityPaused || topActivity.isActivityStopped) {
            log { "main page not visible" }
            return
        }

        val snackRoot = topActivity.findViewById<View>(android.R.id.content)
        // A room countdown of zero, negative or missing uses the 10 s default for both the
        // snackbar duration and the countdown.
        val stayTime = roomCardData.roomInfo?.countdown ?: 0
        val showDuration = if (stayTime <= 0) DEFAULT_STAY_INTERVAL else stayTime
        val snack = ShortcutsSnackbar.make(snackRoot, R.layout.ajc, showDuration*1000)

        //set data
        setData(snack, roomCardData)

        //start countdown
        val tvCountdown = snack.view.findViewById<TextView>(R.id.coq)
        // Emits 1..showDuration with no initial delay, mapped to the seconds left; for 10 that is
        // 9, 8, … 0. The label is updated on the main thread.
        val countdownDisposable = Observable.intervalRange(1, showDuration.toLong(), 0, 1, TimeUnit.SECONDS)
            .map { showDuration.toLong() - it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { remainSeconds ->
                    tvCountdown.text = remainSeconds.toString() + " " + ResourceUtils.getString(R.string.cj8)
                },
                {},
                {
                    // Completion comes after the last tick, so the card is dismissed at the end of
                    // the countdown if it is still on screen.
                    if (snack.isShown) snack.dismiss()
                }
            )

        snack.setCallback(object : ShortcutsSnackbar.SnackbarCallback() {
            override fun onDismissed(snackbar: ShortcutsSnackbar, event: Int) {
                super.onDismissed(snackbar, event)
                // Stops the countdown ticks whatever the cause of dismissal, so no label updates
                // reach a removed view.
                countdownDisposable.dispose()
                // 0: dismissed by swipe
                if (event == 0) {
                    log { "swipe hide room card" }

                    closeRoomCard()
                } else {
                    log { "hide room card" }
                }
            }

            // The daily count and last show time are updated only once the card is really on
            // screen, not when it is built.
            override fun onShown(snackbar: ShortcutsSnackbar) {
                super.onShown(snackbar)

                //update user show count & pre show time
                val params = mutableMapOf<String, Any>()
                val source = roomCardData.roomInfo?.source ?: ""
                params["source"] = source
                AppEventLogger.getInstance().reportEvent("main", "show", "party_room_card", source, params)
                UserPrefs.toadyShowRoomCardCount = UserPrefs.toadyShowRoomCardCount + 1
                UserPrefs.lastShowRoomCardTime = System.currentTimeMillis()
                log { "show room card" }
            }
        })

        // The card is made visible only after the data and callbacks are set, so onShown and the
        // countdown refer to a finished view.
        snack.scheduleDismiss()
    }

    /**
     * Fills the card views and wires the enter and close buttons; with no roomInfo the card is
     * left unfilled.
     */
    private fun setData(snack: ShortcutsSnackbar, roomCardData: RoomCardBean.RoomCardData) {
        val roomInfo = roomCardData.roomInfo ?: return
        val ctx = snack.view.context
        val tvType = snack.view.findViewById<TextView>(R.id.cov)
        val tvTitle = snack.view.findViewById<TextView>(R.id.cou)
        val rv = snack.view.findViewById<RecyclerView>(R.id.cp8)
        val ivGuideIcon = snack.view.findViewById<ImageView>(R.id.cor)
        val tvGuideText = snack.view.findViewById<TextView>(R.id.cos)
        val ivClose = snack.view.findViewById<View>(R.id.cop)
        val tvClick = snack.view.findViewById<TextView>(R.id.cot)

        val compAdapter: LegoAdapter = LegoAdapter()
        compAdapter.register(RoomCardOnlineAvatarComponent())

        rv.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
        rv.adapter = compAdapter
        // Online avatars are shown in a horizontal list, and with no user list it stays empty.
        roomInfo.onlineUser?.let {
            compAdapter.commitData(it)
        }

        tvType.text = roomInfo.title
        tvTitle.text = roomInfo.roomName
        tvGuideText.text = roomInfo.guideText
        tvClick.text = roomInfo.buttonText

        // Glide is only called with a live context, since the activity may be finishing.
        if (ActivityStateUtils.isContextAlive(ctx)) {
            GlideHelper.withContext(ctx)
                .load(roomInfo.guideIcon).into(ivGuideIcon)
        }

        // Entering a room dismisses the card, opens the deeplink and shortens the next interval.
        tvClick.setOnClickListener {
            snack.dismiss()

            val crtContext = it.context
            LinkRouter.openUrl(crtContext, roomInfo.deeplink)

            // reduce next show interval
            val crtFactor = getCrtShowInterval()
            var minFactor = UserPrefs.showRoomCardMinInterval
            if (minFactor <= 0L) minFactor = DEFAULT_INTERVAL_MIN_TIME
            // The interval is ×0.6 with a lower bound; 1800 → 1080 s, and 20 → 12, raised to the
            // default 15 s.
            val reduceFactor = max(crtFactor * DEFAULT_REDUCE_FACTOR, minFactor.toFloat()).toInt()
            UserPrefs.crtShowRoomCardInterval = reduceFactor
            log { "click enter room，reduce interval：${UserPrefs.crtShowRoomCardInterval} s,min interval ：${minFactor}" }
        }

        // A close by button lengthens the interval the same way a swipe does.
        ivClose.setOnClickListener {
            snack.dismiss()

            closeRoomCard()
        }
    }

    /**
     * Cancels every tracked subscription and empties the list, so a later resume starts fresh.
     */
    private fun dispose() {
        synchronized(disposableList) {
            disposableList.forEach {
                if (!it.isDisposed) it.dispose()
            }
            disposableList.clear()
        }
    }

    /**
     * Each resume starts a new stay timer, and the pause that follows cancels it, so the user must
     * stay the full time without leaving.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun startStayCheck() {
        //check stay
        log { "main page visible" }
        val savedStayTime = UserPrefs.stayMainPageTime
        // The timer runs on the computation scheduler, so check() and reqData() run off the main
        // thread.
        val stayTime = if (savedStayTime == 0) DEFAULT_STAY_INTERVAL.toLong() else savedStayTime.toLong()
        val disposable = Observable.timer(stayTime, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .subscribe {
                if (!check()) {
                    return@subscribe
                }

                //req
                reqData()
            }

        addDisposable(disposable)
    }

    /**
     * Leaving the page cancels both the stay timer and any pending request.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun stopStayCheck() {
        log { "page jump/stop" }
        dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        log { "page destroy" }
        dispose()
    }

    /**
     * The message is a lambda, so the string is built only when debug or logging is enabled.
     */
    private fun log(msg: () -> String) {
        if (AppConfig.isDebug() || AppPreferences.isLogEnabled()) {
            Logger.verboseTagged(TAG, msg())
        }
    }
}
