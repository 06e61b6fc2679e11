/*
 * Drives the share-record screen: it fetches recommended families for a record and, when there are
 * none, falls back to showing who started a collab recording, or an ad otherwise. It also posts a
 * share-success callback and answers with a dialog or an error toast. The API client and the
 * PublishRecordBean from the intent are created lazily and cached, and each request's disposable
 * is passed to addDisposable. Most methods pair AppMethodBeat.i and AppMethodBeat.o with the same
 * id around their body, including before early returns.
 */
package com.lorrenia.quasato.share.invitesend

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.share.ShareRecordActivity
import com.lorrenia.quasato.share.invite.ShareRecordPresenter
import com.lorrenia.quasato.share.invite.ShareRecordView
import com.lorrenia.quasato.share.model.ShareCallbackReq
import com.lorrenia.quasato.share.model.ShareCallbackResp
import com.lorrenia.quasato.share.model.ShareRecordRecommendFamilyModel
import com.lorrenia.quasato.utils.TrackTypeChecker

class ShareRecordPresenterImpl : ShareRecordPresenter() {
    /**
     * Resolved from the application component on first use and reused for every request.
     */
    private val apiServiceLazy: Lazy<QuasatoApiClient> = lazy {
        AppMethodBeat.i(30021)
        val apiClient = QuasaToApplication.getApplicationComponent().apiClient
        AppMethodBeat.o(30021)
        apiClient
    }

    /**
     * Reads the "bean" extra once on first use; later reads return the cached value even if the
     * intent changes, and a missing intent or extra yields null.
     */
    private val recordBeanLazy = lazy {
        AppMethodBeat.i(30031)
        val bean = intent?.getParcelableExtra<PublishRecordBean>("bean")
        AppMethodBeat.o(30031)
        bean
    }

    private fun getApiService(): QuasatoApiClient {
        AppMethodBeat.i(29995)
        val apiClient = apiServiceLazy.value
        AppMethodBeat.o(29995)
        return apiClient
    }

    private fun getRecordBean(): PublishRecordBean? {
        AppMethodBeat.i(29997)
        val bean = recordBeanLazy.value
        AppMethodBeat.o(29997)
        return bean
    }

    private fun showStartRecordingInfo() {
        AppMethodBeat.i(30009)
        // Only collab-join records show the starting user; every other media type goes straight to
        // the ad.
        if (!TrackTypeChecker.isCollabJoin(getRecordBean()?.mediaType)) {
            (view as? ShareRecordView)?.showAd()
            AppMethodBeat.o(30009)
            return
        }
        val startRecordingUserInfo = getRecordBean()?.userStartRecording
        // Prefer the user already carried in the bean; only fetch the recording when the bean
        // lacks it but has a startRecordingId.
        if (startRecordingUserInfo != null) {
            (view as? ShareRecordView)?.showStartRecordingUserInfo(getRecordBean()?.userStartRecording)
        } else {
            // With neither a user nor an id, nothing is shown at all.
            if (!getRecordBean()?.startRecordingId.isNullOrEmpty()) {
                val observable = getApiService().getApiService().getARecordingRx(getRecordBean()?.startRecordingId)
                        .compose(com.lorrenia.framework.utils.rx.CacheTransformers.defaultTransformer())
                val subscriber = object : ApiSubscriber<Recordings>() {
                    override fun onServerError(code: Int, message: String?) {
                    }

                    override fun onNetworkError(tr: Throwable) {
                        AppMethodBeat.i(30036)
                        AppMethodBeat.o(30036)
                    }

                    fun showStartRecordingUser(data: Recordings?) {
                        AppMethodBeat.i(30023)
                        (view as? ShareRecordView)?.showStartRecordingUserInfo(data?.startRecordingUser)
                        AppMethodBeat.o(30023)
                    }

                    override fun onData(data: Recordings?) {
                        AppMethodBeat.i(30027)
                        // The fetched recording's startRecordingUser may be null and is passed on
                        // as is.
                        showStartRecordingUser(data = data)
                        AppMethodBeat.o(30027)
                    }

                    override fun onFinished() {
                        AppMethodBeat.i(30030)
                        // When isDelivered is false at finish, the ad is shown in place of the
                        // starting user.
                        if (!isDelivered) {
                            (view as? ShareRecordView)?.showAd()
                        }
                        AppMethodBeat.o(30030)
                    }
                }
                observable.subscribe(subscriber)
                addDisposable(subscriber.disposable)
            }
        }
        AppMethodBeat.o(30009)
    }

