/*
 * Presenter behind the gift selector that fetches the panel banner and the user's asset balances
 * and pushes the results to the GiftSelectorContract view. Each request builds a one-off observer
 * whose success path forwards data to the view, while the server, network and failure callbacks do
 * nothing. Both subscriptions are registered with addDisposable on the base presenter. Balances
 * are kept in the shared GiftBackpackState object, which the dialog also reads when it is shown.
 */
package com.lorrenia.live.module.gift

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.model.response.GiftBannerResponse
import com.lorrenia.live.model.response.StatisticsAssetsResponse
import com.lorrenia.live.network.LiveApi
import com.lorrenia.live.network.callback.ResponseCallback
import com.lorrenia.live.network.callback.ResponseSubscriber

class GiftBannerPresenter : GiftSelectorPresenter() {

    /**
     * 装载加载介绍
     */
    override fun loadGiftBanner(workTypeByPage: String, workId: String) {
        AppMethodBeat.i(71126)
        // On server or network errors no view method is called.
        val bannerObserver: DisposableCacheObserver<GiftBannerResponse> = object : ApiSubscriber<GiftBannerResponse>() {
            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(71119)
                AppMethodBeat.o(71119)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(71120)
                AppMethodBeat.o(71120)
            }

            override fun onFinished() {
            }

            override fun onData(data: GiftBannerResponse?) {
                AppMethodBeat.i(71111)
                handleBannerResponse(data)
                AppMethodBeat.o(71111)
            }

            // A null response skips the view, and the nullable view makes the call a no-op when
            // none is attached.
            private fun handleBannerResponse(data: GiftBannerResponse?) {
                AppMethodBeat.i(71107)
                if (data != null) {
                    view?.showBannerData(data.bannerData)
                }
                AppMethodBeat.o(71107)
            }
        }
        // The default cache transformer is applied before subscribing, and the observer's
        // disposable is then handed to the base presenter through addDisposable.
        LiveApi.getService().getGiftPanelBanner(workTypeByPage, workId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(bannerObserver)
        addDisposable(bannerObserver.disposable)
        AppMethodBeat.o(71126)
    }

    override fun refreshGoldCount() {
        AppMethodBeat.i(71123)
        val backpackState = GiftBackpackState
        // When GiftBackpackState.enabled is true no request is made and the view keeps its current
        // amounts.
        if (backpackState.enabled) {
            AppMethodBeat.o(71123)
            return
        }
        val callback = object : ResponseCallback<StatisticsAssetsResponse>() {
            override fun onFailure(code: Int, msg: String) {
                AppMethodBeat.i(71122)
                AppMethodBeat.o(71122)
            }

            override fun onSuccess(response: StatisticsAssetsResponse?) {
                AppMethodBeat.i(71128)
                handleAssetsResponse(response)
                AppMethodBeat.o(71128)
            }

            private fun handleAssetsResponse(response: StatisticsAssetsResponse?) {
                AppMethodBeat.i(71125)
                // With data, current_gold and silver are stored as savedGems and savedLevel and
                // then shown; with no data the view gets gems and level instead, e.g. a null body
                // shows whatever GiftBackpackState.gems holds.
                if (response?.data != null) {
                    backpackState.savedGems = response.data.current_gold
                    backpackState.savedLevel = response.data.silver
                    view?.updateGiftSelectorMoney(backpackState.savedGems, backpackState.savedLevel)
                } else {
                    view?.updateGiftSelectorMoney(backpackState.gems, backpackState.level)
                }
                AppMethodBeat.o(71125)
            }

        }
        // The callback is wrapped in a ResponseSubscriber and handed to loadAssets, which runs the
        // request.
        val subscriber = ResponseSubscriber(callback)
        backpackState.loadAssets(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(71123)
    }
}
