/*
 * Shows an image post in a fragment: its text, a 1:1 image grid and buttons to preview, download
 * or share the images. onViewCreated binds the views and wires the click handlers, and updateData
 * refreshes the grid and the download button as new tweet data arrives. For reposts, the download,
 * share and preview paths use the reposted item's images and author. The share paths show an
 * OptionDialogController dialog, call ShareHelper.requestShareInfo, and continue in a nested
 * callback. Those callbacks check that the activity, and for WhatsApp the fragment, are still
 * alive before showing dialogs or launching a share, because they run only once the request
 * reports back.
 */
package com.lorrenia.quasato.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.detail.PreviewActivity
import com.lorrenia.quasato.detail.content.ActivityBoundPresenter
import com.lorrenia.quasato.detail.content.ActivityBoundView
import com.lorrenia.quasato.detail.exhibit.ExhibitPresenterBridge
import com.lorrenia.quasato.element.GridElement
import com.lorrenia.quasato.element.ImagesElement
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.hashtag.HashTagView
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.DownloadShareFileDialogFragment
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.model.BaseUserModel

class ImageContentFragment : TextContentFragment(), ActivityBoundView, GridElement.OnItemClickListener {

    /**
     * Bound in onViewCreated and null before that, so every access goes through a safe call.
     */
    private var eleImages: ImagesElement? = null

    /**
     * The share row and its buttons; which buttons get listeners and become visible depends on
     * FeatureFlags.
     */
    private var vShare: View? = null
    private var ivWhatsApp: ImageView? = null
    private var ivWhatsAppStatus: ImageView? = null
    private var ivFaceBook: ImageView? = null
    private var ivDownload: ImageView? = null


    /**
     * presenter() casts the result of this method to ActivityBoundPresenter, so the two must stay
     * in step.
     */
    override fun createPresenter(): ExhibitPresenterBridge {
        return ExhibitPresenterBridge()
    }

    override fun presenter(): ActivityBoundPresenter {
        // Relies on createPresenter returning ExhibitPresenterBridge, which extends
        // ActivityBoundPresenter.
        return super.presenter() as ActivityBoundPresenter
    }

