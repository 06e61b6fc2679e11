/*
 * Drives the room's guardian panel: start loads the current guardian, onBiddingUpdate posts a bid
 * for the current room, and stop disposes all pending requests. Results flow into RoomStateManager
 * and the GuardianView. A successful bid stores the current user as the sole angel and deducts the
 * bid cost from GiftBackpackState.gems. When a bid request finishes, an angel_pay click event is
 * logged with a result code.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.contract.BiddingPresenter
import com.lorrenia.ktvlib.contract.GuardianView
import com.lorrenia.ktvlib.party.RoomStateManager
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.quasato.ktv.bean.GuardianBean
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BiddingBean
import com.lorrenia.quasato.online.bean.BiddingResponseBean
import com.lorrenia.quasato.user.UserManager
import io.reactivex.disposables.CompositeDisposable

class PartyGuardianPresenter(private val view: GuardianView, private val dataManager: RoomStateManager) : BiddingPresenter {

    private val TAG = "PartyGuardianPresenter"
    private val apiLazy = lazy {
        ApiServiceProvider
    }
    /**
     * Holds every request's subscription; clear in stop disposes them but leaves the container
     * usable, so start can run again.
     */
    private val disposables = CompositeDisposable()

    private fun getApi(): ApiServiceProvider {
        return apiLazy.value
    }

    private fun getCurrentRoom(): RoomBean? {
        return dataManager.getRoom()
    }

    override fun onBiddingUpdate(body: BiddingBean) {
        // With no current room, the request is skipped silently, without any view callback.
        val room = getCurrentRoom() ?: return
        val subscriber = BiddingCallback(room = room, presenter = this, bidding = body)
        getApi().getService().postKtvRoomBidding(room.id, body)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        disposables.add(subscriber.disposable)
    }

    /**
     * Fetches the room's current guardian, stores it through setGuardianAndRefresh and shows it;
     * start uses this as the initial load.
     */
    override fun cancelBidding() {
        val room = getCurrentRoom() ?: return
        val subscriber = object : ApiSubscriber<GuardianBean>() {
            override fun onData(data: GuardianBean) {
                dataManager.setGuardianAndRefresh(data)
                view.showChangedData(data)
            }

            override fun onServerError(errorCode: Int, errorMessage: String?) {
                Logger.verboseTagged(TAG, "onApiError $errorCode, $errorMessage")
            }

            override fun onFinished() {
                // Always reports false to showLoadFinish, whatever the outcome.
                view.showLoadFinish(false)
            }

            override fun onNetworkError(throwable: Throwable) {
                Logger.verboseTagged(TAG, "onNetError")
            }
        }
        getApi().getService().getKtvRoomGuardian(room.id)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(subscriber)
        disposables.add(subscriber.disposable)
    }


    override fun start() {
        cancelBidding()
    }

    override fun stop() {
        disposables.clear()
    }

    private class BiddingCallback(private val room: RoomBean, private val presenter: PartyGuardianPresenter,
                                  private val bidding: BiddingBean) : ApiSubscriber<BiddingResponseBean>() {
        /**
         * Result code for the tracking event: 0 until set, 1 on data, 2 to 4 for the three known
         * server error codes, and 5 on network failure.
         */
        private var resultCode = 0

        override fun onData(data: BiddingResponseBean?) {
            // A null response still records a star light of 0 for the current user.
            presenter.updateGuardianStarLight(data?.starLight ?: 0f)
            // 扣余额
            GiftBackpackState.gems = (GiftBackpackState.gems - bidding.cost).toLong()
            resultCode = 1
        }

        override fun onServerError(errorCode: Int, errorMessage: String?) {
            presenter.view.showLoadError(errorCode)
            // For example, error 600003 yields 2 and 600002 yields 3, while any other code gives
            // 0.
            resultCode = when (errorCode) {
                600002 -> {
                    3
                }
                600003 -> {
                    2
                }
                600004 -> {
                    4
                }
                else -> {
                    0
                }
            }
            Logger.verboseTagged(presenter.TAG, "onApiError $errorCode, $errorMessage")
        }

        override fun onFinished() {
            presenter.view.showLoadFinish(isDelivered)

            // Null when no guardian or no angel array is stored, which counts as status 0, the
            // same as an array with no valid angel.
            val isSuccess = presenter.dataManager.getGuardian()?.let { data ->
                data.angels?.any { it.valid }
            }

            // The event payload combines the room, the bid cost, resultCode and whether any stored
            // angel is valid.
            val trackData = mapOf(
                    "room_id" to room.id,
                    "room_index" to room.index,
                    "result" to resultCode,
                    "price" to bidding.cost,
                    "status" to if (isSuccess == true) 1 else 0
            )
            AppEventLogger.getInstance().trackClick("angel", "angel_pay", null, trackData)
        }

        override fun onNetworkError(throwable: Throwable) {
            resultCode = 5
            Logger.verboseTagged(presenter.TAG, "onNetError")
        }

    }

    fun updateGuardianStarLight(lightCount: Float) {
        // Nothing is stored when there is no current user; otherwise the guardian becomes one
        // holding just this user and the given star light.
        UserManager.currentUser?.let { user ->
            val angel = GuardianBean.UserBean(user)
            val guardian = GuardianBean()
            guardian.starLight = lightCount
            guardian.angels = arrayOf(angel)
            dataManager.setGuardianSilently(guardian)
        }
    }
}
