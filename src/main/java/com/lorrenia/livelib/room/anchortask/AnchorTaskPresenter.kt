/*
 * Loads the anchor task details and claims task rewards for the current room host, passing results
 * to the view. fetchTaskDetail and fetchReward follow the same pattern: build an ApiSubscriber,
 * subscribe it to the API call passed through CacheTransformers.defaultTransformer, and register
 * its disposable with the base presenter. Server errors show the server message and network errors
 * show a generic string. No failure is retried here, unlike in the box reward presenter.
 */
package com.lorrenia.livelib.room.anchortask

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveAnchorTaskResponse
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardResponse
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.contract.BaseTaskPresenter
import com.lorrenia.quasato.livemodule.state.LiveRoomState

class AnchorTaskPresenter : BaseTaskPresenter() {
    override fun fetchTaskDetail() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(131836)
        val observer = object : ApiSubscriber<LiveAnchorTaskResponse>() {
            override fun onData(data: LiveAnchorTaskResponse?) {
                AppMethodBeat.i(131829)
                handleTaskResponse(data)
                AppMethodBeat.o(131829)
            }

            // Nothing is done when the stream ends; all view updates happen in the data and error
            // callbacks.
            override fun onFinished() {}

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(131832)
                view?.showError(message)
                AppMethodBeat.o(131832)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(131834)
                view?.showError(ResourceUtils.getString(R.string.common_error))
                AppMethodBeat.o(131834)
            }

            private fun handleTaskResponse(response: LiveAnchorTaskResponse?) {
                AppMethodBeat.i(131826)
                when {
                    // A missing response or any non-zero dm_error counts as failure; only
                    // error_msg is shown, without data.
                    response == null || response.dm_error != 0 -> {
                        view?.showError(response?.error_msg)
                    }
                    // A success with null data matches neither branch, so the view is left
                    // unchanged.
                    response.data != null -> {
                        view?.onDataShow(response.data!!)
                    }
                }
                AppMethodBeat.o(131826)
            }

        }
        // The host uid is read from LiveRoomState at call time, so the request targets whichever
        // host the room state holds then.
        LiveApiRepository.getApiService().getAnchorTaskDetail(LiveRoomState.hostUid)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        // Each call adds another disposable, so repeated fetches each stay registered with the
        // presenter.
        addDisposable(observer.disposable)
        AppMethodBeat.o(131836)
    }

    override fun fetchReward(rewardId: Int) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(131838)
        val observer = object : ApiSubscriber<LiveAnchorTaskRewardResponse>() {
            override fun onData(data: LiveAnchorTaskRewardResponse?) {
                AppMethodBeat.i(131825)
                handleRewardResponse(data)
                AppMethodBeat.o(131825)
            }

            override fun onFinished() {}
            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(131830)
                view?.showError(message)
                AppMethodBeat.o(131830)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(131831)
                view?.showError(ResourceUtils.getString(R.string.common_error))
                AppMethodBeat.o(131831)
            }

            private fun handleRewardResponse(response: LiveAnchorTaskRewardResponse?) {
                AppMethodBeat.i(131822)
                when {
                    // Same rules as the detail response: failures show error_msg, success with
                    // data calls onRewardShow, and success without data does nothing.
                    response == null || response.dm_error != 0 -> {
                        view?.showError(response?.error_msg)
                    }
                    response.data != null -> {
                        view?.onRewardShow(response.data!!)
                    }
                }
                AppMethodBeat.o(131822)
            }
        }
        // rewardId is sent as given along with the host uid; it is not checked here.
        LiveApiRepository.getApiService().getAnchorTaskReward(LiveRoomState.hostUid, rewardId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        addDisposable(observer.disposable)
        AppMethodBeat.o(131838)
    }

}
