/*
 * Runs two reward-task request flows on RxJava and hands their results to the rest of the app
 * through a sticky event bus. start subscribes to user events; a pending or reserved event for a
 * new user triggers a mission-invite request. requestAwardGuide fetches the guide config and may
 * show a confirmation dialog. It then runs a device safety check and registers the task with the
 * server. Both flows finish in RewardTaskCallback, which reposts any returned task info as a
 * sticky PurseDialogEvent. Subscriptions made by start are held in one CompositeDisposable, which
 * stop clears.
 */
package com.lorrenia.quasato.growth.purse

import com.google.gson.reflect.TypeToken
import com.horadrim.android.sargam.R
import com.lorrenia.common.device.SafetyVerifier
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network.model.ApiException
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.SchedulerTransformers
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.ApiService
import com.lorrenia.quasato.general.event.MomentEvent
import com.lorrenia.quasato.growth.purse.dialog.RewardTipsDialog
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PendingHolder
import com.lorrenia.quasato.user.prompt.PopupStateManager
import com.lorrenia.quasato.user.prompt.ReservedHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

object RewardTaskManager {

    /**
     * Holds only the event-bus subscriptions made by start and subscribeUserEvents; the request
     * chains themselves are not added here.
     */
    private val disposables = CompositeDisposable()

    private val apiComponent = QuasaToApplication.getComponent().apiClient

    /**
     * Read through apiComponent on every access rather than cached.
     */
    internal val apiService: ApiService get() = apiComponent.apiService

    /**
     * Parsed once, on first access, from JSON in preferences and kept only for entries
     * DeviceInfoUtils reports as installed; null JSON leaves the list empty, and later preference
     * changes are not picked up.
     */
    val defaultTags: List<String> by lazy {
        val result = ArrayList<String>()
        Gsons.getInstance().fromJson<ArrayList<String>?>(
            AppPreferences.getDefaultTagsJson(),
            object : TypeToken<ArrayList<String>>() {}.type
        )?.filterTo(result) {
            DeviceInfoUtils.isPackageInstalled(it)
        }
        result
    }

    /**
     * Built the same way as defaultTags, from the blocked-tags JSON.
     */
    val blockedTags: List<String> by lazy {
        val result = ArrayList<String>()
        Gsons.getInstance().fromJson<ArrayList<String>?>(
            AppPreferences.getBlockedTagsJson(),
            object : TypeToken<ArrayList<String>>() {}.type
        )?.filterTo(result) {
            DeviceInfoUtils.isPackageInstalled(it)
        }
        result
    }

    var running = false

