/*
 * Loads the detail of one recording video. setIntent copies the "recordingId" and "id" extras into
 * fields, and loadData then checks them. loadBgmVideoDetail requests getBgmVideos through a
 * cache-first transformer keyed by both ids and forwards the model or error to the view. setIntent
 * must run before loadData, otherwise both ids keep their initial values and loadData shows the
 * unknown-error tip without making a request.
 */
package com.lorrenia.quasato.contentclassify.bgm

import android.content.Intent
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.contentclassify.bgm.bean.RecordingVideoDetailResponseModel

class BgmVideoDetailPresenter : DetailPresenter() {
    private val cachePrefix = "bgm_video_detail_"
    private var recordingId: String? = ""
    private var videoId: String? = ""

    override fun isPropsSupported(): Boolean {
        return false
    }

    override fun getViewClass(): Class<out Any> {
        return DetailView::class.java
    }

    override fun setIntent(intent: Intent?) {
        AppMethodBeat.i(45652)
        super.setIntent(intent)
        recordingId = intent?.getStringExtra("recordingId")
        videoId = intent?.getStringExtra("id")
        AppMethodBeat.o(45652)
    }

    override fun loadData() {
        AppMethodBeat.i(45650)
        // The request goes ahead when at least one id is present, and the absent one is passed on
        // as null or empty.
        if (videoId.isNullOrEmpty() && recordingId.isNullOrEmpty()) {
            view?.showError(ResourceUtils.getString(R.string.tip_unknown_error), true)
            AppMethodBeat.o(45650)
            return
        }
        view?.showLoading()
        loadBgmVideoDetail(videoId, recordingId)
        AppMethodBeat.o(45650)
    }

    private fun loadBgmVideoDetail(videoId: String?, recordingId: String?) {
        AppMethodBeat.i(45655)
        // The cache key joins the prefix and both ids as strings, so a null id becomes the text
        // "null". For example, videoId "v1" with recordingId null gives "bgm_video_detail_v1null".
        // The type token gives the cache layer the generic response type.
        QuasaToApplication.getApplicationComponent().httpClient.api().getBgmVideos(videoId, recordingId).compose(CacheTransformers.cacheFirst<RecordingVideoDetailResponseModel>(cachePrefix + videoId + recordingId, BgmVideoDetailTypeToken().type)).compose(CacheTransformers.defaultTransformer<RecordingVideoDetailResponseModel>()).subscribe(object : ApiSubscriber<RecordingVideoDetailResponseModel>() {
            override fun onData(model: RecordingVideoDetailResponseModel) {
                AppMethodBeat.i(45653)
                view?.showModel(model)
                AppMethodBeat.o(45653)
            }

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(45660)
                // Code 6001 leaves the screen through exitOnUnKnownError, using the server message
                // or exit_error_tip. Any other code shows the message, or common_no_content when
                // the message is null, with true as the second argument.
                if (code != 6001) {
                    if (message == null)
                        view?.showError(ResourceUtils.getString(R.string.common_no_content), true)
                    else
                        view?.showError(message, true)
                } else {
                    view?.exitOnUnKnownError(message ?: ResourceUtils.getString(R.string.exit_error_tip))
                }
                AppMethodBeat.o(45660)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(45662)
                // Network failures pass false as the second argument, while server errors pass
                // true.
                view?.showError(ResourceUtils.getString(R.string.network_error), false)
                AppMethodBeat.o(45662)
            }

            // No cleanup happens here, so the loading state ends only through showModel or
            // showError.
            override fun onFinished() {
            }
        })
        AppMethodBeat.o(45655)
    }


}
