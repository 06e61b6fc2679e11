/*
 * Drives the seat dialog's two server actions, a join-seat application and an optional automatic
 * invite prompt, reporting the results through SeatDialogView and toasts. Both requests go through
 * the shared cache transformer. Their Disposables are collected in a lazily created
 * CompositeDisposable, which stop() disposes and drops. The auto-invite prompt combines four
 * things: the server config, a random draw, the current seat occupancy read from
 * KtvRoomManager.roomState, and a per-day show count from PartyPreferences.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.RoomMarkerView
import com.lorrenia.ktvlib.contract.SeatDialogView
import com.lorrenia.ktvlib.request.RequestException
import com.lorrenia.ktvlib.party.PartyPreferences
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.MultiAutoInviteSeatBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.announcement.getCurrentUserInfo
import com.lorrenia.quasato.online.announcement.getGatewayTip
import com.lorrenia.quasato.user.UserManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Date
import kotlin.random.Random

class MultiSeatPresenter(
    val viewer: SeatDialogView
) : RoomMarkerView {

    private val tag = "MultiSeatPresenter"

    private var disposable: CompositeDisposable? = null

    override fun start() {}

    override fun stop() {
        releaseDisposable()
    }

    /**
     * Clearing the field lets addDisposable create a fresh container if the presenter is used
     * again after stop().
     */
    private fun releaseDisposable() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
            disposable = null
        }
    }

    /**
     * 申请连麦
     */
    fun applyJoinSeat() {
        // When a party-type family activity does not allow the current user's family to join, the
        // request is refused locally and no network call is made. A null current user passes a
        // null family id to isCanJoin.
        val familyActivity = KtvRoomManager.roomState.getFamilyActivity()
        if (familyActivity != null && familyActivity.isParty()
            && !familyActivity.isCanJoin(UserManager.getCurrentUser()?.family?.familyId)
        ) {
            ToastUtils.showShortRes(R.string.family_party_cannot_join)
            return
        }

        val callback = KtvRoomManager.applyJoinSeat()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(
                { _ ->
                    ToastUtils.showShortRes(R.string.apply_seat_success)
                    // 发送到服务端之后立即 取消申请麦位状态
                    getCurrentUserInfo().applyState = 0
                    viewer.showApplySeatListDialog()
                },
                { e ->
                    showError(e, ResourceUtils.getString(R.string.voice_apply_seat_failed))
                }
            )
        // The subscription is tracked so that stop() can cancel a pending application.
        callback?.let(this::addDisposable)
    }

    /**
     * 根据配置展示自动连麦弹窗
     */
    fun requestAutoInvite(roomId: Long) {
        // Server and network failures are deliberately silent, because this request only decides
        // whether to show an optional prompt.
        val callback = object : ApiSubscriber<BaseResponseBean<MultiAutoInviteSeatBean>>() {
            override fun onServerError(code: Int, message: String?) {}

            override fun onNetworkError(ex: Throwable) {}

            override fun onData(data: BaseResponseBean<MultiAutoInviteSeatBean>?) {
                data?.data?.also { config ->
                    val isInvite = config.isInvite
                    // randomValue is 0..99. With invitePr 0.3 the threshold is 30, so values 0..29
                    // pass.
                    val randomValue = Random.nextInt(100)
                    val isInvitePr = randomValue < (config.invitePr * 100)
                    val seatState = checkSeatState()
                    val curDate = DateUtils2.formatDateYmd(Date())
                    val hasShowCount = PartyPreferences.getAutoInviteSeatCount(curDate)
                    Logger.d(
                        tag,
                        "getAutoInviteConfig: "
                            + "isInvite=" + isInvite
                            + ", randomValue=" + randomValue
                            + ", isInvitePr=" + isInvitePr
                            + ", hasShowCount=" + hasShowCount
                            + ", isHostInSeat=" + seatState.first
                            + ", hasEmptySeat=" + seatState.second
                    )
                    // All five conditions must hold. For example, with inviteNum 3 and a stored
                    // count of 3 for today's date, no dialog appears even if the random draw
                    // passes.
                    if (isInvite
                        && isInvitePr
                        && seatState.first
                        && seatState.second
                        && hasShowCount < config.inviteNum
                    ) {
                        viewer.showAutoInviteSeatDialog()
                    }
                }
            }

            override fun onFinished() {}
        }
        ApiServiceProvider.getService().getAutoInviteSeatConfig(roomId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(callback)
        addDisposable(callback.disposable)
    }

    /**
     * Two specific RequestException codes map to dedicated toasts, and any other code is turned
     * into a message by getGatewayTip with optionTip as the fallback. Non-request errors show
     * optionTip directly.
     */
    private fun showError(e: Throwable, optionTip: String) {
        if (e is RequestException) {
            val errCode = e.errCode
            when (errCode) {
                102350 -> {
                    ToastUtils.showShortRes(R.string.seat_invite_no_auth)
                }
                102353 -> {
                    ToastUtils.showShortRes(R.string.apply_seat_order_exist)
                }
                else -> {
                    ToastUtils.showShort(getGatewayTip(errCode, optionTip))
                }
            }
        } else {
            ToastUtils.showShort(optionTip)
        }
    }

    /**
     * Lazily creates the container, so the first request after construction or after stop() gets a
     * new CompositeDisposable.
     */
    private fun addDisposable(disposable: Disposable) {
        if (this.disposable == null) {
            this.disposable = CompositeDisposable()
        }
        this.disposable?.add(disposable)
    }

    /**
     * Returns a pair of flags: first is set when seat id 100 holds a nonzero userId, and second is
     * set when any other seat reports isEmpty. Because of the else-if, an occupied seat 100 never
     * counts as empty. A null seat list yields (false, false), which suppresses the auto-invite
     * dialog.
     */
    private fun checkSeatState(): Pair<Boolean, Boolean> {
        var isHostInSeat = false
        var hasEmptySeat = false
        KtvRoomManager.roomState.getSeatItems()?.forEach { seat ->
            if (seat.seatId == 100 && seat.userId != 0L) {
                isHostInSeat = true
            } else if (seat.isEmpty()) {
                hasEmptySeat = true
            }
        }
        return Pair(isHostInSeat, hasEmptySeat)
    }
}
