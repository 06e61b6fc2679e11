/*
 * Shows a small centered progress dialog that asks for storage write permission, has a
 * SharePresenter export the given URLs, and reports the saved paths or a failure to a
 * DownloadListener. Arguments travel in the Bundle built by newInstance and are read back in
 * onCreate, while the listener, log params, page name and data source are set straight on the
 * instance and are not part of that Bundle. Presenter callbacks drive the RoundProgressBar, and
 * when the bar finishes, progressComplete reports success only if isDownloadComplete was set.
 * Every dismissal resets the presenter through initShare.
 */
package com.lorrenia.quasato.share.ui

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.view.RoundProgressBar
import com.lorrenia.quasato.share.ShareView
import com.lorrenia.quasato.share.SharePresenter
import com.lorrenia.quasato.share.invitesend.ShareMediaExporter
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.functions.Consumer as RxConsumer

class DownloadShareFileDialogFragment : MVPDialogFragment<SharePresenter, ShareView>(), ShareView {
    private var businessId: String? = null
    private var userSid: Long? = null
    private var userName: String? = null

    private var tvTitle: TextView? = null
    private var rpbProgress: RoundProgressBar? = null
    private var tvCancel: TextView? = null

    /**
     * Set by downloadComplete or by the availability check in onCreate; progressComplete reads it
     * to choose between reporting success and only dismissing, and onViewCreated skips the
     * permission request when it is already true.
     */
    private var isDownloadComplete = false
    private var dataSource: TweetTrendLogBean? = null
        private set

    private var logParams: Map<String, Any>? = null
    private var pageName: String? = null

    private var userAvatar: String? = null
    private var concatTrailerVideo: Boolean = false
    private var urls: ArrayList<String>? = null
    /**
     * Stays null until onCreate; onCreateView treats null as true, so the cancel button shows
     * unless the argument is false.
     */
    private var needCancel: Boolean? = null

    /**
     * Not stored in the arguments Bundle, so it has to be set again on any instance created
     * without newInstance.
     */
    var listener: DownloadListener? = null

    interface DownloadListener {
        fun onSuccess(paths: List<String>)
        fun onFailed(message: String)
    }

    companion object {
        const val EXTRA_BUSINESS_ID = "extra_business_id"
        const val EXTRA_USER_SID = "extra_user_sid"
        const val EXTRA_USER_NAME = "extra_user_name"
        const val EXTRA_USER_AVATAR = "extra_user_avatar"
        const val EXTRA_DOWNLOAD_URLS = "extra_download_urls"
        const val EXTRA_NEED_CANCEL = "extra_need_cancel"
        const val EXTRA_CONCAT_TRAILER_VIDEO = "concat_trailer_video"

        /**
         * Same as the full overload with concatTrailerVideo passed as false.
         */
        @JvmStatic
        fun newInstance(businessId: String?, userName: String?, userSid: Long?, avatar: String?, urls: List<String>, listener: DownloadListener?, needCancel: Boolean, dataSource: TweetTrendLogBean?, logParams: Map<String, @JvmSuppressWildcards Any>?, pageName: String?): DownloadShareFileDialogFragment? {
            return newInstance(businessId, userName, userSid, avatar, false, urls, listener, needCancel, dataSource, logParams, pageName)
        }

        @JvmStatic
        fun newInstance(businessId: String?, userName: String?, userSid: Long?, avatar: String?, concatTrailerVideo: Boolean, urls: List<String>, listener: DownloadListener?, needCancel: Boolean, dataSource: TweetTrendLogBean?, logParams: Map<String, @JvmSuppressWildcards Any>?, pageName: String?): DownloadShareFileDialogFragment? {
            // Returns null when businessId is null or empty or there are no URLs, so callers must
            // handle a missing dialog.
            if (businessId.isNullOrEmpty() || ListUtils.isEmpty(urls)) {
                return null
            }
            val shareFileDialogFragment = DownloadShareFileDialogFragment()
            shareFileDialogFragment.logParams = logParams
            shareFileDialogFragment.pageName = pageName
            shareFileDialogFragment.dataSource = dataSource
            shareFileDialogFragment.listener = listener

            val bundle = Bundle()
            bundle.putString(EXTRA_BUSINESS_ID, businessId)
            bundle.putString(EXTRA_USER_NAME, userName)
            bundle.putString(EXTRA_USER_AVATAR, avatar)
            bundle.putBoolean(EXTRA_CONCAT_TRAILER_VIDEO, concatTrailerVideo)
            // A Bundle cannot hold a null long, so a null userSid is stored as -1 and comes back
            // as -1, not null, in onCreate.
            bundle.putLong(EXTRA_USER_SID, userSid ?: -1)
            // putStringArrayList needs an ArrayList, so the list is copied into one.
            bundle.putStringArrayList(EXTRA_DOWNLOAD_URLS, ArrayList(urls))
            bundle.putBoolean(EXTRA_NEED_CANCEL, needCancel)

            shareFileDialogFragment.arguments = bundle
            return shareFileDialogFragment
        }
    }

