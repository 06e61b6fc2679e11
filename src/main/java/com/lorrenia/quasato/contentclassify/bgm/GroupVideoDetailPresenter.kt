package com.lorrenia.quasato.contentclassify.bgm

import android.content.Intent
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.contentclassify.bgm.bean.VideoGroupDetailResponseModel

/**
 * Loads the page of videos made with one video template (VideoGroupRecordingVideoActivity), by the
 * template id of the page's "id" extra; the model reaches the page through showGroupModel.
 */
class GroupVideoDetailPresenter : DetailPresenter() {
    private var tplId: String? = ""

    override fun isPropsSupported(): Boolean = false

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        tplId = intent?.getStringExtra("id")
    }

    override fun loadData() {
        if (tplId.isNullOrEmpty()) {
            view?.showError(ResourceUtils.getString(R.string.tip_unknown_error), true)
            return
        }
        view?.showLoading()
        QuasaToApplication.getApplicationComponent().httpClient.apiService.getVideoGroupTabs(tplId)
            .compose(CacheTransformers.defaultTransformer<VideoGroupDetailResponseModel>())
            .subscribe(object : ApiSubscriber<VideoGroupDetailResponseModel>() {
                override fun onData(model: VideoGroupDetailResponseModel) {
                    view?.showGroupModel(model)
                }

                override fun onServerError(code: Int, message: String?) {
                    // As for BGM pages: 6001 means the template is gone and the page closes.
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
