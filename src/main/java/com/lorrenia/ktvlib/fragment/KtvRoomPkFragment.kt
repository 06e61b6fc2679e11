/*
 * Drives a room's PK display from numbered messages received in handleMessage: join and refresh
 * results, PK apply, expiry, start, update and stop notifies, seat changes and layout shifts. Each
 * message becomes data or visibility changes on a status element, or opens or closes the pager,
 * matching, detail, start, result and reward dialogs. The pager and matching dialogs exclude each
 * other: opening one closes the other, and each is looked up by tag first so no second copy is
 * added. A Handler holds a 60-second directional-match timeout that message 740016 posts and that
 * matching end, PK start or view destruction removes.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setBottomMargin
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.RoomActionView
import com.lorrenia.ktvlib.contract.RoomPkView
import com.lorrenia.ktvlib.element.KtvRoomPkStatusElement
import com.lorrenia.ktvlib.presenter.KtvRoomPkPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkApplyNotify
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkExpiredNotify
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStartNotify
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStatus
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStopNotify
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkUpdateNotify
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Acts as the presenter's RoomPkView and as the listener for the detail and start dialogs, so
 * their callbacks land here.
 */
class KtvRoomPkFragment : PartyBaseFragment(), RoomPkView, View.OnClickListener, KtvRoomPkDetailDialogFragment.RoomPkDetailActionListener, KtvRoomPkStartDialogFragment.KtvRoomPkStartDialogCallback {
    /**
     * Created on first access with this fragment as its view; getPresenter exposes it for stop,
     * seat refresh, seat click and matching start.
     */
    private val mPresenter: KtvRoomPkPresenter by lazy { KtvRoomPkPresenter(this@KtvRoomPkFragment) }
    /**
     * Shown on status reinit and after the start dialog closes, laid out but invisible while that
     * dialog is up, and hidden on stop.
     */
    private val eleRoomPkStatus by bindView<KtvRoomPkStatusElement>(R.id.c2)

    /**
     * Kept so the dismiss methods can close the dialogs they opened; each field is set to null
     * after close.
     */
    private var roomPkMatchingDialog: KtvRoomPkMatchingDialogFragment? = null
    private var roomPkDetailDialog: KtvRoomPkDetailDialogFragment? = null
    private var roomPkPagerDialog: KtvRoomPkPagerDialogFragment? = null

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment; only
     * the directional-match timeout is posted to it.
     */
    private val handler = Handler()

    override fun getDismissAnimTargetView(): View? = eleRoomPkStatus