    /**
     * Stores the user id first so later events for the same user are skipped. Success and reported
     * server errors both stamp the last request time that drives the four-hour cooldown. Network
     * errors and server code -1 never reach onErrorMessage, so they leave the time unstamped.
     */
    private fun requestMissionInvite() {
        currentUser = UserManager.getCurrentUserId()
        apiComponent.apiService.missionInvite().compose(SchedulerTransformers.defaultTransformer())
            .map { TaskDialogBean(PurseTaskType.InviteNew, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RewardTaskCallback() {
                public override fun onErrorMessage(message: String?) {
                    super.onErrorMessage(message)
                    UserPrefs.setLastRequestTime(System.currentTimeMillis())
                }

                public override fun onDataReceived(data: TaskMsgHolder?) {
                    super.onDataReceived(data)
                    UserPrefs.setLastRequestTime(System.currentTimeMillis())
                }
            })
    }

    /**
     * 拉取领奖引导配置, 弹窗确认后进行设备校验并注册任务
     */
    fun requestAwardGuide(force: Boolean) {
        // createdOn is in seconds and is scaled to milliseconds before the seven-day check. For
        // example, createdOn 1,000 gives 1,000,000 + 604,800,000 = 605,800,000 ms, which is
        // already past, so the chain fails with code -1001 unless force is set.
        apiComponent.apiService.missionAwardGuide().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { bean ->
                when {
                    // A closed config ends the chain before any dialog or verification.
                    bean.isClosed == true -> Observable.error<Boolean>(IOException())
                    force -> Observable.just(true)
                    // 创建时间超过 7 天
                    (bean.createdOn ?: 0L) * 1000 + 604800000L < System.currentTimeMillis() -> Observable.error<Boolean>(ApiException(-1001, ""))
                    else -> buildRewardDialog(bean)
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Runs after the dialog is confirmed, or straight away when the dialog is skipped;
                // its result supplies the type, code and token sent for registration.
                SafetyVerifier.verify(App.INSTANCE, true)
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // The first use of defaultTags and blockedTags here triggers their lazy parsing
                // and package checks on the io thread.
                apiComponent.apiService.missionRegister(
                    SafetyCheckRequest(
                        it.type,
                        it.code,
                        it.token,
                        defaultTags.toTypedArray(),
                        blockedTags.toTypedArray()
                    )
                )
            }
            .map { TaskDialogBean(PurseTaskType.Register, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RewardTaskCallback() {
                public override fun onErrorMessage(message: String?) {
                    super.onErrorMessage(message)
                    // Any reported failure marks the guide state -1. A non-blank message is
                    // toasted only when forced or when the guide mode is not 99.
                    UserPrefs.setAwardGuideState(-1)
                    if (force || AppPreferences.getGuideMode() != 99) {
                        if (!message.isNullOrBlank()) {
                            ToastUtils.showLong(message)
                        }
                    }
                }

                public override fun onDataReceived(data: TaskMsgHolder?) {
                    super.onDataReceived(data)
                    UserPrefs.run {
                        // Success records state 1 together with the time it was reached.
                        setAwardGuideState(1)
                        setAwardGuideTime(System.currentTimeMillis())
                    }
                }
            })
    }

    /**
     * Called only from start, so the cooldown and registration checks apply at that moment. For
     * example, a request 3 hours ago gives 10,800,000 < 14,400,000 and returns without subscribing
     * until start runs again.
     */
    private fun subscribeUserEvents() {
        // 4 小时内不重复请求
        if (System.currentTimeMillis() - UserPrefs.lastRequestTime < 14400000) {
            return
        }
        if (!UserManager.isRegistered) return
        disposables.add(
            RxEventBus.getInstance().observeSticky(PendingHolder::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Sticky events replay on subscribe, so this comparison keeps the same user
                    // from triggering a second invite request.
                    if (currentUser == UserManager.getCurrentUserId()) {
                        return@subscribe
                    }
                    // Only the pending path also waits for PopupStateManager to allow a popup; the
                    // reserved path below requests directly.
                    if (PopupStateManager.canShowPopup()) {
                        requestMissionInvite()
                    }
                }
        )
        disposables.add(
            RxEventBus.getInstance().observeSticky(ReservedHolder::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (currentUser == UserManager.getCurrentUserId()) return@subscribe
                    requestMissionInvite()
                }
        )
    }

    /**
     * Null until requestMissionInvite first runs.
     */
    private var currentUser: String? = null

    /**
     * Emits true each time the dialog's action is tapped and never completes. Guide mode 99 skips
     * the dialog and emits true at once. A missing guideRegister or a dead top activity fails the
     * chain with IOException.
     */
    private fun buildRewardDialog(config: PurseGuideConfig?): Observable<Boolean> {
        if (AppPreferences.getGuideMode() == 99) {
            return Observable.just(true)
        }
        val stateManager = StateManager.getInstance()
        val topActivity = stateManager.topActivity
        val guide = config?.guideRegister
        if (guide != null) {
            return if (topActivity.isActivityAlive) {
                Observable.create<Boolean> { emitter ->
                    val dialog = RewardTipsDialog(topActivity!!, R.style.j_).apply {
                        title = ResourceUtils.getString(R.string.cio)
                        icon = guide.image
                        money = guide.awardMoney
                        actionText = ResourceUtils.getString(R.string.cip)
                        actionFunction = {
                            if (!emitter.isDisposed) {
                                emitter.onNext(true)
                            }
                            true
                        }
                        logPage = "cashtaskguide"
                        logName = "mission_${PurseTaskType.RegisterSelf}"
                        logSource = StateManager.getInstance().currentSourceName
                    }
                    dialog.show()
                }
            } else {
                Observable.error(IOException())
            }
        } else {
            return Observable.error(IOException())
        }
    }

    fun start() {
        // Outside the special region nothing is subscribed and stop has nothing to clear.
        if (!TaskRewardManager.isInSpecialRegion()) {
            return
        }
        Logger.verboseTagged("RewordsTask", "start")
        subscribeUserEvents()
        // Each call adds fresh subscriptions to the same container, so stop is what undoes a
        // previous start.
        disposables.add(
            RxEventBus.getInstance().observeSticky(PurseTaskEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(PurseTaskEventHandler)
        )
        disposables.add(
            RxEventBus.getInstance().observeSticky(MomentEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(PurseRefreshHandler)
        )
        disposables.add(
            RxEventBus.getInstance().observeSticky(PurseDialogEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(PurseTaskLauncher)
        )
    }

    fun stop() {
        Logger.verboseTagged("RewordsTask", "stop")
        // clear disposes the subscriptions but keeps the container usable for a later start.
        disposables.clear()
    }

    /**
     * Shared end point of both request chains; subclasses override onErrorMessage and
     * onDataReceived to record state.
     */
    open class RewardTaskCallback : ApiSubscriber<TaskDialogBean>() {
        override fun onServerError(code: Int, message: String?) {
            // Server errors with code -1 are dropped without calling onErrorMessage.
            if (code != -1) {
                onErrorMessage(message)
            }
        }

        override fun onNetworkError(e: Throwable) {
        }

        override fun onFinished() {
        }

        override fun onData(t: TaskDialogBean?) {
            handleResponse(t)
        }

        open fun handleResponse(data: TaskDialogBean?) {
            if (data?.taskInfo != null) {
                // The old sticky event is removed first, so the launcher subscribed in start, or
                // any late subscriber, sees only the newest task.
                RxEventBus.getInstance().removeSticky(PurseDialogEvent::class.java)
                RxEventBus.getInstance().postSticky(PurseDialogEvent(data))
            }
            // Called even when the response carries no task info, passing null.
            onDataReceived(data?.taskInfo)
        }

        open fun onErrorMessage(message: String?) = Unit

        open fun onDataReceived(data: TaskMsgHolder?) = Unit
    }
}
