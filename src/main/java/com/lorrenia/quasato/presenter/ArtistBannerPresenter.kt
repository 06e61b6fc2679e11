/*
 * Fetches a banner for a song through the app's shared HTTP client and passes the result to the
 * attached view. A load starts only when setSongId gets a non-empty id. Each load's disposable is
 * added to the presenter. Network and server errors both hide the banner.
 */
package com.lorrenia.quasato.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.AppComponent
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.contract.BannerPresenter
import com.lorrenia.quasato.contract.BannerView2
import com.lorrenia.quasato.general.bean.ArtistSingerBannerBean

class ArtistBannerPresenter : BannerPresenter() {
    private var songId: String? = null

    fun loadBanner() {
        // view is cast to a nullable BannerView2, so a null view skips the call.
        val observable = object : ApiSubscriber<ArtistSingerBannerBean>() {
            override fun onFinished() {
            }

            override fun onNetworkError(tr: Throwable) {
                (view as BannerView2?)?.hideBanner()
            }

            override fun onServerError(code: Int, message: String) {
                (view as BannerView2?)?.hideBanner()
            }

            override fun onData(dataBean: ArtistSingerBannerBean) {
                (view as BannerView2?)?.showBanner(dataBean)
            }
        }
        val component: AppComponent = QuasaToApplication.getApplicationComponent()
        component.httpClient
                .loadArtistBanner(songId, observable)
        addDisposable(observable.getDisposable())
    }

    fun setSongId(songId: String?) {
        // Null or empty ids are ignored, which keeps the previous songId and starts no reload.
        if (songId == null || songId.isEmpty()) {
            return
        }
        this.songId = songId
        loadBanner()
    }
}