    override fun getPresenter(): RoomActionView = mPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ktv_s0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eleRoomPkStatus?.setOnClickListener(this)
    }

    /**
     * Removing the pending timeout here keeps the runnable from showing a toast or switching
     * dialogs after the view is gone.
     */
    override fun onDestroyView() {
        getPresenter().stop()
        handler.removeCallbacks(directionalMatchTimeoutRunnable)
        super.onDestroyView()
    }

    /**
     * Setting the listener at attach time also covers a detail dialog that the child fragment
     * manager restores itself, not only one made in showRoomPkDetail.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is KtvRoomPkDetailDialogFragment) {
            childFragment.roomPkDetailActionListener = this
        }
    }

    /**
     * Reached from the timeout runnable: posts 740018, then moves an open matching dialog over to
     * the pager.
     */
    override fun onMatchingTimeout() {
        sendMessage(740018)
        tryToShowPagerDialog()
    }

    override fun onCancelRoomPk() {
        getPresenter().onSeatClicked()
    }

    /**
     * The isAdded check matters because childFragmentManager throws when the fragment has no host;
     * the detail dialog is closed first so the profile is not stacked under it.
     */
    override fun onCheckUserInfo(userInfo: UserInfo?, isFromKtvRoomPk: Boolean) {
        if (isAdded) {
            if (userInfo != null) {
                roomPkDetailDialog?.dismissAllowingStateLoss()
                UserInfoAdvanceFragment.show(childFragmentManager, this, RoomBean.buildUserBeanByUserInfo(userInfo), currentPageName, "room_pk", isFromKtvRoomPk)
            }
        }
    }

    /**
     * The start notify leaves the element invisible; it turns visible only when the start dialog
     * goes away.
     */
    override fun onStartDialogDismiss() {
        eleRoomPkStatus?.isVisible = true
    }

    override fun onClick(view: View) {
        if (view == eleRoomPkStatus) {
            showRoomPkDetail()
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg == null) {
            return
        }

        when (msg.what) {
            // A join response carries the PK status, so a room entered mid-PK or with an unclaimed
            // reward is restored.
            700010 -> {
                val joinRoomRes = msg.obj as? JoinRoomRes
                joinRoomRes?.let {
                    onRoomPkStatusReInit(it.ktvRoomPkStatus)
                }
            }
            700011 -> {
                // Same restore, but read from the cached room state rather than a message payload.
                val roomPkStatus = KtvRoomManager.roomState.getPkStatus()
                roomPkStatus?.let {
                    onRoomPkStatusReInit(it)
                }
            }
            // Only the first apply (applyCount 1) opens the pager on tab 1, and only when the
            // entrance is shown and the room is in mode 0, or in mode 1 with seats locked; an
            // applyCount of 2 does nothing.
            700220 -> {
                if (checkIdentity()) {
                    val data = msg.obj as? KtvRoomPkApplyNotify
                    if (data != null && data.applyCount == 1) {
                        val state = KtvRoomManager.roomState
                        val roomExtra = state.getRoomExtra()
                        if (roomExtra?.showRoomPkEntrance == true && (state.getRoomMode() == 1 && state.isSeatLocked() || state.getRoomMode() == 0)) {
                            showRoomPkPagerDialog(1)
                        }
                    }
                }
            }
            // Only an expiry of this room's own apply counts: toast, swap the matching dialog for
            // the pager, and cancel the timeout.
            700221 -> {
                if (checkIdentity()) {
                    val data = msg.obj as? KtvRoomPkExpiredNotify
                    if (data?.isCurrentRoomApplyExpired == true) {
                        ToastUtils.showShortRes(R.string.z2)
                        tryToShowPagerDialog()
                        handler.removeCallbacks(directionalMatchTimeoutRunnable)
                    }
                }
            }
            700222 -> {
                val data = msg.obj as? KtvRoomPkStartNotify
                data?.let {
                    onRoomPkStartNotify(it)
                }
            }
            700224 -> {
                val data = msg.obj as? KtvRoomPkUpdateNotify
                data?.let {
                    onRoomPkUpdateNotify(it)
                }
            }
            700223 -> {
                val data = msg.obj as? KtvRoomPkStopNotify
                data?.let {
                    onRoomPkStopNotify(it)
                }
            }
            // Same handling as an own-apply expiry, but with no payload to check.
            700225 -> {
                if (checkIdentity()) {
                    ToastUtils.showShortRes(R.string.E2)
                    tryToShowPagerDialog()
                    handler.removeCallbacks(directionalMatchTimeoutRunnable)
                }
            }
            // A null or non-Int obj falls back to the no-argument showRoomPkPagerDialog and its
            // default tab.
            740011 -> {
                val tab = msg.obj as? Int
                if (tab != null) {
                    showRoomPkPagerDialog(tab)
                } else {
                    showRoomPkPagerDialog()
                }
            }
            740012 -> {
                dismissRoomPkPagerDialog()
            }
            740013 -> {
                showRoomPkMatchingDialog(msg.obj as? RoomBean)
            }
            740014 -> {
                dismissRoomPkMatchingDialog()
            }
            740015 -> getPresenter().startMatchingPK()
            // Removing before posting restarts the 60-second window on a repeated 740016 instead
            // of queuing a second runnable.
            740016 -> {
                handler.removeCallbacks(directionalMatchTimeoutRunnable)
                handler.postDelayed(directionalMatchTimeoutRunnable, DIRECTIONAL_MATCH_TIMEOUT)
            }
            // Refreshes seats and ends the directional-match wait.
            740017 -> {
                getPresenter().refreshRoomSeats()
                handler.removeCallbacks(directionalMatchTimeoutRunnable)
            }
            720101 -> {
                // Close the PK dialogs when the current user leaves or is removed from a seat
                val data = msg.obj as? IncrSyncRoomSeatChange
                data?.let {
                    if (it.type == 4 || it.type == 5) {
                        // The target is resolved through the user cache and matched to the current
                        // user by comparing the uid as a string.
                        val user = UserInfoCache.getInstance().getOrCreateUserInfo(it.targetUid, it.targetUserName)
                        if (UserManager2.getCurrentUserId() == user?.uid.toString()) {
                            dismissRoomPkPagerDialog()
                            dismissRoomPkMatchingDialog()
                        }
                    }
                }
            }
            // 780003 and 780004 switch the status element between two bottom margins.
            780003 -> {
                eleRoomPkStatus?.run {
                    setBottomMargin(ResourceUtils.getDimensionPixelSize(R.dimen.o))
                }
            }
            780004 -> {
                eleRoomPkStatus?.run {
                    setBottomMargin(ResourceUtils.getDimensionPixelSize(R.dimen.s))
                }
            }
        }
    }

    fun setPresenter(presenter: RoomActionView) {
    }

    /**
     * Returns early when a pager is already tagged in the child manager, so repeated apply
     * messages open one pager; the matching dialog is closed before a new pager is made.
     */
    override fun showRoomPkPagerDialog(initTab: Int) {
        if (!isAdded) {
            return
        }
        KeyboardUtils.helper.hideKeyboardFromActivity(activity)
        if (childFragmentManager.findFragmentByTag("KtvRoomPkPagerDialogFragment") == null) {
            dismissRoomPkMatchingDialog()
            roomPkPagerDialog = KtvRoomPkPagerDialogFragment.show(childFragmentManager, initTab)
        }
    }

    /**
     * Acts only while a matching dialog exists, then posts 740011 with no tab, which handleMessage
     * answers by opening the pager at its default tab, closing the matching dialog.
     */
    private fun tryToShowPagerDialog() {
        if (!isAdded) {
            return
        }
        val matchingDialog = childFragmentManager.findFragmentByTag("KtvRoomPkMatchingDialogFragment")
        if (matchingDialog != null) {
            sendMessage(740011, null)
        }
    }

    /**
     * Mirror of showRoomPkPagerDialog: opens matching only if none is tagged and closes the pager
     * first.
     */
    override fun showRoomPkMatchingDialog(roomBean: RoomBean?) {
        if (!isAdded) {
            return
        }
        val matchingDialog = childFragmentManager.findFragmentByTag("KtvRoomPkMatchingDialogFragment")
        if (matchingDialog == null) {
            dismissRoomPkPagerDialog()
            roomPkMatchingDialog = KtvRoomPkMatchingDialogFragment.show(childFragmentManager, roomBean)
        }
    }

    override fun dismissRoomPkPagerDialog() {
        roomPkPagerDialog?.run {
            close()
            roomPkPagerDialog = null
        }
    }

    override fun dismissRoomPkMatchingDialog() {
        roomPkMatchingDialog?.run {
            close()
            roomPkMatchingDialog = null
        }
    }

    /**
     * True for the owner of a mode 0 room whose room extra exists and shows the PK entrance, or
     * for any on-mic user in a mode 1 room, whatever the extra says.
     */
    private fun checkIdentity(): Boolean {
        val roomExtraBean = roomExtraBean
        return roomExtraBean != null && roomExtraBean.showRoomPkEntrance && roomBean.roomMode == 0 && KtvRoomManager.isRoomOwner() || roomBean.roomMode == 1 && KtvRoomManager.isMeOnMic()
    }

    /**
     * First replays a pending reward through stop handling when the status converts to a stop
     * notify with an unexpired reward; only then does pkStatus 2 fill and show the running status.
     */
    private fun onRoomPkStatusReInit(notify: KtvRoomPkStatus?) {
        notify?.let {
            val compatStopNotify = it.convertToRoomPkStopNotify()
            if (compatStopNotify != null && compatStopNotify.hasPkReward() && !compatStopNotify.isRoomPkRewardExpired()) {
                onRoomPkStopNotify(compatStopNotify)
            }
        }
        if (notify == null || notify.pkStatus != 2) {
            return
        }
        // Sides are picked by whether fromRoomInfo is this room: with from room 10, to room 20 and
        // roomId 20, info is toRoomInfo and sumStarLight is toStarLight.
        val info = if (notify.fromRoomInfo?.roomId == roomId) notify.fromRoomInfo else notify.toRoomInfo
        val targetInfo = if (notify.fromRoomInfo?.roomId == roomId) notify.toRoomInfo else notify.fromRoomInfo
        val sumStarLight = if (notify.fromRoomInfo?.roomId == roomId) notify.fromStarLight else notify.toStarLight
        val targetSumStarLight = if (notify.fromRoomInfo?.roomId == roomId) notify.toStarLight else notify.fromStarLight
        eleRoomPkStatus?.setData(notify.expiredElapsedTime, sumStarLight, info, targetSumStarLight, targetInfo)
        eleRoomPkStatus?.isVisible = true
    }

    /**
     * sendToRoomId tells which side gained star light: this room's updates the self count, any
     * other the duel count; the detail dialog gets top users only while visible.
     */
    private fun onRoomPkUpdateNotify(notify: KtvRoomPkUpdateNotify) {
        if (notify.sendToRoomId == roomId) {
            eleRoomPkStatus?.setData(selfStarCount = notify.sumStarLight)
            if (roomPkDetailDialog != null && roomPkDetailDialog!!.isVisible) {
                roomPkDetailDialog?.setData(selfStarCount = notify.sumStarLight, selfTopUsers = notify.topUsers)
            }
        } else {
            eleRoomPkStatus?.setData(duelStarCount = notify.sumStarLight)
            if (roomPkDetailDialog != null && roomPkDetailDialog!!.isVisible) {
                roomPkDetailDialog?.setData(duelStarCount = notify.sumStarLight, duelTopUsers = notify.topUsers)
            }
        }
    }

    /**
     * Order: close pager and matching, seed status with zero counts, show the start dialog,
     * refresh seats, then cancel the timeout.
     */
    private fun onRoomPkStartNotify(notify: KtvRoomPkStartNotify) {
        if (!isAdded) {
            return
        }
        dismissRoomPkPagerDialog()
        dismissRoomPkMatchingDialog()
        updateRoomPkStatus(notify)
        KtvRoomPkStartDialogFragment.show(this, notify)
        getPresenter().refreshRoomSeats()
        handler.removeCallbacks(directionalMatchTimeoutRunnable)
    }

    private fun onRoomPkStopNotify(notify: KtvRoomPkStopNotify) {
        if (!isAdded) {
            return
        }
        // Hides status and detail whether or not any dialog follows.
        eleRoomPkStatus?.isVisible = false
        roomPkDetailDialog?.dismissAllowingStateLoss()
        KeyboardUtils.helper.hideKeyboardFromActivity(activity)

        // Shows the result when the reward countdown is at least 2 s with an unexpired reward,
        // when this room lost, or when there is no reward. A win with rewardCount 3 and countdown
        // 1 fails all three, so only the reward dialog appears, after 1 s.
        if (notify.rewardCountdownTime >= 2 && notify.rewardCount > 0 && !notify.isRoomPkRewardExpired() || notify.winRoomId != roomId || notify.rewardCount == 0) {
            KtvRoomPkResultDialogFragment.show(childFragmentManager, notify)
        }

        // The reward dialog is shown once the reward countdown has passed
        if (notify.winRoomId == roomId && notify.rewardCount > 0 && !notify.isRoomPkRewardExpired()) {
            // The timer emits off the main thread, hence observeOn; the empty error consumer keeps
            // a failure from reaching RxJava's global handler, and the disposable goes to
            // addDispose.
            addDispose(Observable.timer(notify.rewardCountdownTime, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        KtvRoomPkRewardDialogFragment.show(childFragmentManager, notify)
                    },
                    {}
            ))
        }
    }

    /**
     * Counts start at 0; later update notifies fill them per side.
     */
    private fun updateRoomPkStatus(notify: KtvRoomPkStartNotify) {
        val info = if (notify.fromRoomInfo?.roomId == roomId) notify.fromRoomInfo else notify.toRoomInfo
        val targetInfo = if (notify.fromRoomInfo?.roomId == roomId) notify.toRoomInfo else notify.fromRoomInfo
        eleRoomPkStatus?.setData(notify.expiredElapsedTime, 0, info, 0, targetInfo)
        // Invisible keeps the layout space while the start dialog plays; onStartDialogDismiss
        // makes it visible.
        eleRoomPkStatus?.isInvisible = true
    }

    private fun showRoomPkDetail() {
        if (!isAdded) {
            return
        }

        KeyboardUtils.helper.hideKeyboardFromActivity(activity)
        // A detail dialog already added is left as is; otherwise a new one is made and seeded with
        // the cached PK status if there is one.
        if (roomPkDetailDialog != null && roomPkDetailDialog!!.isAdded) {
            return
        }
        roomPkDetailDialog = KtvRoomPkDetailDialogFragment.newInstance(roomId, partyRoomType)
        roomPkDetailDialog?.showAllowingStateLoss(childFragmentManager, "KtvRoomPkDetailDialogFragment")
        KtvRoomManager.roomState.getPkStatus()?.let {
            roomPkDetailDialog?.setData(it)
        }
    }

    companion object {
        /**
         * 60 × 1000 = 60 000 ms.
         */
        private const val DIRECTIONAL_MATCH_TIMEOUT = 60 * 1000L

        fun create() = KtvRoomPkFragment()
    }

    /**
     * Rechecks identity when it fires, so a user who lost owner or mic status meanwhile gets no
     * toast and no dialog switch.
     */
    private val directionalMatchTimeoutRunnable = object : Runnable {
        override fun run() {
            if (!checkIdentity()) {
                return
            }
            ToastUtils.showShortRes(R.string.ktv_D2)
            onMatchingTimeout()
        }
    }
}
