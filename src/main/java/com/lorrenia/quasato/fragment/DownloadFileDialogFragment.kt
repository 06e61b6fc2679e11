/*
 * A modal dialog that downloads a list of URLs while showing a circular progress bar, then reports
 * the saved paths or a failure through OnDownloadListener. Callers build it with newInstance,
 * which puts the URLs and the cancel flag into arguments and sets the listener and logging data
 * directly on the instance. The fragment implements DownloadView, whose updateProgress,
 * downloadComplete and downloadError are its progress hooks. Downloads start in onViewCreated once
 * the storage permission is granted. When the bar reaches 100, its completion callback reports
 * success, shows a toast and dismisses, and onDismiss pauses all downloads.
 */
package com.lorrenia.quasato.fragment

import android.Manifest
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.view.RoundProgressBar

class DownloadFileDialogFragment : MVPDialogFragment<BaseDownloadPresenter, DownloadView>(), DownloadView {

    private var urls: ArrayList<String>? = null
    /**
     * Null only when there are no arguments, which the view treats as showing the cancel button.
     */
    private var needCancel: Boolean? = null
    private var rpbProgress: RoundProgressBar? = null
    private var tvCancel: TextView? = null
    private var tvTitle: TextView? = null
    var listener: OnDownloadListener? = null
    /**
     * Set when every URL was already downloaded or when downloadComplete ran. progressComplete
     * calls onSuccess only while this is true.
     */
    private var isDownloadComplete: Boolean = false

    /**
     * Extra parameters for the cancel-click log. They are set only by newInstance and are not kept
     * in the arguments bundle.
     */
    private var logParams: Map<String, Any>? = null
    private var pageName: String? = null

    override fun createPresenter(): BaseDownloadPresenter {
        return VideoDownloadPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        urls = arguments?.getStringArrayList(EXTRA_DOWNLOAD_URLS)
        needCancel = arguments?.getBoolean(EXTRA_NEED_CANCEL)
        // If nothing is left to download, success is reported right away from onCreate, before any
        // view exists, and the dialog dismisses itself.
        if (presenter().isAllDownloaded(urls)) {
            isDownloadComplete = true
            progressComplete()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        val view = inflater.inflate(R.layout.o_, container, false)
        tvTitle = view.findViewById(R.id.dwm)
        rpbProgress = view.findViewById(R.id.cqm)
        tvCancel = view.findViewById(R.id.db5)
        // The cancel button is shown unless it was explicitly turned off
        tvCancel?.visibility = if (needCancel ?: true) View.VISIBLE else View.GONE
        tvCancel?.setOnClickListener {
            logCancelClicked()
            dismiss()
        }
        // Success is reported from the bar's completion callback rather than from
        // downloadComplete, so the animated fill to 100 finishes before the dialog closes.
        rpbProgress?.setRoundProgressBarListener(object : RoundProgressBar.ProgressListener {
            override fun onProgress(progress: Int, max: Int) {}

            override fun onProgressComplete() {
                progressComplete()
            }
        })
        return view
    }

    override fun updateProgress(percent: Int) {
        rpbProgress?.updateProgress(percent, true)
    }

    override fun onStart() {
        super.onStart()
        // Size and background are applied in onStart, once the dialog window exists: centred,
        // 150dp wide, with the height wrapping its content.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(ResourceUtils.getColor(R.color.cx)))
            val layoutParams = window.attributes
            layoutParams?.gravity = Gravity.CENTER
            layoutParams?.width = ResourceUtils.dp(150f)
            layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
        // The back button cancels the dialog but taps outside it do not. In either case onDismiss
        // pauses the downloads.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.activity?.let {
            // Downloading starts only after WRITE_EXTERNAL_STORAGE is granted. A denial takes the
            // same path as a failed download, and the subscription is handed to addDispose.
            val disposable = RxPermissions(it)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            presenter().startDownload(urls)
                        } else {
                            downloadError()
                        }
                    }
            addDispose(disposable)
        }

    }

    /**
     * This pauses rather than cancels, and it runs whenever the dialog goes away, including after
     * success.
     */
    override fun onDismiss(dialog: DialogInterface) {
        presenter().pauseAll()
        super.onDismiss(dialog)
    }

    /**
     * Every dismiss goes through the state-loss-tolerant variant, so callbacks that arrive after
     * onSaveInstanceState do not throw.
     */
    override fun dismiss() {
        super.dismissAllowingStateLoss()
    }

    /**
     * The toast and dismissal happen regardless. The listener gets the presenter's DCIM paths only
     * when isDownloadComplete is true.
     */
    private fun progressComplete() {
        if (isDownloadComplete) {
            this.listener?.onSuccess(presenter().buildDcimPaths(urls))
        }
        ToastUtils.showShortRes(R.string.a6m)
        dismiss()
    }

    /**
     * Dismissal is left to the bar's completion callback set up in onCreateView.
     */
    override fun downloadComplete() {
        tvTitle?.text = ResourceUtils.getString(R.string.cx_)
        isDownloadComplete = true
        rpbProgress?.updateProgress(100, true)
    }

    /**
     * Passes the failure text to the listener, if one is set, and closes without a toast.
     */
    override fun downloadError() {
        listener?.onFailed(ResourceUtils.getString(R.string.a6h))
        dismiss()
    }

    /**
     * The host activity must be an SMBaseActivity for these casts to succeed.
     */
    private fun logCancelClicked() {
        AppEventLogger.getInstance().trackClick(
            (activity as SMBaseActivity).getCurrentPageName(),
            "cancel",
            (activity as SMBaseActivity).getSourceName(),
            logParams
        )
    }

    interface OnDownloadListener {
        fun onSuccess(files: List<String>?)
        fun onFailed(text: String?)
    }

    companion object {
        const val EXTRA_DOWNLOAD_URLS = "extra_download_urls"
        const val EXTRA_NEED_CANCEL = "extra_need_cancel"

        @JvmStatic
        fun newInstance(urls: List<String>, listener: OnDownloadListener?, needCancel: Boolean, logParams: Map<String, Any>?, pageName: String?): DownloadFileDialogFragment? {
            // Returns null when ListUtils reports the list empty, so callers must handle getting
            // no dialog.
            if (ListUtils.isEmpty(urls)) {
                return null
            }
            val fragment = DownloadFileDialogFragment()
            fragment.logParams = logParams
            fragment.pageName = pageName
            fragment.listener = listener
            val bundle = Bundle()
            // The list is copied into an ArrayList because putStringArrayList accepts only that
            // type.
            bundle.putStringArrayList(EXTRA_DOWNLOAD_URLS, ArrayList(urls))
            bundle.putBoolean(EXTRA_NEED_CANCEL, needCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

}
