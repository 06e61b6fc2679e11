/*
 * Runs the multi-user turntable game inside a party room. It manages a create form, the turntable
 * panel, a knock element, a winner view, a closed-reason view, and a small recovery button that
 * takes the panel's place while it is minimised. Room messages reach handleMessage, which sends
 * turntable notifications by type to onTurntableCreated, Showed, Began, Closed or Joined. A
 * delayed pull through refreshTurntableStatus covers notifications that never arrive. Element
 * callbacks start KtvRoomManager requests, and their errors become toasts or dialogs. Shared state
 * is the status and minimised flag in mPartyDataManager, plus two observed flags whose every
 * assignment reruns updateRecovery.
 */
package com.lorrenia.ktvlib.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.addAnimationListener
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.PlayerActionView
import com.lorrenia.ktvlib.contract.TurntableView
import com.lorrenia.ktvlib.element.MultiCreateTurntableElement
import com.lorrenia.ktvlib.element.MultiTurntableClosedElement
import com.lorrenia.ktvlib.element.MultiTurntableKnockElement
import com.lorrenia.ktvlib.element.MultiTurntablePanelElement
import com.lorrenia.ktvlib.element.MultiTurntableWinnerElement
import com.lorrenia.ktvlib.element.VisibilityListener
import com.lorrenia.ktvlib.event.KtvStubEventFour
import com.lorrenia.ktvlib.request.RequestException
import com.lorrenia.ktvlib.party.PartyPreferences
import com.lorrenia.ktvlib.presenter.TurntablePresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.online.bean.TurntableSwitch
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.smgateway.bean.multichat.GetSeatRes
import com.lorrenia.quasato.online.smgateway.bean.turntable.TurntableStatus
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 多人转盘
 */
