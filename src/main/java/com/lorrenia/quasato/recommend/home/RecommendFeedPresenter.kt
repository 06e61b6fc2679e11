/*
 * Loads the header content of the recommend feed into the view. It always requests the recommended
 * families, and it also requests a song banner when a recommend id is given. The two requests run
 * independently, and each goes through the default cache transformer. Each subscription's
 * disposable is handed to addDisposable, and errors from either request are swallowed.
 */
package com.lorrenia.quasato.recommend.home

import android.text.TextUtils
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.SongsRecommendBannerBean
import com.lorrenia.quasato.recommend.RecommendPresenter
import com.lorrenia.quasato.share.model.ShareRecordRecommendFamilyModel

class RecommendFeedPresenter : RecommendPresenter() {

    /**
     * Resolved from the application component on first use, so the component must already be set
     * up when loadRecommend runs.
     */
    private val apiClient by lazy { QuasaToApplication.getComponent().apiClient }

    override fun loadRecommend(recommendId: String?) {
        apiClient.apiService.getRecommendFamily()
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<ShareRecordRecommendFamilyModel>() {
                override fun onData(model: ShareRecordRecommendFamilyModel?) {
                    val families = model?.families
                    // A missing or empty family list leaves the view untouched, but onFinished
                    // below still shows the ad.
                    if (families != null && families.isNotEmpty()) {
                        view?.showRecommendFamily(model)
                    }
                }

                override fun onServerError(code: Int, message: String?) {
                }

                override fun onNetworkError(e: Throwable) {
                }

                override fun onFinished() {
                    view?.showAd()
                }
            })
            .also { addDisposable(it.disposable) }

        // isEmpty is true for both null and empty ids, so neither sends a banner request.
        if (!TextUtils.isEmpty(recommendId)) {
            apiClient.apiService.getSongsRecommendBanner(12, 1, recommendId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(object : ApiSubscriber<SongsRecommendBannerBean>() {
                    override fun onData(data: SongsRecommendBannerBean?) {
                        data?.bannerDatas?.let {
                            view?.showBanner(it)
                        }
                    }

                    override fun onServerError(code: Int, message: String?) {
                    }

                    override fun onNetworkError(e: Throwable) {
                    }

                    override fun onFinished() {
                    }
                }).also { addDisposable(it.disposable) }
        }
    }
}
