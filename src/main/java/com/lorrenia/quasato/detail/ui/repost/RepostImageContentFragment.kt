/*
 * Shows a tweet's image grid with its engagement counts and a row of share and download buttons.
 * All of it is driven by the TweetBean and log parameters that newInstance stores in the fragment
 * arguments. onViewCreated binds the views, decides what is visible from the bean and the feature
 * flags, and wires each click to an event log call followed by an action. Grid taps open
 * PreviewActivity, while the WhatsApp and Facebook buttons first call ShareHelper.requestShareInfo
 * behind a progress dialog and then hand off to ShareLauncher, with WhatsApp first downloading the
 * image files through DownloadShareFileDialogFragment. Every logging and share path casts the host
 * activity to SMBaseActivity, so the fragment must be hosted by one.
 */
package com.lorrenia.quasato.detail.ui.repost

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.lorrenia.common.flags.FeatureFlags
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.detail.PreviewActivity
import com.lorrenia.quasato.detail.action.DetailStateHolder
import com.lorrenia.quasato.detail.contract.FirstView
import com.lorrenia.quasato.element.GridElement
import com.lorrenia.quasato.element.ImagesElement
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.DownloadShareFileDialogFragment
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.model.BaseUserModel

/**
 * Acts as the FirstView for a DetailStateHolder presenter created in createPresenter, and as the
 * click listener of its own image grid.
 */