class MultiTurntableFragment : PartyBaseFragment(), TurntableView,
        MultiCreateTurntableElement.CreateTurntableListener, MultiTurntablePanelElement.PanelListener,
        MultiTurntableKnockElement.ElementListener, VisibilityListener,
        View.OnClickListener {

    /**
     * Built lazily with this fragment as its view. The getPresenter call at the end of
     * onViewCreated is the first access shown, so that is where it is constructed.
     */
    private val mPresenter: TurntablePresenter by lazy {
        TurntablePresenter(this)
    }

    private val root: RelativeLayout by bindView(R.id.Sd)

    /**
     * 创建转盘游戏
     */
    private val createTurntableElement: MultiCreateTurntableElement by bindView(R.id.z1)
    /**
     * 转盘
     */
    private val csmTurntablePanel: MultiTurntablePanelElement by bindView(R.id.G1)
    /**
     * Bound to the joining outer user at the end of the show stream in onTurntableShowed.
     * doMinimize animates it out toward the recovery button, and it is hidden when that stream
     * finishes or is disposed.
     */
    private val csmTurntableKnock: MultiTurntableKnockElement by bindView(R.id.F1)
    /**
     * 转盘结束,公布大赢家
     */
    private val csmTurntableWinner: MultiTurntableWinnerElement by bindView(R.id.H1)
    /**
     * 转盘关闭时的提示
     */
    private val turntableClosedElement: MultiTurntableClosedElement by bindView(R.id.qf)

    /**
     * 转盘恢复
     */
    private val lytRecovery: ViewGroup by bindView(R.id.w9)
    /**
     * Guide dot on the recovery button. It mirrors PartyPreferences.isNeedShowTurntableGuide, and
     * the first click on the recovery button clears it for good.
     */
    private val imgRecoveryDot: ImageView by bindView(R.id.d5)

    /**
     * The observer delegate calls updateRecovery after every assignment, even when the new value
     * equals the old one. onTurntableSwitchChanged is the only place that sets it.
     */
    private var isShowInlet: Boolean by InletPropertyObserver(false)
    /**
     * Becomes true only when a seat message places the current user in seat id 100. It gates the
     * create form, admin mode on the panel and recovery after the winner view closes, and each
     * assignment reruns updateRecovery.
     */
    private var isSatOnHost: Boolean by SatOnHostPropertyObserver(false)

    /**
     * One shared Runnable instance, so removeCallbacks can cancel exactly the post made by
     * checkNotifyTimeout. The close path and both teardown callbacks depend on this identity.
     */
    private val refreshTurntableStatusTask = Runnable {
        refreshTurntableStatus()
    }
    /**
     * Both dialog fields are kept so onTurntableBegan and onTurntableClosed can dismiss a
     * confirmation the user left open after the game has moved on.
     */
    private var dlgCeaseConfirm: Dialog? = null
    private var dlgJoinConfirm: Dialog? = null

    /**
     * Holds the current show-animation stream. onTurntableClosed disposes it, so a pending
     * 3-second delay cannot rebind users to a closed turntable.
     */
    private var turntableShowDisposable: Disposable? = null

    /**
     * Checks the five turntable elements and returns true if any is visible. The recovery button
     * is not counted.
     */
    fun isSuperWinnerViewShowing(): Boolean {
        return createTurntableElement.isVisible
                || csmTurntablePanel.isVisible
                || csmTurntableKnock.isVisible
                || csmTurntableWinner.isVisible
                || turntableClosedElement.isVisible
    }

    /**
     * Cancel callback from the create form. It recomputes the recovery button because the form may
     * have just closed.
     */
    override fun onCancel() {
        updateRecovery()
    }

    /**
     * The recovery button is recomputed 100 ms later on the main thread, not during this callback.
     * When the winner view becomes hidden, the small window may also be restored.
     */
    override fun onVisibilityChanged(view: View, isVisible: Boolean) {
        AndroidSchedulers.mainThread().scheduleDirect({
            updateRecovery()
        }, 100, TimeUnit.MILLISECONDS)

        if (view == csmTurntableWinner && !isVisible) {
            onWinnerViewClosed()
        }
    }

    /**
     * The server switch controls whether the host's entry may show. Assigning isShowInlet reruns
     * updateRecovery.
     */
    override fun onTurntableSwitchChanged(ts: TurntableSwitch) {
        isShowInlet = ts.display
    }

    /**
     * Creation errors: 102321 opens the not-enough-gold dialog, and 102333 and 102334 show their
     * own toasts. Any other code shows the Z3 text with the code appended, so code 7 gives "<Z3
     * text> (7)".
     */
    override fun onCreateTurntableFailed(e: RequestException) {
        when (e.errCode) {
            102321 -> {
                showGoldNotEnoughDialog()
            }
            102333 -> {
                ToastUtils.showShortRes(R.string.b4)
            }
            102334 -> {
                ToastUtils.showShortRes(R.string.c4)
            }
            else -> {
                handleUncaughtError(e.errCode, R.string.Z3)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ktv_B0, container, false)
    }

    /**
     * Registers this fragment as the listener of every element, then sets the guide dot from the
     * saved preference before the presenter is first used.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createTurntableElement.setCreateTurntableListener(this)
        csmTurntablePanel.elementListener = this
        csmTurntableKnock.elementListener = this
        csmTurntableWinner.onVisibilityChangedListener = this
        turntableClosedElement.onVisibilityChangedListener = this

        lytRecovery.setOnClickListener(this)
        if (PartyPreferences.isNeedShowTurntableGuide) {
            imgRecoveryDot.visibility = View.VISIBLE
        } else {
            imgRecoveryDot.visibility = View.GONE
        }
        getPresenter().onFinish()
    }

    override fun getPresenter(): PlayerActionView {
        return mPresenter
    }

    fun setPresenter(presenter: PlayerActionView?) {
    }

    /**
     * Ignores messages once the fragment is unavailable. 900404 carries turntable notifications.
     * 720001 carries seat lists. 720005 closes the create form. 700011 pulls status without
     * closing anything. 770001 toggles between minimised and restored.
     */
    override fun handleMessage(msg: Message) {
        if (!isFragmentAvailable()) return
        msg?.let {
            when (it.what) {
                900404 -> {
                    val command = it.obj as? RoomMessageCommand ?: return@let
                    handleTurntableNotify(command)
                }
                720001 -> {
                    val getSeatRes = it.obj as? GetSeatRes ?: return@let
                    // The seat's numeric user id is compared as text with the current user id. If
                    // no seat matches, seat is null and the comparison below gives false.
                    val seat = getSeatRes.seatItems.find { seatItem -> UserManager.getCurrentUserId() == seatItem.userId.toString() }
                    // Seat 100 gives true. Any other seat, or no seat at all, gives false. The
                    // assignment runs updateRecovery before the lines below it.
                    isSatOnHost = seat?.seatId == 100
                    if (!isSatOnHost) {
                        // A user who is not in seat 100 loses any open create form, and the
                        // panel's admin mode follows the same flag.
                        createTurntableElement.cancel()
                    }
                    csmTurntablePanel.isAdmin = isSatOnHost
                }
                720005 -> {
                    createTurntableElement.cancel()
                }
                700011 -> {
                    refreshTurntableStatus(false)
                }
                770001 -> {
                    // Drops the guide dot if the preference was already cleared. It minimises when
                    // the panel is visible and restores otherwise.
                    checkGuideDislodge()
                    if (csmTurntablePanel.isVisible) {
                        doMinimize()
                    } else {
                        doRecovery()
                    }
                }
            }
        }
    }

    /**
     * Notifications without a status are ignored. Every type except 1 (closed) moves the 10-second
     * pull deadline forward. Type 1 does not, because onTurntableClosed cancels the pending pull.
     */
    private fun handleTurntableNotify(roomMessageCommand: RoomMessageCommand) {
        val turntableStatus = roomMessageCommand.turntableStatus ?: return
        if (roomMessageCommand.turntableNotifyType != 1) {
            checkNotifyTimeout()
        }
        // Type 0 passes isAutoRefresh false, so a new turntable always clears the minimised flag.
        // Type 3 forwards the server error code. Unknown types only lead to the delayed recovery
        // update below.
        when (roomMessageCommand.turntableNotifyType) {
            0 -> {
                onTurntableCreated(turntableStatus, isAutoRefresh = false)
            }
            4 -> {
                onTurntableShowed(turntableStatus)
            }
            2 -> {
                onTurntableBegan(turntableStatus)
            }
            1 -> {
                onTurntableClosed(turntableStatus)
            }
            3 -> {
                onTurntableJoined(turntableStatus, roomMessageCommand.turntableNotifyErrorCode)
            }
        }
        AndroidSchedulers.mainThread().scheduleDirect({
            updateRecovery()
        }, 100, TimeUnit.MILLISECONDS)
    }

    /**
     * 检查下否需要显示转盘移除引导
     */
    private fun checkGuideDislodge() {
        if (!PartyPreferences.isNeedShowTurntableGuide) {
            imgRecoveryDot.visibility = View.GONE
        }
    }

    /**
     * 10秒后没有收到服务器通知转盘状态的协议的话,主动拉取一次转盘状态
     */
    private fun checkNotifyTimeout() {
        // Removing before posting keeps at most one pull pending. For example, notifications at 0
        // s and 4 s result in one pull at 14 s. With no view, nothing is scheduled.
        view?.removeCallbacks(refreshTurntableStatusTask)
        view?.postDelayed(refreshTurntableStatusTask, CHECK_TURNTABLE_STATUS_TIMEOUT)
    }


    /**
     * Pulls the status of the turntable currently held in mPartyDataManager. When no turntable id
     * is held, nothing is requested.
     */
    private fun refreshTurntableStatus(includeClosed: Boolean = true) {
        val turntableId = mPartyDataManager.getTurntableStatus()?.turntableId ?: return
        KtvRoomManager.getTurntableStatus(turntableId)
                .subscribe({
                    // The response is dropped on a non-zero retCode or a missing status.
                    if (it.retCode != 0) {
                        return@subscribe
                    }
                    val turntableStatus = it.getTurntableStatus() ?: return@subscribe
                    val currentTurntableId = mPartyDataManager.getTurntableStatus()?.turntableId ?: ""
                    // Compares against the id held now, not the id requested. If another turntable
                    // replaced it while the request was in flight, the stale answer is discarded.
                    if (currentTurntableId != turntableStatus.turntableId) {
                        return@subscribe
                    }
                    // Status 1 counts as created with isAutoRefresh true, which keeps the
                    // minimised state and shows the panel without its first-show flag. Status 2
                    // counts as shown. Statuses 3 to 5 close only when includeClosed is true.
                    // Other statuses and request failures change nothing.
                    when (turntableStatus.status) {
                        1 -> onTurntableCreated(turntableStatus)
                        2 -> onTurntableShowed(turntableStatus)
                        3,
                        4,
                        5 -> {
                            if (includeClosed) {
                                onTurntableClosed(turntableStatus)
                            }
                        }
                    }
                }, {
                })
    }

    /**
     * A recovery click permanently clears the guide preference, hides the dot, restores the game
     * UI and records an analytics click.
     */
    override fun onClick(view: View) {
        if (view == lytRecovery) {
            PartyPreferences.isNeedShowTurntableGuide = false
            checkGuideDislodge()
            doRecovery()
            logClickRecovery()
        }
    }

    override fun onMinimizeClick(): Boolean {
        doMinimize()
        return true
    }

    /**
     * Without a held turntable id it returns true and sends no request. The success handler is
     * empty, so the UI changes only through later messages or pulls.
     */
    override fun onStartClick(): Boolean {
        val turntableId = mPartyDataManager.getTurntableStatus()?.turntableId ?: return true
        KtvRoomManager.deleteTurntableById(turntableId)
                .subscribe({

                }, {
                    // Start is re-enabled on any failure. Toasts are shown only for
                    // RequestException codes: 102331, 102335 and 102333 have their own texts, and
                    // others get the generic one.
                    csmTurntablePanel.isStartEnabled = true
                    when (it) {
                        is RequestException -> {
                            when (it.errCode) {
                                102331 -> {
                                    ToastUtils.showShortRes(R.string.d4)
                                }
                                102335 -> {
                                    ToastUtils.showShortRes(R.string.f4)
                                }
                                102333 -> {
                                    ToastUtils.showShortRes(R.string.b4)
                                }
                                else -> {
                                    handleUncaughtError(it.errCode)
                                }
                            }
                        }
                    }
                })
        return true
    }

    /**
     * If ensureLogin returns true, join is re-enabled and nothing else happens. A saved "confirmed
     * forever" choice joins at once. Otherwise a dialog shows the gold cost, and the negative
     * button and cancel both re-enable join.
     */
    override fun onJoinClick(): Boolean {
        if (KtvRoomUtils.ensureLogin(context)) {
            csmTurntablePanel.isJoinEnabled = true
            return true
        }
        if (PartyPreferences.isTurntableConfirmedForever) {
            joinTurntable()
        } else {
            // Returns false only when the fragment has no context. A dead context skips the dialog
            // but still returns true.
            val turntableCtx = context ?: return false
            if (turntableCtx.isContextAlive) {
                val contentView = LayoutInflater.from(turntableCtx)
                        .inflate(R.layout.ktv_Q, null)
                // The cost text uses the held turntable's gold, or 1 when there is no status. The
                // checkbox choice is saved only when the positive button is pressed.
                contentView.findViewById<TextView>(R.id.ci).text = ResourceUtils.getFormattedString(R.string.ktv_k1, mPartyDataManager.getTurntableStatus()?.gold
                        ?: 1)
                dlgJoinConfirm = AlertDialog.Builder(turntableCtx)
                        .setView(contentView)
                        .setNegativeButton(R.string.ktv_p) { _, _ ->
                            csmTurntablePanel.isJoinEnabled = true
                        }.setPositiveButton(R.string.ktv_d0) { _, _ ->
                            PartyPreferences.isTurntableConfirmedForever = contentView.findViewById<CheckBox>(R.id.V0).isChecked
                            joinTurntable()
                        }.setOnCancelListener {
                            csmTurntablePanel.isJoinEnabled = true
                        }.create()
                dlgJoinConfirm?.show()
            }
        }

        return true
    }

    /**
     * Asks for confirmation before closing, and only the confirm button calls closeTurntable.
     * Returns false only when there is no context.
     */
    override fun onCeaseClick(): Boolean {
        val ceaseTurntableCtx = context
        if (ceaseTurntableCtx != null) {
            if (ceaseTurntableCtx.isContextAlive) {
                dlgCeaseConfirm = DialogUtils.createMessageDialog(ceaseTurntableCtx,
                        null,
                        ResourceUtils.getString(R.string.ktv_j1),
                        ResourceUtils.getString(R.string.ktv_g),
                        { _, _ -> closeTurntable() },
                        ResourceUtils.getString(R.string.ktv_a),
                        { _, _ -> })
                dlgCeaseConfirm?.show()
            }
            return true
        }
        return false
    }

    /**
     * 加入转盘
     */
    private fun joinTurntable() {
        // The success handler is empty. Only RequestException failures reach
        // handleTurntableJoinError; other errors are ignored.
        val turntableId = mPartyDataManager.getTurntableStatus()?.turntableId ?: return
        KtvRoomManager.startTurntable(turntableId)
                .subscribe({

                }, {
                    when (it) {
                        is RequestException -> {
                            handleTurntableJoinError(it.errCode)
                        }
                    }
                })
    }

    /**
     * 关闭转盘
     */
    private fun closeTurntable() {
        // Without a held turntable id nothing is sent. 102331 has its own toast, other request
        // codes get the generic toast, and non-request errors are ignored.
        val turntableId = mPartyDataManager.getTurntableStatus()?.turntableId ?: return
        KtvRoomManager.stopTurntable(turntableId)
                .subscribe({

                }, {
                    when (it) {
                        is RequestException -> {
                            when (it.errCode) {
                                102331 -> {
                                    ToastUtils.showShortRes(R.string.d4)
                                }
                                else -> {
                                    handleUncaughtError(it.errCode)
                                }
                            }
                        }
                        else -> {

                        }
                    }

                })
    }

    /**
     * The minimised flag lives in mPartyDataManager, so this and setMinimized read and write state
     * shared outside the fragment.
     */
    private fun isMinimized(): Boolean {
        return mPartyDataManager.isTurntableMinimized()
    }

    private fun setMinimized(value: Boolean) {
        mPartyDataManager.setTurntableMinimized(value)
    }

    /**
     * Returns early when already visible, so the animation never restarts. The fade waits 200 ms,
     * runs for 200 ms, and makes the button visible only once the animation starts.
     */
    private fun showRecovery() {
        if (lytRecovery.visibility == View.VISIBLE) return

        val aaRecovery = AlphaAnimation(0F, 1F).apply {
            this.startOffset = 200
            this.duration = 200
        }
        aaRecovery.addAnimationListener(onStart = { _ ->
            lytRecovery.visibility = View.VISIBLE
        })
        lytRecovery.startAnimation(aaRecovery)
    }

    /**
     * Fades only a visible button. It ends as INVISIBLE, not GONE, so the button keeps its layout
     * bounds, which doMinimize and doRecovery use as the animation target.
     */
    private fun hideRecovery() {
        if (lytRecovery.visibility != View.VISIBLE) return
        val aaRecovery = AlphaAnimation(1F, 0F).apply {
            this.duration = 200
        }
        aaRecovery.addAnimationListener(onEnd = { _ ->
            lytRecovery.visibility = View.INVISIBLE
        })
        lytRecovery.startAnimation(aaRecovery)
    }

    /**
     * Sets the shared minimised flag first, then shrinks the panel and knock toward the recovery
     * button. Each offset is the recovery centre minus the element centre. For example, recovery
     * at x 900–1000 (centre 950) and panel at x 100–900 (centre 500) gives dx = 450. The target
     * size is the recovery button's size.
     */
    private fun doMinimize() {
        setMinimized(true)
        csmTurntablePanel.animateHideTo((lytRecovery.left + lytRecovery.right).toFloat() / 2 - (csmTurntablePanel.left + csmTurntablePanel.right).toFloat() / 2,
                (lytRecovery.top + lytRecovery.bottom).toFloat() / 2 - (csmTurntablePanel.top + csmTurntablePanel.bottom).toFloat() / 2,
                lytRecovery.width.toFloat(),
                lytRecovery.height.toFloat())
        csmTurntableKnock.animateOut((lytRecovery.left + lytRecovery.right).toFloat() / 2 - (csmTurntableKnock.left + csmTurntableKnock.right).toFloat() / 2,
                (lytRecovery.top + lytRecovery.bottom).toFloat() / 2 - (csmTurntableKnock.top + csmTurntableKnock.bottom).toFloat() / 2,
                lytRecovery.width.toFloat(),
                lytRecovery.height.toFloat())
        showRecovery()
    }

    /**
     * Clears the minimised flag. With no status or status 0, 3, 4 or 5, the host reopens the
     * create form and the winner view is hidden through hide(false). Any other status grows the
     * panel back from the recovery centre. The button is hidden in both cases.
     */
    private fun doRecovery() {
        setMinimized(false)

        val status: Int? = mPartyDataManager.getTurntableStatus()?.status
        if (status == null
                || status == 0
                || status == 3
                || status == 4
                || status == 5) {
            if (isSatOnHost) {
                createTurntableElement.show()
            }
            csmTurntableWinner.hide(false)
        } else {
            csmTurntablePanel.animateShowFrom((lytRecovery.left + lytRecovery.right).toFloat() / 2 - (csmTurntablePanel.left + csmTurntablePanel.right).toFloat() / 2,
                    (lytRecovery.top + lytRecovery.bottom).toFloat() / 2 - (csmTurntablePanel.top + csmTurntablePanel.bottom).toFloat() / 2,
                    lytRecovery.width.toFloat(),
                    lytRecovery.height.toFloat())
        }
        hideRecovery()
    }

    /**
     * Host with no status or status 0: the button is hidden when the entry is off or the create
     * form is open, and left as it is otherwise. Statuses 1 and 2, for host and non-host alike:
     * shown only while minimised. Every other case hides it.
     */
    private fun updateRecovery() {
        if (isSatOnHost) {
            val status: Int? = mPartyDataManager.getTurntableStatus()?.status
            if (status == null || status == 0) {
                if (!isShowInlet || createTurntableElement.isVisible) {
                    hideRecovery()
                }
            } else if (status == 1 || status == 2) {
                if (isMinimized()) {
                    showRecovery()
                } else {
                    hideRecovery()
                }
            } else if (status == 3
                    || status == 4
                    || status == 5) {
                if (isShowInlet && !createTurntableElement.isVisible && !csmTurntableWinner.isVisible && !turntableClosedElement.isVisible) {

                }
                hideRecovery()
            }
        } else {
            val status: Int? = mPartyDataManager.getTurntableStatus()?.status
            if (status == 1 || status == 2) {
                if (isMinimized()) {
                    showRecovery()
                } else {
                    hideRecovery()
                }
            } else {
                hideRecovery()
            }
        }
    }

    /**
     * The game has started, so open join and cease confirmations are dismissed. The create form is
     * hidden, and the panel switches to doing mode with the final user list before its prepare
     * animation.
     */
    private fun onTurntableBegan(turntableStatus: TurntableStatus) {
        dlgJoinConfirm?.dismiss()
        dlgCeaseConfirm?.dismiss()

        createTurntableElement.hide()
        csmTurntablePanel.isDoing = true
        csmTurntablePanel.users = turntableStatus.gameUsers
        csmTurntablePanel.playPrepareAnimation()
    }

    /**
     * Disposes the show stream, clears the minimised flag, dismisses dialogs, cancels the pending
     * pull and hides three elements. Status 3 binds the winner and prize. For statuses 4 and 5,
     * the closed reason with the gold amount appears only if the current user joined.
     */
    private fun onTurntableClosed(turntableStatus: TurntableStatus) {
        turntableShowDisposable?.dispose()
        setMinimized(false)
        dlgJoinConfirm?.dismiss()
        dlgCeaseConfirm?.dismiss()

        view?.removeCallbacks(refreshTurntableStatusTask)

        createTurntableElement.hide()
        csmTurntablePanel.hide()
        csmTurntableKnock.hide()

        when (turntableStatus.status) {
            3 -> {
                csmTurntableWinner.bindWinner(turntableStatus.winner, turntableStatus.prize)
            }
            4 -> {
                if (turntableStatus.hasCurrentUserJoinedGame()) {
                    turntableClosedElement.showWithReason(ResourceUtils.getFormattedString(R.string.Y3, turntableStatus.gold.toString()))
                }
            }
            5 -> {
                if (turntableStatus.hasCurrentUserJoinedGame()) {
                    turntableClosedElement.showWithReason(ResourceUtils.getFormattedString(R.string.Y3, turntableStatus.gold.toString()))
                }
            }
        }
    }

    /**
     * isAutoRefresh is false only for a server notification, which also clears the minimised flag
     * and passes true to show. Pulls keep the flag. KtvStubEventFour is posted only when the panel
     * is actually shown.
     */
    private fun onTurntableCreated(turntableStatus: TurntableStatus, isAutoRefresh: Boolean = true) {
        if (!isAutoRefresh) {
            setMinimized(false)
        }
        csmTurntableWinner.hide()
        turntableClosedElement.hide()
        csmTurntablePanel.updateTurntable(turntableStatus.countLimit, turntableStatus.prize, turntableStatus.gameUsers, isAutoRefresh)
        csmTurntablePanel.timeout = turntableStatus.timeout
        if (!isMinimized()) {
            csmTurntablePanel.show(!isAutoRefresh)
            RxEventBus.getInstance().post(KtvStubEventFour())
        }
    }

    /**
     * Error code 0 updates the panel's prize and users. Any other code goes to the join error
     * mapping.
     */
    private fun onTurntableJoined(turntableStatus: TurntableStatus, errorCode: Int) {
        if (errorCode == 0) {
            csmTurntablePanel.coin = turntableStatus.prize
            csmTurntablePanel.users = turntableStatus.gameUsers
        } else {
            handleTurntableJoinError(errorCode)
        }
    }

    /**
     * Hides the create form and sets doing mode. The panel is shown and the event is posted only
     * when not minimised. The panel's user list is seeded before the join animation.
     */
    private fun onTurntableShowed(turntableStatus: TurntableStatus) {
        createTurntableElement.hide()
        csmTurntablePanel.isDoing = true
        if (!isMinimized()) {
            csmTurntablePanel.show()
            RxEventBus.getInstance().post(KtvStubEventFour())
        }

        // 更新进场人数
        updateOnEntry(turntableStatus)

        // On the main thread, the outer user's join animates over 3000 ms. After a 3000 ms delay
        // the full gameUsers list is applied, and the knock element is bound if not minimised.
        // doFinally hides the knock on completion or disposal.
        val disposable = Observable.just(Unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    turntableStatus.outer?.let {
                        csmTurntablePanel.animateUserJoin(it, 3000)
                    }
                }
                .delay(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    csmTurntableKnock.hide()
                }
                .subscribe {
                    csmTurntablePanel.users = turntableStatus.gameUsers
                    if (!isMinimized()) {
                        csmTurntableKnock.bindUser(turntableStatus.outer)
                    }
                }
        turntableShowDisposable = disposable
        addDispose(disposable)
    }

    /**
     * 展示黄金币不足对话框
     */
    private fun showGoldNotEnoughDialog() {
        // Skipped when the fragment is unavailable. The positive button opens the diamonds screen
        // with argument 5, and the negative button does nothing.
        if (!isFragmentAvailable()) return
        val dlg = DialogUtils.createMessageDialog(activity,
                "",
                ResourceUtils.getString(R.string.p5),
                ResourceUtils.getString(R.string.Pa),
                DialogInterface.OnClickListener { _, _ -> AppRouter.jumpToDiamondsActivity(context, 5) },
                ResourceUtils.getString(R.string.ktv_p),
                DialogInterface.OnClickListener { _, _ -> })
        dlg?.show()
    }

    /**
     * 102321 re-enables join and opens the gold dialog. 102332, 102336 and 102337 keep join
     * disabled and show their own toasts. 102333 and 102334 show toasts without changing the join
     * state. Other codes get the generic toast.
     */
    private fun handleTurntableJoinError(errorCode: Int) {
        when (errorCode) {
            102321 -> {
                csmTurntablePanel.isJoinEnabled = true
                showGoldNotEnoughDialog()
            }
            102332 -> {
                csmTurntablePanel.isJoinEnabled = false
                ToastUtils.showShortRes(R.string.ktv_g4)
            }
            102336 -> {
                csmTurntablePanel.isJoinEnabled = false
                ToastUtils.showShortRes(R.string.j4)
            }
            102337 -> {
                csmTurntablePanel.isJoinEnabled = false
                ToastUtils.showShortRes(R.string.e4)
            }
            102333 -> {
                ToastUtils.showShortRes(R.string.b4)
            }
            102334 -> {
                ToastUtils.showShortRes(R.string.c4)
            }
            else -> {
                handleUncaughtError(errorCode)
            }
        }
    }

    /**
     * 处理所有未知错误的统一响应
     */
    private fun handleUncaughtError(errorCode: Int, @StringRes errorStringId: Int = R.string.a4) {
        // Appends the code to the message. With the default a4 text and code 99, the toast reads
        // "<a4 text> (99)".
        ToastUtils.showShort(ResourceUtils.getString(errorStringId) + " (${errorCode})")
    }

    /**
     * Opens the user card. A click on the l0 view sends 700408 when the user is on a seat and
     * 700407 when not, and other seat states send nothing. Any click closes the card.
     */
    override fun onUserClick(user: UserInfo): Boolean {
        UserInfoAdvanceFragment.show(this.childFragmentManager,
                this,
                RoomBean.buildUserBeanByUserInfo(user),
                currentPageName,
                "public_chat_multi_voice_seat_opt",
                object : UserInfoAdvanceFragment.ClickCallback {
                    override fun onClick(fragment: UserInfoAdvanceFragment, view: View) {
                        if (view.id == R.id.l0) {
                            when (fragment.seatState) {
                                UserInfoAdvanceFragment.SeatState.SEAT_ON_SEAT -> {
                                    sendMessage(700408, user)
                                }
                                UserInfoAdvanceFragment.SeatState.SEAT_NO_ON_SEAT -> {
                                    sendMessage(700407, user)
                                }
                                else -> {
                                }
                            }
                        }
                        fragment.dismiss()
                    }
                })
        return true
    }

    /**
     * Seeds users only when the panel has none, putting the outer user before gameUsers. For
     * example, outer A and gameUsers [B, C] give [A, B, C]. An existing list is kept, but the
     * limit and prize are always updated.
     */
    private fun updateOnEntry(turntableStatus: TurntableStatus) {
        val users = csmTurntablePanel.users
        if (users.isNullOrEmpty()) {
            val newUsers = mutableListOf<UserInfo>()
            turntableStatus.outer?.let {
                newUsers.add(it)
            }
            turntableStatus.gameUsers?.let {
                newUsers.addAll(it)
            }
            csmTurntablePanel.users = newUsers.toList()
        }
        csmTurntablePanel.utmost = turntableStatus.countLimit
        csmTurntablePanel.coin = turntableStatus.prize
    }

    /**
     * Cancels the pending pull while the view still exists, since the post was made on that view.
     */
    override fun onDestroyView() {
        view?.removeCallbacks(refreshTurntableStatusTask)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the view is gone, view is null and this safe call does nothing.
        view?.removeCallbacks(refreshTurntableStatusTask)
    }

    /**
     * 数据分析用,统计 点击转盘恢复
     */
    private fun logClickRecovery() {
        // Logging never breaks the click. A missing record skips it, a missing user id is logged
        // as empty, and exceptions are printed and swallowed.
        try {
            val logRecordBean = KtvRoomManager.roomState.getLogExtras()?.record
                    ?: return
            val userId = UserManager.getCurrentUserId() ?: ""
            AppEventLogger.getInstance().trackClick(logRecordBean.page,
                    "shortcut_winner",
                    logRecordBean.source,
                    mapOf("user_id" to userId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 大赢家公布窗口被关闭,恢复之前的小窗
     */
    private fun onWinnerViewClosed() {
        // Acts only while resumed. Only the host gets the UI back, and only when neither the panel
        // nor the create form is already visible.
        if (!isResumed) {
            return
        }
        if (isSatOnHost && !csmTurntablePanel.isVisible && !createTurntableElement.isVisible) {
            doRecovery()
        }
    }

    /**
     * An inner class so afterChange can call the fragment's updateRecovery. It ignores the old and
     * new values and always recomputes.
     */
    private inner class InletPropertyObserver(initialValue: Boolean) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            updateRecovery()
        }
    }

    /**
     * Same behaviour as the inlet observer: every assignment recomputes the recovery button,
     * whatever the values.
     */
    private inner class SatOnHostPropertyObserver(initialValue: Boolean) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            updateRecovery()
        }
    }

    companion object {
        fun newInstance(): MultiTurntableFragment {
            return MultiTurntableFragment()
        }

        /**
         * 10 000 ms of notification silence before checkNotifyTimeout's task pulls the status.
         */
        const val CHECK_TURNTABLE_STATUS_TIMEOUT = 10000L
    }
}