    override fun createPresenter(): SharePresenter {
        return createSharePresenter()
    }

    open fun createSharePresenter(): SharePresenter {
        return ShareMediaExporter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        businessId = arguments?.getString(EXTRA_BUSINESS_ID)
        userName = arguments?.getString(EXTRA_USER_NAME)
        // Yields -1 when newInstance received a null userSid; it is null only when there are no
        // arguments at all.
        userSid = arguments?.getLong(EXTRA_USER_SID)
        userAvatar = arguments?.getString(EXTRA_USER_AVATAR)
        concatTrailerVideo = arguments?.getBoolean(EXTRA_CONCAT_TRAILER_VIDEO, false) ?: false
        urls = arguments?.getStringArrayList(EXTRA_DOWNLOAD_URLS)
        needCancel = arguments?.getBoolean(EXTRA_NEED_CANCEL)

        val self = presenter()
        // If the presenter says the files are already available, the download is skipped.
        // onSuccess fires and the dialog dismisses without requesting permission or exporting.
        if (self.isPlatformAvailable(businessId, urls)) {
            isDownloadComplete = true
            progressComplete()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        val view = inflater.inflate(R.layout.dialog_download_share_file, container, false)
        tvTitle = view.findViewById(R.id.tv_title)
        rpbProgress = view.findViewById(R.id.rpb_progress)
        tvCancel = view.findViewById(R.id.tv_cancel)
        //是否允许取消
        tvCancel?.visibility = if (needCancel ?: true) View.VISIBLE else View.GONE
        // Cancel logs a click and dismisses without calling the listener; onDismiss still resets
        // the presenter.
        tvCancel?.setOnClickListener {
            logCancelClicked()
            dismiss()
        }
        // The bar's completion, not the presenter, ends a successful run: downloadComplete pushes
        // it to 100 and its completion callback then runs progressComplete.
        rpbProgress?.setRoundProgressBarListener(object : RoundProgressBar.ProgressListener {
            override fun onProgressComplete() {
                progressComplete()
            }

            // Step updates are ignored here because the presenter sets the bar directly through
            // updateProgress.
            override fun onProgress(progress: Int, total: Int) {

            }

        })
        return view
    }

    /**
     * Paths come from the presenter for the same businessId and urls; when the flag is false the
     * dialog just closes with no callback.
     */
    private fun progressComplete() {
        if (isDownloadComplete) {
            listener?.onSuccess(presenter().getSharePaths(businessId, urls))
        }
        dismiss()
    }

    /**
     * 上报取消点击
     */
    private fun logCancelClicked() {
        // Both names are read from the host activity, so it must be an SMBaseActivity or the cast
        // fails.
        AppEventLogger.getInstance().trackClick((activity as SMBaseActivity).currentPageName, "cancel", (activity as SMBaseActivity).sourceName, logParams)

    }

    /**
     * The flag is set before the bar reaches 100 so that its completion callback finds the
     * download finished and reports success.
     */
    override fun downloadComplete() {
        tvTitle?.text = ResourceUtils.getString(R.string.download_complete)
        isDownloadComplete = true
        rpbProgress?.updateProgress(100, true)
    }

    /**
     * Also used when storage permission is denied, so the listener gets the same localized message
     * in both cases.
     */
    override fun downloadError() {
        listener?.run {
            onFailed(ResourceUtils.getString(R.string.download_failed_and_later))
        }
        dismiss()
    }

    override fun dismiss() {
        // Allowing state loss lets async presenter callbacks close the dialog even after the host
        // has saved its state, where a plain dismiss would throw.
        super.dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every exit path: cancel, success, error and back press.
        presenter().initShare()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        window?.setBackgroundDrawable(ResourceUtils.getDrawable(R.color.dialog_background))

        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        // Fixed 150dp width with wrapped height; back cancels the dialog but touches outside do
        // not.
        params?.width = ResourceUtils.dpToPx(150f)
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips permission and export when onCreate already found the files available.
        if (isDownloadComplete) return
        activity?.let {
            addDispose(RxPermissions(it).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(RxConsumer<Boolean> { granted ->
                if (granted) {
                    // Trailer mode records only the first URL, which exists because newInstance
                    // rejects an empty list; otherwise every URL goes to shareToPlatform.
                    if (concatTrailerVideo) {
                        presenter().saveShareRecord(businessId, userSid ?: -1, urls?.get(0))
                    } else {
                        presenter().shareToPlatform(businessId, userName, userSid ?: -1, userAvatar, urls)
                    }
                } else {
                    downloadError()
                }

            }))
        }

    }

    /**
     * Forwards presenter progress straight to the bar.
     */
    override fun updateProgress(progress: Int) {
        rpbProgress?.updateProgress(progress, true)
    }

}
