/*
 * Fetches video details for a bgm id and, when a props id is given, finds that prop in the props
 * list before the view downloads. Control runs from loadBgmVideos through onData into
 * checkPropsThenDownload. That method either downloads at once or starts a second request whose
 * onFinished issues the download. When a props id is present, the loading dialog stays open across
 * both requests. Server errors reach showError with retry true, network errors with retry false.
 */
package com.lorrenia.quasato.publish.l

import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.contentclassify.bgm.bean.RecordingVideoDetailResponseModel
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.download.PropsDownloader

class BgmPublishPresenter : BasePresenter<BgmPublishView>() {

    override fun getViewClass(): Class<BgmPublishView> = BgmPublishView::class.java

    /**
     * Shows the dialog before subscribing; it is hidden by the error handlers, by onFinished when
     * propsId is empty, or later by checkPropsThenDownload.
     */
    fun loadBgmVideos(bgmId: String?, propsId: String?) {
        view?.showLoadingDialog()
        val subscriber = object : ApiSubscriber<RecordingVideoDetailResponseModel>() {
            override fun onServerError(code: Int, message: String?) {
                view?.hiddenLoadingDialog()
                // Code 6001 differs only in its fallback text: a null message shows zo for 6001
                // and y7 for any other code.
                if (code != 6001) {
                    if (message == null) {
                        view?.showError(ResourceUtils.getString(R.string.y7), true)
                    } else {
                        view?.showError(message, true)
                    }
                } else {
                    view?.showError(message ?: ResourceUtils.getString(R.string.zo), true)
                }
            }

            override fun onFinished() {
                // With a props id the loading dialog stays until the props lookup is done
                if (propsId.isNullOrEmpty()) {
                    view?.hiddenLoadingDialog()
                }
            }

            override fun onNetworkError(e: Throwable) {
                view?.hiddenLoadingDialog()
                view?.showError(ResourceUtils.getString(R.string.profile_bg4), false)
            }

            override fun onData(data: RecordingVideoDetailResponseModel) {
                checkPropsThenDownload(data, propsId)
            }
        }
        QuasaToApplication.getApplicationComponent()
            .httpClient
            .apiService
            .getBgmVideos(bgmId, null)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(subscriber)
    }

    fun checkPropsThenDownload(responseModel: RecordingVideoDetailResponseModel, propsId: String?) {
        // With no prop to look up, the dialog is closed here and the download starts straight
        // away.
        if (propsId.isNullOrEmpty()) {
            view?.hiddenLoadingDialog()
            view?.download(responseModel)
        } else {
            // The dialog stays open through this lookup and is closed in its onFinished.
            PropsDownloader.getPropsList(1, false)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(object : ApiSubscriber<List<PropsDbModel>>() {
                    override fun onNetworkError(e: Throwable) {
                        view?.showError(ResourceUtils.getString(R.string.profile_bg4), false)
                    }

                    override fun onServerError(code: Int, message: String?) {
                        if (message == null) {
                            view?.showError(ResourceUtils.getString(R.string.y7), true)
                        } else {
                            view?.showError(message, true)
                        }
                    }

                    override fun onData(data: List<PropsDbModel>?) {
                        if (data != null) {
                            for (m in data) {
                                // Ids are matched as strings, so an entry whose id prints as "42"
                                // matches "42" but not "042" or " 42"; every matching entry is
                                // passed to setProp.
                                if (m.propsId.toString() == propsId) view?.setProp(m)
                            }
                        }
                    }

                    // The download is issued whether or not any entry matched, since nothing here
                    // checks that setProp ran.
                    override fun onFinished() {
                        view?.hiddenLoadingDialog()
                        view?.download(responseModel)
                    }
                }).also { addDisposable(it.disposable) }
        }
    }

}