    override fun loadRecommendFamily(id: String?) {
        AppMethodBeat.i(29999)
        val observable = getApiService().getApiService().getRecommendFamily(id)
            .compose(com.lorrenia.framework.utils.rx.CacheTransformers.defaultTransformer())
        val apiSubscriber = object : ApiSubscriber<ShareRecordRecommendFamilyModel>() {
            override fun onServerError(code: Int, message: String?) {}

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(30006)
                AppMethodBeat.o(30006)
            }

            // A model with at least one family shows the families plus the ad; a null model, null
            // list or empty list falls back to the starting-user path.
            private fun updateFamilies(model: ShareRecordRecommendFamilyModel?) {
                AppMethodBeat.i(29998)
                // 有推荐家族时才显示
                if (model?.families?.isNotEmpty() == true) {
                    (view as? ShareRecordView)?.showRecommendFamily(model)
                    (view as? ShareRecordView)?.showAd()
                } else {
                    // The fallback also lets ShareRecordActivity reorder its cards, but only when
                    // the view is that activity; model may be null here.
                    showStartRecordingInfo()
                    (view as? ShareRecordActivity)?.updateCardViewsIndex(model)
                }
                AppMethodBeat.o(29998)
            }

            override fun onData(data: ShareRecordRecommendFamilyModel?) {
                AppMethodBeat.i(30002)
                updateFamilies(data)
                AppMethodBeat.o(30002)
            }

            override fun onFinished() {
                AppMethodBeat.i(30003)
                // When isDelivered is false at finish, the same fallback runs as for an empty
                // family list.
                if (!isDelivered) {
                    showStartRecordingInfo()
                }
                AppMethodBeat.o(30003)
            }
        }
        observable.subscribe(apiSubscriber)
        addDisposable(apiSubscriber.disposable)
        AppMethodBeat.o(29999)
    }

    override fun reportShareSuccess() {
        AppMethodBeat.i(30004)
        val apiSubscriber = object : ApiSubscriber<ShareCallbackResp>() {
            // Server and network errors show the same toast; no dialog is shown.
            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(30019)
                ToastUtils.showShortRes(R.string.co4)
                AppMethodBeat.o(30019)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(30022)
                ToastUtils.showShortRes(R.string.co4)
                AppMethodBeat.o(30022)
            }

            override fun onData(data: ShareCallbackResp) {
                AppMethodBeat.i(30015)
                showSuccess(data)
                AppMethodBeat.o(30015)
            }

            fun showSuccess(model: ShareCallbackResp) {
                AppMethodBeat.i(30012)
                (view as? ShareRecordView)?.showSuccessDialog(model)
                AppMethodBeat.o(30012)
            }

            override fun onFinished() {
            }
        }
        // The record id comes from the "id" extra, not the bean; toLongOrNull turns "42" into 42
        // and a null or non-numeric value such as "42a" into null, which is sent as is.
        val recordId = intent.getStringExtra("id")
        getApiService().getApiService().shareSuccess(ShareCallbackReq(recordId?.toLongOrNull()))
            .compose(com.lorrenia.framework.utils.rx.CacheTransformers.defaultTransformer())
            .subscribe(apiSubscriber)
        addDisposable(apiSubscriber.disposable)
        AppMethodBeat.o(30004)
    }
}
