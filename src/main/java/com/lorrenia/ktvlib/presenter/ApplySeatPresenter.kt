package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.ApplySeatListPresenter
import com.lorrenia.ktvlib.request.RequestException
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.ApplySeatListResponse
import com.lorrenia.quasato.ktv.bean.RoomConfigOptionItem
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.announcement.getGatewayTip
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.notify.ApplyJoinSeatNotify
import com.lorrenia.quasato.online.smgateway.bean.request.AgreeApplyJoinSeatRequest
import com.lorrenia.quasato.online.smgateway.bean.request.RefuseApplyJoinSeatRequest
import com.lorrenia.quasato.online.smgateway.bean.request.SetApplySeatTypeRequest
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.disposables.CompositeDisposable

/**
 * Seat applications of a voice room. The list is fetched from the server and kept in the room
 * state, where the gateway's apply notifications also change it; managers agree to or refuse
 * applicants and set how seats are given, other users apply or withdraw.
 *
 * The calls map to the list page as follows: setApplyEnabled loads the list (true = quietly in
 * the background), loadApplyList applies for a seat, startInviteSeats withdraws the own
 * application, kickSeatUser refuses an applicant, clearApplyList / stopInviteSeats drop the
 * requests in flight.
 */
class ApplySeatPresenter(private val roomId: Long) : ApplySeatListPresenter() {

    private val requests = CompositeDisposable()

    override fun setApplyEnabled(enabled: Boolean) {
        val background = enabled
        if (background) view?.showMiniLoading() else view?.showLoading()
        val subscriber = object : ApiSubscriber<BaseResponseBean<ApplySeatListResponse>>() {
            override fun onData(response: BaseResponseBean<ApplySeatListResponse>) {
                val data = response.data
                if (!response.isSuccess || data == null) {
                    onFailed(response.errorMsg)
                    return
                }
                KtvRoomManager.roomState.setApplySeatList(data)
                view?.onDataLoaded(data)
                showList()
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String?) {
                onFailed(message)
            }

            override fun onNetworkError(tr: Throwable) {
                onFailed(ResourceUtils.getString(R.string.network_error))
            }

            private fun onFailed(message: String?) {
                if (background) {
                    view?.onLoadDataInBackgroundFailed()
                } else {
                    view?.showError(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.network_error) else message)
                }
            }
        }
        ApiServiceProvider.getService().getApplySeatList(roomId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        subscriber.disposable?.let { requests.add(it) }
    }

    override fun refreshSeatList() {
        setApplyEnabled(true)
    }

    /** Shows the applicants kept in the room state and whether the current user is among them. */
    private fun showList() {
        val users = KtvRoomManager.roomState.getApplySeatList()?.userList ?: emptyList()
        view?.setListData(ArrayList<Any>(users))
        val me = UserManager2.getCurrentUserId()
        view?.setApplyState(users.any { it.uid.toString() == me })
    }

    override fun loadApplyList() {
        requests.add(
            KtvRoomManager.applyJoinSeat()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({
                    view?.setApplyState(true)
                    refreshSeatList()
                }, { showRequestError(it, R.string.a5) })
        )
    }

    override fun startInviteSeats() {
        requests.add(
            KtvRoomManager.cancelApplySeat()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({
                    view?.setApplyState(false)
                    refreshSeatList()
                }, { showRequestError(it, R.string.network_error) })
        )
    }

    override fun approveSeatApply(user: UserInfo) {
        val request = AgreeApplyJoinSeatRequest().also { it.targetUserInfo = user }
        requests.add(
            KtvRoomManager.agreeApplySeat(request)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({ removeApplicant(user) }, { showRequestError(it, R.string.network_error) })
        )
    }

    override fun kickSeatUser(user: UserInfo) {
        val request = RefuseApplyJoinSeatRequest().also { it.targetUserInfo = user }
        requests.add(
            KtvRoomManager.refuseApplySeat(request)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({ removeApplicant(user) }, { showRequestError(it, R.string.network_error) })
        )
    }

    override fun applyConfigOption(option: RoomConfigOptionItem) {
        val request = SetApplySeatTypeRequest().also {
            it.applySeatType = option.optionId
            it.nickName = UserManager2.getCurrentUser()?.stageName
        }
        requests.add(
            KtvRoomManager.setApplySeatType(request)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({
                    view?.setApplySeatType(option.optionId)
                    refreshSeatList()
                }, { showRequestError(it, R.string.network_error) })
        )
    }

    override fun handleApplyNotify(notify: ApplyJoinSeatNotify) {
        // The room manager has already applied the notify to the stored list.
        showList()
    }

    /** Users who left the room (700103) drop out of the applicant list. */
    override fun updateSeatUsers(users: List<Any>) {
        val left = users.filterIsInstance<UserInfo>().map { it.uid }.toSet()
        if (left.isEmpty()) return
        val data = KtvRoomManager.roomState.getApplySeatList() ?: return
        val current = data.userList ?: return
        if (current.none { it.uid in left }) return
        data.userList = current.filter { it.uid !in left }
        showList()
    }

    private fun removeApplicant(user: UserInfo) {
        val data = KtvRoomManager.roomState.getApplySeatList()
        data?.userList = data?.userList?.filter { it.uid != user.uid }
        showList()
    }

    private fun showRequestError(error: Throwable, fallbackRes: Int) {
        val fallback = ResourceUtils.getString(fallbackRes)
        val message = if (error is RequestException) getGatewayTip(error.errCode, error.errMsg ?: fallback) else fallback
        ToastUtils.showShort(message)
    }

    override fun clearApplyList() {
        requests.clear()
    }

    override fun stopInviteSeats() {
        requests.clear()
    }
}
