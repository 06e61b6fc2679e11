/*
 * Shows a progress dialog while a presenter fetches the files for a business id and a list of
 * URLs, then reports the outcome to a CaptureUrlsListener. newInstance checks and bundles the
 * inputs, and onCreate reads them back; if the presenter says everything is already on disk, the
 * dialog completes at once. Otherwise onViewCreated asks for storage permission and then starts
 * the presenter. The presenter reports back through updateProgress, downloadComplete or
 * downloadError. Success is reported only once the round bar finishes, and only if
 * isDownloadComplete was set first. Every dismissal stops the presenter's playback.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.quasato.lorrenia.capturefacade.CaptureUrlsListener
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.presenter.BgmDownloadPresenter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.view.RoundProgressBar

class DownloadBgmAudioFragment : MVPDialogFragment<BgmPagePresenter, BgmPageView>(), BgmPageView {

    companion object {
        const val EXTRA_BUSINESS_ID = "extra_business_id"
        const val EXTRA_DOWNLOAD_URLS = "extra_download_urls"

        /**
         * Wraps the single URL in a one-element list, so the same null-returning checks apply.
         */
        @JvmStatic
        fun newInstance(businessId : String?, url : String, listener:CaptureUrlsListener?) : DownloadBgmAudioFragment?{
            return newInstance(businessId, listOf(url), listener)
        }

        @JvmStatic
        fun newInstance(businessId : String?, urls : List<String>, listener:CaptureUrlsListener?) : DownloadBgmAudioFragment?{
            // A null or empty id, or an empty list, returns null silently. An empty entry shows
            // the failure toast and returns null: ["a", ""] gives a toast and null.
            if(businessId.isNullOrEmpty() || ListUtils.isEmpty(urls)) return null
            urls.forEach {
                if(it.isEmpty()){
                    ToastUtils.showShort(ResourceUtils.getString(R.string.capture_download_failed))
                    return null
                }
            }
            return DownloadBgmAudioFragment().apply {
                // The listener lives only in this field; the arguments bundle carries just the id
                // and the URLs.
                this.listener = listener
                val bundle = Bundle()
                bundle.putString(EXTRA_BUSINESS_ID, businessId)
                // Copied into an ArrayList because Bundle stores string lists only as ArrayList.
                bundle.putStringArrayList(EXTRA_DOWNLOAD_URLS, ArrayList(urls))
                arguments = bundle
            }
        }
    }

    /**
     * Decides whether progressComplete calls onSuccess or just closes. It is set either by the
     * already-downloaded check or by downloadComplete.
     */
    private var isDownloadComplete = false
    private var businessId : String? = null
    private var urls : ArrayList<String>? = null
    private var rpbProgress : RoundProgressBar? = null
    private var tvTitle : TextView? = null
    var listener:CaptureUrlsListener? = null

    /**
     * Reached from the presenter or from a permission denial. Reports the failure text, then
     * closes the dialog.
     */
    override fun downloadError() {
        listener?.onFailed(ResourceUtils.getString(R.string.capture_download_failed))
        dismiss()
    }

    override fun createPresenter(): BgmPagePresenter {
        return BgmDownloadPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        businessId = arguments?.getString(EXTRA_BUSINESS_ID)
        urls = arguments?.getStringArrayList(EXTRA_DOWNLOAD_URLS)
        // When the presenter reports the files already present, the download and the progress
        // animation are skipped.
        val downloaded = presenter().isDownloaded(businessId, urls)
        if(downloaded){
            isDownloadComplete = true
            progressComplete()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        val view = inflater.inflate(R.layout.capture_dialog_download_progress, container, false)
        tvTitle = view.findViewById(R.id.tv_title)
        rpbProgress = view.findViewById(R.id.rpb_progress)
        // Success is driven by the bar's completion callback rather than by downloadComplete, so
        // onSuccess fires after the bar reaches its end. Intermediate progress is ignored.
        rpbProgress?.setRoundProgressBarListener(object : RoundProgressBar.ProgressListener {
            override fun onProgress(progress: Int, max: Int) {}
            override fun onProgressComplete() {
                progressComplete()
            }

        })
        return view
    }

    /**
     * If the bar finishes while the flag is still false, the dialog closes without calling the
     * listener.
     */
    private fun progressComplete(){
        if(isDownloadComplete){
            listener?.onSuccess(presenter().getLyricLines(businessId, urls))
        }
        dismiss()
    }

    /**
     * Runs for every dismissal path (success, error, back press), so playback stops before the
     * dialog goes away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        presenter().stopPlayback()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Centres a 150dp-wide window. Back cancels it; touches outside do not.
        window?.setBackgroundDrawable(ResourceUtils.getDrawable(R.color.capture_dialog_background))
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = ResourceUtils.dpToPx(150f)
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The subscription is registered through addDispose. A grant starts the presenter's
            // saveLyrics, and a denial goes through downloadError. With no activity, nothing is
            // requested.
            addDispose(RxPermissions(it).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { isAgree: Boolean ->
                if (isAgree)
                    presenter().saveLyrics(businessId, urls)
                else {
                    downloadError()
                }
            })
        }
    }

    override fun updateProgress(progress: Int) {
        rpbProgress?.updateProgress(progress, true)
    }

    /**
     * The flag is set before the bar is pushed to 100, so the bar's completion callback sees it as
     * true and reports success.
     */
    override fun downloadComplete() {
        tvTitle?.text = ResourceUtils.getString(R.string.capture_download_complete)
        isDownloadComplete = true
        rpbProgress?.updateProgress(100, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * dismissAllowingStateLoss keeps a late callback that arrives after state is saved from
     * throwing.
     */
    override fun dismiss() {
        super.dismissAllowingStateLoss()
    }
}
