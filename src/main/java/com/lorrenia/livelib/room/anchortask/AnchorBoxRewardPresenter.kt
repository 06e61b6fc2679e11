/*
 * Loads the reward for an anchor task box and retries failed or empty loads a limited number of
 * times. fetchRewardBox sends the request for the room host and box id, and its observer routes
 * the results: data goes to the view, error codes are shown, and server errors, network errors and
 * empty data schedule retryLoad, which calls fetchRewardBox again after a delay. All attempts
 * share retryCount. Server errors and empty data add one, network errors add two, and reaching the
 * limit of two stops retrying.
 */
package com.lorrenia.livelib.room.anchortask

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardResponse
import com.lorrenia.livelib.room.contract.BaseBoxRewardPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class AnchorBoxRewardPresenter : BaseBoxRewardPresenter() {
    /**
     * Shared by every attempt on this instance and never reset in this class, so retries spent on
     * one box also count against later boxes.
     */
    private var retryCount = 0
    private val maxRetries = 2

    // Retries the request on the main thread after a random delay of one or two seconds
    private fun retryLoad(boxId: Int) {
        AppMethodBeat.i(131824)
        val delay = Random.nextInt(1, 3)
        val dis = AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            AppMethodBeat.i(131817)
            fetchRewardBox(boxId)
            AppMethodBeat.o(131817)
        }, delay.toLong(), TimeUnit.SECONDS)
        addDisposable(dis)
        AppMethodBeat.o(131824)
    }

    override fun fetchRewardBox(boxId: Int) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(131821)
        val observer = object : ApiSubscriber<LiveAnchorTaskRewardResponse>() {
            override fun onData(data: LiveAnchorTaskRewardResponse?) {
                AppMethodBeat.i(131818)
                handleRewardResponse(data)
                AppMethodBeat.o(131818)
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(131823)
                // Example: two server errors in a row take retryCount from 0 to 1 to 2, each
                // followed by a retry; a third error shows the message.
                if (retryCount >= maxRetries) {
                    view?.showError(message)
                } else {
                    retryCount++
                    retryLoad(boxId)
                }
                AppMethodBeat.o(131823)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(131828)
                // From zero, one network error jumps to 2 and retries once, and the next failure
                // of any kind then shows an error. After one server error (count 1), a network
                // error still retries and leaves the count at 3.
                if (retryCount >= maxRetries) {
                    view?.showError(ResourceUtils.getString(R.string.common_error))
                } else {
                    // Network failures count double toward the retry limit
                    retryCount += 2
                    retryLoad(boxId)
                }
                AppMethodBeat.o(131828)
            }

            private fun handleRewardResponse(response: LiveAnchorTaskRewardResponse?) {
                AppMethodBeat.i(131815)
                when {
                    // Error codes are shown at once, together with any returned data, and are
                    // never retried.
                    response == null || response.dm_error != 0 -> {
                        view?.showError(response?.error_msg, response?.data)
                    }
                    else -> {
                        // Retries when there is no data or no view to show it
                        response.data?.let { view?.onRewardShow(it) } ?: run {
                            if (retryCount >= maxRetries) {
                                view?.showError(ResourceUtils.getString(R.string.common_error))
                            } else {
                                retryCount++
                                retryLoad(boxId)
                            }
                        }
                    }
                }
                AppMethodBeat.o(131815)
            }
        }
        com.lorrenia.livelib.network.LiveApiRepository.getApiService().getAnchorTaskBoxReward(com.lorrenia.livelib.bean.LiveBoxRewardRequest(com.lorrenia.quasato.livemodule.state.LiveRoomState.hostUid, boxId)).compose(com.lorrenia.framework.utils.rx.CacheTransformers.defaultTransformer()).subscribe(observer)
        addDisposable(observer.disposable)
        AppMethodBeat.o(131821)
    }
}
