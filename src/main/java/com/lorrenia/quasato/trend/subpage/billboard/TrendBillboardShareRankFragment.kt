/*
 * Shows the share-ranking billboard as a two-column staggered grid and turns finished shares into
 * a call to the share-success API. The feed URL comes from the firstUrl argument with
 * billboard_country substituted. A share can be reported three ways: the Facebook callback, a
 * ShareCounter event carrying this fragment's hashCode, or the hangupShare flag set on a share
 * click and consumed in onStart. Each path ends in onShareSuccess, which posts recordingId and
 * then opens the server's redirect URL or shows a reward dialog. Subscriptions and dialogs are
 * handed to addDispose.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.UrlUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.invite.TopShareDialogHelper
import com.lorrenia.quasato.share.ShareCounter
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareTweetResultReceiver
import com.lorrenia.quasato.share.model.ShareCallbackReq
import com.lorrenia.quasato.share.model.ShareCallbackResp
import com.lorrenia.quasato.share.ui.ShareRewardDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import com.lorrenia.quasato.share.ui.SMShareDialogFragment

class TrendBillboardShareRankFragment : TrendBillboardBaseFragment(), ShareCallbackProvider, ShareClickListener {

    companion object {

        /**
         * 构建 TrendBillboardShareRankFragment
         * @param url String
         * @return TrendBillboardShareRankFragment
         */
        fun newInstance(url: String): TrendBillboardShareRankFragment {
            AppMethodBeat.i(32048)
            // The URL is stored under firstUrl so that getUrl can read it back after the fragment
            // is recreated from its arguments.
            return TrendBillboardShareRankFragment().apply {
                arguments = Bundle().apply {
                    putString("firstUrl", url)
                }
            }.also {
                AppMethodBeat.o(32048)
            }
        }
    }

    /**
     * Exposed through getCallbackManager together with shareCallbackInstance; share results reach
     * the callback only because onActivityResult forwards into this manager.
     */
    private val callbackManagerInstance: CallbackManager = CallbackManager.Factory.create()

    override fun getCallbackManager(): CallbackManager = callbackManagerInstance

    override fun getShareCallback(): FacebookCallback<Sharer.Result> = shareCallbackInstance

    private val shareCallbackInstance: FacebookCallback<Sharer.Result> = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result?) {
            AppMethodBeat.i(32046)
            onShareSuccess()
            AppMethodBeat.o(32046)
        }

        override fun onCancel() {

        }

        override fun onError(error: FacebookException?) {
        }
    }

    /**
     * Sent with the success report after toLongOrNull, so a null or non-numeric id is reported as
     * a null id.
     */
    var recordingId: String? = null


    override fun getSubPageName(): String = "billboard_topshare"

    override fun createAdapter(): LegoAdapter {
        AppMethodBeat.i(32029)
        return LegoAdapter().also {
            // The area is passed as a lambda, so the binder reads getCurrentArea each time it
            // needs it; here that is always an empty string unless a subclass overrides it.
            it.register(BillboardHotBinder(
                getSubPageName(), "",
                billboartItemClickListener,
                { getCurrentArea() },
                true
            ))
            // Binds the full-width rows, titled with rankTitle.
            it.register(TrendBillboardFullSpanBinder(rankTitle))
        }.also {
            AppMethodBeat.o(32029)
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        AppMethodBeat.i(32035)
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).also {
            AppMethodBeat.o(32035)
        }
    }

    open val rankTitle: String
        get() {
            AppMethodBeat.i(32033)
            return ResourceUtils.getString(R.string.share_rule).also {
                AppMethodBeat.o(32033)
            }
        }

    open fun getCurrentArea(): String = ""

    override fun getPageTag(): String = "trend_top_share"

    override fun getUrl(): String {
        AppMethodBeat.i(32042)
        // Replaces the billboard_country query parameter of the stored URL with the current
        // billboardCountry; a missing argument falls back to an empty URL.
        return UrlUtils.replaceQueryParam(arguments?.getString("firstUrl") ?: "", "billboard_country", billboardCountry).also {
            AppMethodBeat.o(32042)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(32044)
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, Facebook share results would never reach shareCallbackInstance.
        callbackManagerInstance.onActivityResult(requestCode, resultCode, data)
        AppMethodBeat.o(32044)
    }

    fun onSelected() {
        AppMethodBeat.i(32054)
        TopShareDialogHelper.showTopShareDialog(context, this)?.let {
            addDispose(it)
        }
        AppMethodBeat.o(32054)
    }

    override fun onShareClick(recordingId: Long?) {
        // Only records that a share was started; onStart reports the success once the fragment
        // becomes visible again.
        hangupShare = true
    }

    var hangupShare = false
    open fun onShareSuccess() {
        AppMethodBeat.i(32049)
        val subscriber = object : ApiSubscriber<ShareCallbackResp>() {
            override fun onData(model: ShareCallbackResp) {
                AppMethodBeat.i(32038)
                handleResponse(model)
                AppMethodBeat.o(32038)
            }

            private fun handleResponse(model: ShareCallbackResp) {
                AppMethodBeat.i(32036)
                context?.let { context ->
                    if (!model.redirectUrl.isNullOrEmpty()) {
                        LinkRouter.openUrl(context, model.redirectUrl)
                        ToastUtils.showShort(model.toastContent)
                    } else {
                        ShareRewardDialog(context).let { dialog ->
                            dialog.showShareData(model)
                            dialog.setCallback(object : ShareRewardDialog.ShareActionCallback {
                                override fun onResult(dialog: DialogInterface, data: Any?) {
                                    AppMethodBeat.i(32041)
                                    LinkRouter.openUrl(context, DeepLinkUtils.getHomeChannelOneUrl())
                                    AppMethodBeat.o(32041)
                                }
                            })
                        }
                    }
                }
                AppMethodBeat.o(32036)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(32043)
                // Network and server failures show the same share-failed toast.
                ToastUtils.showShortRes(R.string.share_result_failed)
                AppMethodBeat.o(32043)
            }

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(32040)
                ToastUtils.showShortRes(R.string.share_result_failed)
                AppMethodBeat.o(32040)
            }

            override fun onFinished() {
            }
        }
        // The request's disposable is registered right after subscribing so it can be released
        // with the fragment.
        QuasaToApplication.getApplicationComponent().httpClient
                .apiService
                .shareSuccess(ShareCallbackReq(recordingId?.toLongOrNull()))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDispose(subscriber.disposable)
        AppMethodBeat.o(32049)
    }

    override fun onStart() {
        AppMethodBeat.i(32045)
        super.onStart()
        // Registers this fragment's hashCode as the current identifier on every start;
        // ShareCounter events are matched against the same value in onViewCreated.
        ShareTweetResultReceiver.uploadSuccessCount = hashCode()
        if (hangupShare) {
            // The flag is cleared before reporting, so one share click leads to at most one report
            // from this path.
            hangupShare = false
            onShareSuccess()
        }
        AppMethodBeat.o(32045)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(32037)
        super.onViewCreated(view, savedInstanceState)
        // 7dp of padding on the left, right and bottom of the list, with none on top.
        val sidePadding = ResourceUtils.dpToPx(7)
        val bottomPadding = ResourceUtils.dpToPx(7)
        mRvList.setPadding(sidePadding, 0, sidePadding, bottomPadding)
        // Events are observed on the main thread, and only those whose count equals this
        // fragment's hashCode trigger a success report.
        RxEventBus.getInstance()
                .observe(ShareCounter::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    AppMethodBeat.i(32031)
                    if (it.count == hashCode()) {
                        onShareSuccess()
                    }
                    AppMethodBeat.o(32031)
                }).let {
                    addDispose(it)
                }
        // The top-share dialog is shown on view creation only if this fragment and all its
        // ancestors are visible to the user.
        if (realVisible()) {
            TopShareDialogHelper.showTopShareDialog(context, this)?.let {
                addDispose(it)
            }
        }
        AppMethodBeat.o(32037)
    }


    fun realVisible(): Boolean {
        AppMethodBeat.i(32039)
        // ANDs this fragment's userVisibleHint with that of every ancestor; for example, a visible
        // child inside a hidden parent yields false.
        return userVisibleHint.let {
            var ret = it
            var fg = parentFragment
            while (fg != null) {
                ret = ret && fg.userVisibleHint
                fg = fg.parentFragment
            }
            ret
        }.also {
            AppMethodBeat.o(32039)
        }
    }


    fun showShareDialog(shareSmId: String) {
        AppMethodBeat.i(32052)
        // Does nothing if the fragment is not attached to an activity; otherwise the dialog is
        // shown under the tag share_recording.
        activity?.let {
            it.supportFragmentManager?.let { fragmentManager ->
                SMShareDialogFragment.newInstance(shareSmId, null, false, true, false, null, this, false).show(fragmentManager, "share_recording")
            }
        }
        AppMethodBeat.o(32052)
    }


    override fun onDestroyView() {
        AppMethodBeat.i(32063)
        super.onDestroyView()
        AppMethodBeat.o(32063)
    }

}