    /**
     * The grid is only replaced when the new tweet has images, so a tweet without images leaves
     * the previous grid data in place.
     */
    override fun updateData(tweet: TweetBean) {
        super.updateData(tweet)
        tweetBean?.images?.let {
            eleImages?.data = it
        }
        val images = tweetBean?.images
        // The download button shows only for exactly one image: one image gives VISIBLE, while
        // zero, three or a null list gives GONE.
        ivDownload?.visibility = if (null != tweetBean && null != images && images.size == 1) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.feed_s0, container, false)
    }

    /**
     * Re-applies the images and the download visibility from tweetBean, which covers data that
     * arrived before the view existed.
     */
    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        txtContent = view.findViewById<HashTagView>(R.id.e15)
        eleImages = view.findViewById(R.id.a49)
        eleImages?.aspect = 1 //截取1：1
        eleImages?.onItemClickListener = this
        tweetBean?.images?.let { eleImages?.setData(it) }

        vShare = view.findViewById(R.id.eb5)
        ivWhatsApp = view.findViewById(R.id.b_k)
        ivWhatsAppStatus = view.findViewById(R.id.b_l)
        ivFaceBook = view.findViewById(R.id.b19)
        ivDownload = view.findViewById(R.id.b0i)
        // Both WhatsApp buttons run the same file share and differ only in the target name they
        // log.
        if (!com.lorrenia.common.flags.FeatureFlags.isWhatsAppShareEnabled() && !com.lorrenia.common.flags.FeatureFlags.isFacebookShareEnabled()) {
            vShare?.visibility = View.GONE
        } else {
            vShare?.visibility = View.VISIBLE
            if (com.lorrenia.common.flags.FeatureFlags.isWhatsAppShareEnabled()) {
                ivWhatsApp?.visibility = View.VISIBLE
                ivWhatsAppStatus?.visibility = View.VISIBLE
                ivWhatsApp?.setOnClickListener {
                    logShareClick("whatsapp", getLogParams(tweetBean))
                    shareImagesFileToWhatsApp()
                }
                ivWhatsAppStatus?.setOnClickListener {
                    logShareClick("whatsapp_status", getLogParams(tweetBean))
                    shareImagesFileToWhatsApp()
                }
            }
            if (com.lorrenia.common.flags.FeatureFlags.isFacebookShareEnabled()) {
                ivFaceBook?.visibility = View.VISIBLE
                ivFaceBook?.setOnClickListener {
                    logShareClick("facebook", getLogParams(tweetBean))
                    shareImagesToFacebook()
                }
            }
        }
        // The share row stays hidden whatever the flags above say
        vShare?.visibility = View.GONE

        val images = tweetBean?.images
        if (null != tweetBean && null != images && images.size == 1) {
            ivDownload?.visibility = View.VISIBLE
        } else {
            ivDownload?.visibility = View.GONE
        }
        // The listener is attached whatever the visibility, but it can only be clicked while the
        // single-image rule above leaves the button visible.
        ivDownload?.setOnClickListener {
            logShareClick("download", getLogParams(tweetBean))
            downloadImagesFile()
        }

    }

    /**
     * Uses the reposted item's id, author and images for reposts, but the outer tweet's grade,
     * rInfo and log params; null image urls are dropped, so three images with one null url give
     * two urls. Requires the host activity to be an SMBaseActivity because of the casts.
     */
    private fun downloadImagesFile() {
        val item = if (tweetBean?.tweetType == "repost") tweetBean?.repost else tweetBean
        val urls = item?.images?.mapNotNull {
            it.url
        } ?: emptyList()
        val stage = item?.user?.stageName
        val userId = item?.user?.sid
        val avatar = item?.user?.avatar
        // DownloadCallback only shows a toast; the true flag here differs from the false passed by
        // the WhatsApp path.
        val subFragment = DownloadShareFileDialogFragment.newInstance(item?.tweetId, stage, userId, avatar, urls, DownloadCallback(), true,
                TweetTrendLogBean((activity as SMBaseActivity).currentPageName, "-1", tweetBean?.grade, tweetBean?.rInfo, null), (getLogParams(tweetBean) as Map<String, Any>), (activity as SMBaseActivity).currentPageName)

        subFragment?.showAllowingStateLoss(childFragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
    }

    /**
     * Does nothing when there is no tweet or it has no tweetId. For a repost, the author and tweet
     * type come from the reposted item, while the share params are built from the outer tweet.
     */
    private fun shareImagesToFacebook() {
        tweetBean?.let {
            val tweetId = it.tweetId ?: return
            val params = ShareHelper.buildShareParams(it)
            val dialog = OptionDialogController(this.activity)
            dialog.showDialogWithTouchOutside(false)
            val user = if (it.tweetType == "repost") it.repost?.user else it.user
            val stageName = user?.stageName
            val tweetType = if (it.tweetType == "repost") it.repost?.tweetType else it.tweetType
            // The dialog shown above is dismissed only inside FacebookShareCallback.onResult.
            ShareHelper.requestShareInfo(tweetId, tweetType, stageName, FacebookShareCallback(dialog, tweetId, tweetType, params, this@ImageContentFragment))
        }
    }

    /**
     * Dismisses the dialog whatever the result and ignores the success flag; the Facebook share is
     * launched only if the fragment's activity is still alive at that point.
     */
    private class FacebookShareCallback(private val dialog: OptionDialogController,
                                        private val tweetId: String,
                                        private val tweetType: String?,
                                        private val params: ShareParams,
                                        private val fragment: ImageContentFragment) : ShareHelper.ShareCallback {
        override fun onResult(success: Boolean) {
            dialog.dismissDialog()
            if ((fragment.activity).isActivityAlive)
                ShareLauncher.shareTweetToPlatform(fragment.activity, this.tweetId, ShareType.TYPE_FACEBOOK.typeId, this.tweetType, this.params)
        }
    }

    /**
     * Returns early, before any dialog is shown, when there is no tweetId or the activity is
     * missing, finishing or destroyed.
     */
    private fun shareImagesFileToWhatsApp() {
        tweetBean?.let {
            val tweetId = it.tweetId ?: return
            val fragmentActivity = activity ?: return
            if ((fragmentActivity).isActivityFinishingOrDestroyed) {
                return
            }
            val params = ShareHelper.buildShareParams(it)
            val item = if (it.tweetType == "repost") it.repost else it

            val urls = item?.images?.mapNotNull {
                it.url
            } ?: emptyList()
            val dialog = OptionDialogController(fragmentActivity)
            dialog.showDialogWithTouchOutside(false)
            val user = if (it.tweetType == "repost") it.repost?.user else it.user
            val stageName = user?.stageName
            val sid = user?.sid
            val avatar = user?.avatar
            val tweetType = if (it.tweetType == "repost") it.repost?.tweetType else it.tweetType
            // The resolved item (the reposted one for reposts) is passed as the callback's
            // tweetBean, so the download dialog receives its id.
            ShareHelper.requestShareInfo(tweetId, tweetType, stageName, WhatsAppShareCallback(dialog, fragmentActivity, item, stageName, sid, avatar, urls, params, tweetId, tweetType, this@ImageContentFragment))
        }
    }

    /**
     * Carries everything the second step needs, so onResult does not re-read the fragment's
     * current tweet except for the log fields.
     */
    private class WhatsAppShareCallback(
            private val dialog: OptionDialogController,
            private val activity: FragmentActivity?,
            private val tweetBean: TweetBean?,
            private val stageName: String?,
            private val sid: Long?,
            private val avatar: String?,
            private val images: List<String>,
            private val params: ShareParams,
            private val tweetId: String,
            private val tweetType: String?,
            private val fragment: ImageContentFragment
    ) : ShareHelper.ShareCallback {

        /**
         * Opens the download dialog and, once the files are saved, shares them to WhatsApp.
         */
        override fun onResult(success: Boolean) {
            this@WhatsAppShareCallback.dialog.dismissDialog()
            // Also checks fragment.isAdded because the download dialog is shown through the
            // fragment's childFragmentManager.
            if ((activity).isActivityAlive && fragment.isAdded) {
                val subFragment = DownloadShareFileDialogFragment.newInstance(tweetBean?.tweetId, stageName, sid, avatar, images, object : DownloadShareFileDialogFragment.DownloadListener {
                    override fun onFailed(msg: String) {
                        // Builds a formatted failure toast from two string resources; the failure
                        // message passed in is not used.
                        ToastUtils.showShort(ResourceUtils.getStringFormat(R.string.cn1, ResourceUtils.getString(R.string.dbx)))
                    }

                    override fun onSuccess(paths: List<String>) {
                        // When params.extra is null the paths are not attached, but the WhatsApp
                        // share is still launched.
                        params.extra?.putStringArrayList("extra_key_files_path", ArrayList(paths))
                        ShareLauncher.shareTweetToPlatform(activity, tweetId, ShareType.TYPE_WHATSAPP.typeId, tweetType, params)
                    }
                }, false, TweetTrendLogBean((activity as SMBaseActivity).currentPageName, "-1", fragment.tweetBean?.grade, fragment.tweetBean?.rInfo, null), (fragment.getLogParams(fragment.tweetBean) as Map<String, Any>), (activity as SMBaseActivity).currentPageName)
                subFragment?.showAllowingStateLoss(fragment.childFragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
            }
        }
    }


    private fun logShareClick(target: String, params: Map<String, Any?>?) {
        // Page and source names come from the host SMBaseActivity; the activity must be that type
        // when a click is logged.
        AppEventLogger.getInstance().trackClick((activity as SMBaseActivity).currentPageName, target, (activity as SMBaseActivity).sourceName, params);
    }

    /**
     * Builds the shared log fields in an ArrayMap: container_type falls back to "sm", and sm_id
     * falls back to an empty string when there is no tweet or id.
     */
    private fun getLogParams(tweetBean: TweetBean?): MutableMap<String, Any?> {
        val params = ArrayMap<String, Any?>()
        params["container_type"] = containerType ?: "sm"
        params["sm_id"] = tweetBean?.tweetId ?: ""
        params["adult_content"] = BaseUserModel.getAdultContentLogType(tweetBean?.grade)
        params["data_source"] = PageTracker.instance.buildPathString()
        return params
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Logs the click and opens the preview of the tweet's images
     */
    override fun onItemClick(view: View, index: Int): Boolean {
        // Logs only the container type and id, not the adult-content or data-source fields that
        // getLogParams adds.
        val containerType: Map<String, Any> = hashMapOf("container_type" to (this.containerType
                ?: "sm"), "sm_id" to (tweetBean?.tweetId ?: ""))
        AppEventLogger.getInstance().trackClick((activity as SMBaseActivity).currentPageName, "content", (activity as SMBaseActivity).sourceName, containerType)

        val item = if (tweetBean?.tweetType == "repost") tweetBean?.repost else tweetBean
        item?.let { bean ->
            bean.images?.let { images ->
                val urls = ArrayList<String>()
                // Collects the non-null urls in order; with urls [a, null, c] and index 2, take(2)
                // holds one non-null url, so the preview starts at position 1, which is c.
                for (image in images) {
                    image.url?.let {
                        urls.add(it)
                    }
                }
                // The preview gets the reposted item for reposts, and the clicked index, shifted to
                // match the filtered list, as the start position.
                PreviewActivity.launch(activity as SMBaseActivity, urls, images.take(index).count { it.url != null }, bean.user?.stageName, item, dataSource)
            }
        }
        // Returns true in every case, even when there is no item or no images to preview.
        return true
    }

    companion object {
        /**
         * Creates the fragment with only an id, the container type and the log bean stored in its
         * arguments; the tweet itself is not passed here.
         */
        fun create(smId: String?, containerType: String?, logData: TweetTrendLogBean?): Fragment {
            return ImageContentFragment().apply {
                arguments = Bundle().apply {
                    putString("sm_id", smId)
                    putParcelable("key_tweet_log_params", logData)
                    putString("container_type", containerType)
                }
            }
        }
    }

    /**
     * Ignores the failure message and the saved paths, and only shows a failure or success toast.
     */
    private class DownloadCallback : DownloadShareFileDialogFragment.DownloadListener {
        override fun onFailed(msg: String) {
            ToastUtils.showShortRes(R.string.a6h)
        }

        override fun onSuccess(paths: List<String>) {
            ToastUtils.showShortRes(R.string.a6m)
        }

    }

}
