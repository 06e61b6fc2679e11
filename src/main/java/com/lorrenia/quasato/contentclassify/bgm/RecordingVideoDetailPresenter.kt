package com.lorrenia.quasato.contentclassify.bgm

import android.content.Intent
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.contentclassify.bgm.bean.RecordingVideoDetailResponseModel

/**
 * Loads the page of videos made with one prop (PropRecordingVideoActivity), by the prop id of the
 * page's "id" extra, going through the response cache like BgmVideoDetailPresenter.
 */
class RecordingVideoDetailPresenter : DetailPresenter() {
    private val cachePrefix = "props_video_detail_"
    private var propsId: String? = ""

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        propsId = intent?.getStringExtra("id")
    }

    override fun loadData() {
        if (propsId.isNullOrEmpty()) {
            view?.showError(ResourceUtils.getString(R.string.tip_unknown_error), true)
            return
        }
        view?.showLoading()
        QuasaToApplication.getApplicationComponent().httpClient.apiService.getPropsVideos(propsId)
            .compose(CacheTransformers.cacheFirst<RecordingVideoDetailResponseModel>(cachePrefix + propsId, BgmVideoDetailTypeToken().type))
            .compose(CacheTransformers.defaultTransformer<RecordingVideoDetailResponseModel>())
            .subscribe(object : ApiSubscriber<RecordingVideoDetailResponseModel>() {
                override fun onData(model: RecordingVideoDetailResponseModel) {
                    view?.showModel(model)
                }

                override fun onServerError(code: Int, message: String?) {
                    // As for BGM pages: 6001 means the prop is gone and the page closes.
                    if (code != 6001) {
                        view?.showError(message ?: ResourceUtils.getString(R.string.common_no_content), true)
                    } else {
                        view?.exitOnUnKnownError(message ?: ResourceUtils.getString(R.string.exit_error_tip))
                    }
                }

                override fun onNetworkError(tr: Throwable) {
                    view?.showError(ResourceUtils.getString(R.string.network_error), false)
                }

                override fun onFinished() {
                }
            })
    }
}
