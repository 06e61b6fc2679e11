/*
 * Reports a finished share of a recording to the server and shows the reward the server sends
 * back. A share is started by onShareClick, which stores the recording id and sets hangupShare.
 * The report is then sent by the next ON_START of the observed lifecycle, or by a Facebook share
 * success that arrives through the callback manager handed out here. loadShareResult uses the
 * stored id once, keeps its request in a CompositeDisposable that is disposed at ON_DESTROY, and
 * passes the response to showShareResultDialog. That method either opens a redirect link or shows
 * ShareRewardDialog.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxTransformers
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.share.model.ShareCallbackReq
import com.lorrenia.quasato.share.model.ShareCallbackResp
import com.lorrenia.quasato.share.ui.ShareRewardDialog
import android.content.DialogInterface
import io.reactivex.disposables.CompositeDisposable

class ShareRecordActivityHelper(val activity: Activity?) : LifecycleObserver, ShareCallbackProvider, ShareClickListener {
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    private val httpClient: QuasatoApiClient
    private var sharedRecordingId: Long? = null
    /**
     * Stays true from onShareClick until the next ON_START and is cleared there before reporting,
     * so later starts do not report again.
     */
    private var hangupShare: Boolean = false
    private val callbackManager: CallbackManager

    /**
     * Only onSuccess sends a report; cancel and error leave sharedRecordingId set, so an ON_START
     * after onShareClick can still report it.
     */
    private var shareCallback: FacebookCallback<Sharer.Result> = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            loadShareResult()
        }

        override fun onCancel() {}

        override fun onError(error: FacebookException) {}
    }

    /**
     * Created once in init and returned to callers together with shareCallback.
     */
    override fun getCallbackManager(): CallbackManager = callbackManager

    override fun getShareCallback(): FacebookCallback<Sharer.Result> = shareCallback

    /**
     * Handed to ShareRewardDialog; any result the dialog reports is ignored.
     */
    class DialogDismissCallback : ShareRewardDialog.ShareActionCallback {
        override fun onResult(dialog: DialogInterface, result: Any?) {}
    }

    init {
        val appComponent = QuasaToApplication.getApplicationComponent()
        this.httpClient = appComponent.apiClient
        this.callbackManager = CallbackManager.Factory.create()
    }

    // A share started from onShareClick is finished once the activity is started again.
    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun handleOnStart() {
        if (hangupShare) {
            hangupShare = false
            onShareSuccess()
        }
    }

    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun handOnDestroy() {
        if (!mCompositeDisposable.isDisposed) {
            // After disposal the composite also disposes anything added later, so a report started
            // after destroy is cancelled at once.
            mCompositeDisposable.dispose()
        }
    }

    /**
     * Only stores the id; nothing is sent until ON_START or onShareSuccess. A second click before
     * then overwrites the stored id.
     */
    override fun onShareClick(recordingId: Long?) {
        sharedRecordingId = recordingId
        hangupShare = true
    }

    fun onShareSuccess() {
        loadShareResult()
    }

    private fun loadShareResult() {
        // The id is used up before the request, so one share is reported at most once:
        // onShareClick(42), Facebook success reports 42 and clears it, then ON_START finds null
        // and returns.
        val recordingId = sharedRecordingId ?: return
        // A zero id counts as no recording and stays stored unchanged.
        if (recordingId == 0L) return
        sharedRecordingId = null
        val request = ShareCallbackReq(recordingId)
        val disposable = httpClient.apiService.shareSuccess(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(object : ApiSubscriber<ShareCallbackResp>() {
                    override fun onNetworkError(tr: Throwable) {
                        // Network and server failures show the same toast resource.
                        ToastUtils.showShortRes(R.string.co4)
                    }

                    override fun onServerError(errorCode: Int, errorMessage: String?) {
                        ToastUtils.showShortRes(R.string.co4)
                    }

                    override fun onFinished() {

                    }

                    override fun onData(model: ShareCallbackResp) {
                        showShareResultDialog(model)
                    }
                })
        // The request's disposable is kept here so ON_DESTROY can cancel it.
        mCompositeDisposable.add(disposable.disposable)
    }

    private fun showShareResultDialog(model: ShareCallbackResp) {
        // Checked first, so a response that arrives after the activity is gone shows nothing.
        if (!activity.isActivityAlive) return
        // A non-empty redirectUrl takes priority: the link opens, toastContent is shown as a
        // toast, and no dialog appears.
        if (!model.redirectUrl.isNullOrEmpty()) {
            LinkRouter.openWithDefault(activity, model.redirectUrl)
            ToastUtils.showShort(model.toastContent)
            return
        }
        val showShareDialog = activity ?: return
        ShareRewardDialog(showShareDialog).apply {
            showShareData(model)
            setCallback(DialogDismissCallback())
        }
    }
}