class RepostImageContentFragment : MVPFragment<DetailStateHolder, FirstView>(), FirstView,
    GridElement.OnItemClickListener {
    /**
     * View references stay null until onViewCreated assigns them, so every use goes through ?. and
     * does nothing before then.
     */
    private var playAndRepostInfo: FrameLayout? = null
    private var txtRepostInfo: TextView? = null
    private var txtVideoPlaysInfo: TextView? = null
    private var eleImages: ImagesElement? = null

    private var vShare: View? = null
    private var ivWhatsApp: ImageView? = null
    private var ivWhatsAppStatus: ImageView? = null
    private var ivFaceBook: ImageView? = null
    private var ivDownload: ImageView? = null

    /**
     * Read lazily from the arguments on first access and then cached; the key must match the one
     * written in newInstance, and a missing bean leaves this null, which skips most UI setup and
     * every share path.
     */
    private val tweetBean by lazy {
        arguments?.getParcelable<TweetBean>("extra_tweet_bean")
    }

    /**
     * Falls back to "sm" when the argument is absent, which includes newInstance being given a
     * null containerType.
     */
    private val containerType by lazy { arguments?.getString("container_type") ?: "sm" }

    /**
     * Read as a plain Parcelable and then safe-cast, so a stored value of another type yields null
     * rather than a ClassCastException.
     */
    private val dataSource: TweetTrendLogBean? by lazy {
        arguments?.getParcelable<Parcelable>("key_tweet_log_params") as? TweetTrendLogBean
    }

    override fun createPresenter() = DetailStateHolder()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.s2, container, false)

    /**
     * Logs a show event with the container type and tweet id (empty string when absent), then
     * opens the full-screen preview at the tapped position; it always returns true.
     */
    override fun onItemClick(view: View, index: Int): Boolean {
        val params = hashMapOf<String, Any>()
        params["container_type"] = containerType
        params["sm_id"] = tweetBean?.tweetId ?: ""
        AppEventLogger.getInstance().trackShow(
            (activity as SMBaseActivity).getCurrentPageName(),
            "content",
            (activity as SMBaseActivity).getSourceName(),
            params
        )
        tweetBean?.let { bean ->
            val images = bean.images
            if (images != null) {
                // Images without a URL are dropped. `index` is shifted to match the filtered list.
                val urls = images.mapNotNull { it.url }
                // For images [a, b without URL, c] and index 2, urls is [a, c] and take(2) holds
                // one URL, so previewIndex is 1, which points at c in the filtered list.
                val previewIndex = images.take(index).count { it.url != null }
                PreviewActivity.launch(
                    activity as SMBaseActivity,
                    urls,
                    previewIndex,
                    tweetBean?.user?.stageName,
                    bean,
                    dataSource
                )
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eleImages = view.findViewById(R.id.a49)
        eleImages?.aspect = 1
        eleImages?.onItemClickListener = this

        tweetBean?.let { bean ->
            bean.images?.let {
                // Grid data is only assigned when images is non-null; the grid is hidden when the
                // bean is not valid and keeps the layout's visibility when there is no bean.
                eleImages?.data = it
            }

            eleImages?.visibility = if (bean.valid) View.VISIBLE else View.GONE
        }
        txtRepostInfo = view.findViewById(R.id.cjc)
        txtVideoPlaysInfo = view.findViewById(R.id.cjd)
        playAndRepostInfo = view.findViewById(R.id.a_i)

        vShare = view.findViewById(R.id.eb5)
        ivWhatsApp = view.findViewById(R.id.b_k)
        ivWhatsAppStatus = view.findViewById(R.id.b_l)
        ivFaceBook = view.findViewById(R.id.b19)
        ivDownload = view.findViewById(R.id.b0i)

        // Download is offered only for exactly one image; a null image list gives a null size,
        // which is not 1, so the button is hidden.
        if (tweetBean?.images?.size == 1) {
            ivDownload?.visibility = View.VISIBLE
        } else {
            ivDownload?.visibility = View.GONE
        }

        // The share row shows when either flag is on; each icon is only ever switched to VISIBLE
        // here, so an icon whose flag is off keeps the visibility the layout gives it.
        if (FeatureFlags.isWhatsAppEnabled() || FeatureFlags.isFacebookEnabled()) {
            vShare?.visibility = View.VISIBLE
            if (FeatureFlags.isWhatsAppEnabled()) {
                ivWhatsApp?.visibility = View.VISIBLE
                ivWhatsAppStatus?.visibility = View.VISIBLE
                ivWhatsApp?.setOnClickListener {
                    logShareClick("whatsapp", getLogParams(tweetBean))
                    shareImagesFileToWhatsApp()
                }
                // WhatsApp and WhatsApp status run the same share flow; only the logged action
                // name differs.
                ivWhatsAppStatus?.setOnClickListener {
                    logShareClick("whatsapp_status", getLogParams(tweetBean))
                    shareImagesFileToWhatsApp()
                }
            }
            if (FeatureFlags.isFacebookEnabled()) {
                ivFaceBook?.visibility = View.VISIBLE
                ivFaceBook?.setOnClickListener {
                    logShareClick("facebook", getLogParams(tweetBean))
                    shareImagesToFacebook()
                }
            }
        } else {
            vShare?.visibility = View.GONE
        }
        // The listener is attached whether or not the download button is visible.
        ivDownload?.setOnClickListener {
            logShareClick("download", getLogParams(tweetBean))
            downloadImagesFile()
        }

        // The info text joins three quantity strings built from commentNum, repostNum and likeNum
        // in that order, with no separator added here; a missing or invalid bean hides the whole
        // block instead.
        if (tweetBean?.valid != true) {
            playAndRepostInfo?.visibility = View.GONE
        } else {
            playAndRepostInfo?.visibility = View.VISIBLE
            var repostInfo = ""
            tweetBean?.let {
                repostInfo += ResourceUtils.getQuantityString(R.plurals.h, it.commentNum)
            }
            tweetBean?.let {
                repostInfo += ResourceUtils.getQuantityString(R.plurals.j, it.repostNum)
            }
            tweetBean?.let {
                repostInfo += ResourceUtils.getQuantityString(R.plurals.i, it.likeNum)
            }
            txtRepostInfo?.setText(repostInfo)
        }
    }

    /**
     * Builds the click-log map from the container type, the tweet id ("" when absent) and whatever
     * BaseUserModel.getAdultContentLogType returns for the bean's grade; the download callers cast
     * the result to Map<String, Any>.
     */
    private fun getLogParams(tweetBean: TweetBean?): Map<String, Any?> {
        val params = ArrayMap<String, Any?>()
        params["container_type"] = containerType
        params["sm_id"] = tweetBean?.tweetId ?: ""
        val log = BaseUserModel.getAdultContentLogType(tweetBean?.grade)
        params["adult_content"] = log

        return params
    }

    /**
     * Sends a click event tagged with the host activity's current page name and source name.
     */
    private fun logShareClick(action: String, params: Map<String, Any?>) {
        AppEventLogger.getInstance().trackClick(
            (activity as SMBaseActivity).getCurrentPageName(),
            action,
            (activity as SMBaseActivity).getSourceName(),
            params
        )
    }

    /**
     * 分享图片文件至Whatsapp
     */
    private fun shareImagesFileToWhatsApp() {
        // Returns quietly when there is no bean, no tweet id, no activity, or the activity is
        // finishing or destroyed; URLs without a value are dropped before the request, as in the
        // preview.
        tweetBean?.let { tweetBean ->
            val tweetId = tweetBean.tweetId ?: return
            val activity = activity ?: return
            if (activity.isActivityFinishingOrDestroyed) return
            val params = ShareHelper.buildShareParams(tweetBean)
            val urls = tweetBean.images?.mapNotNull { it.url } ?: emptyList()
            // The progress dialog is shown before the share-info request and dismissed first thing
            // in its callback, whatever the success flag says.
            val dialogController = OptionDialogController(activity)
            dialogController.showDialogWithTouchOutside(false)
            ShareHelper.requestShareInfo(
                tweetId,
                if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType,
                tweetBean.user?.stageName,
                object : ShareHelper.ShareCallback {
                    override fun onResult(success: Boolean) {
                        dialogController.dismissDialog()
                        // The callback can arrive after the user has left, so the download dialog
                        // is only created while the activity is alive and this fragment is still
                        // added.
                        if (activity.isActivityAlive && isAdded) {
                            DownloadShareFileDialogFragment.newInstance(
                                tweetBean.tweetId,
                                tweetBean.user?.stageName,
                                tweetBean.user?.sid,
                                tweetBean.user?.avatar,
                                urls,
                                object : DownloadShareFileDialogFragment.DownloadListener {
                                    override fun onSuccess(paths: List<String>) {
                                        // Downloaded file paths go into the share params' extra
                                        // bundle under "extra_key_files_path" before WhatsApp is
                                        // launched; when extra is null the paths are not passed
                                        // on.
                                        params.extra?.putStringArrayList(
                                            "extra_key_files_path",
                                            ArrayList(paths)
                                        )
                                        ShareLauncher.shareTweetToPlatform(
                                            activity,
                                            tweetId,
                                            ShareType.TYPE_WHATSAPP.typeId,
                                            if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType,
                                            params
                                        )

                                    }

                                    // A failed download only shows a toast built from two string
                                    // resources, and no share is launched.
                                    override fun onFailed(msg: String) {
                                        ToastUtils.showShort(
                                            ResourceUtils.getString(
                                                R.string.cn1,
                                                ResourceUtils.getString(R.string.dbx)
                                            )
                                        )
                                    }
                                },
                                false,
                                TweetTrendLogBean(
                                    (activity as SMBaseActivity).getCurrentPageName(),
                                    "-1",
                                    this@RepostImageContentFragment.tweetBean?.grade,
                                    this@RepostImageContentFragment.tweetBean?.rInfo,
                                    null
                                ),
                                (getLogParams(this@RepostImageContentFragment.tweetBean) as Map<String, Any>),
                                (activity as SMBaseActivity).getCurrentPageName()
                            )?.run {
                                // Runs only when newInstance returns a dialog, and adds it to this
                                // fragment's child fragment manager tagged with the dialog class's
                                // simple name.
                                showAllowingStateLoss(
                                    this@RepostImageContentFragment.childFragmentManager,
                                    DownloadShareFileDialogFragment::class.java.simpleName
                                )
                            }
                        }
                    }
                }
            )

        }
    }

    /**
     * 分享图片至Facebook
     */
    private fun shareImagesToFacebook() {
        // Follows the same request-then-share pattern as the WhatsApp flow but downloads nothing:
        // once share info returns, the Facebook share launches with the params built before the
        // request. Its callback checks only that the activity is alive, not isAdded.
        tweetBean?.let { tweetBean ->
            val tweetId = tweetBean.tweetId ?: return
            val params = ShareHelper.buildShareParams(tweetBean)
            val dialogController = OptionDialogController(activity)
            dialogController.showDialogWithTouchOutside(false)
            ShareHelper.requestShareInfo(
                tweetId,
                if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType,
                tweetBean.user?.stageName,
                object : ShareHelper.ShareCallback {
                    override fun onResult(success: Boolean) {
                        dialogController.dismissDialog()
                        if (activity.isActivityAlive) {
                            ShareLauncher.shareTweetToPlatform(
                                activity,
                                tweetId,
                                ShareType.TYPE_FACEBOOK.typeId,
                                if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType,
                                params
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Opens the download dialog straight away, passing true where the WhatsApp flow passes false,
     * with DownloadCallback as the listener; when there is no bean every field is null and the URL
     * list is empty.
     */
    private fun downloadImagesFile() {
        val bean = tweetBean
        val urls = bean?.images?.mapNotNull { it.url } ?: emptyList()
        DownloadShareFileDialogFragment.newInstance(
            bean?.tweetId,
            bean?.user?.stageName,
            bean?.user?.sid,
            bean?.user?.avatar,
            urls,
            DownloadCallback(),
            true,
            TweetTrendLogBean(
                (activity as SMBaseActivity).getCurrentPageName(),
                "-1",
                tweetBean?.grade,
                tweetBean?.rInfo,
                null
            ),
            (getLogParams(tweetBean) as Map<String, Any>),
            (activity as SMBaseActivity).getCurrentPageName()
        )?.run {
            showAllowingStateLoss(
                this@RepostImageContentFragment.childFragmentManager,
                DownloadShareFileDialogFragment::class.java.simpleName
            )
        }
    }

    /**
     * A nested rather than inner class, so it holds no reference to the fragment and reacts only
     * with success or failure toasts.
     */
    private class DownloadCallback : DownloadShareFileDialogFragment.DownloadListener {
        override fun onSuccess(paths: List<String>) {
            ToastUtils.showShortRes(R.string.a6m)
        }

        override fun onFailed(msg: String) {
            ToastUtils.showShortRes(R.string.a6h)
        }
    }

    companion object {

        /**
         * Stores the three values under the keys the lazy properties read back; a null dataSource
         * or containerType is stored as null, which the readers turn into null and "sm".
         */
        fun newInstance(
            tweetBean: TweetBean,
            dataSource: TweetTrendLogBean?,
            containerType: String?
        ): Fragment {
            return RepostImageContentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_tweet_bean", tweetBean)
                    putParcelable("key_tweet_log_params", dataSource)
                    putString("container_type", containerType)
                }
            }
        }

    }

}
