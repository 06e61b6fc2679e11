/*
 * Shows a small progress dialog while PropsDownloader fetches one Props item. newInstance passes
 * the Props in as a Parcelable argument, and onCreate reads it back. onViewCreated then starts the
 * download, with this fragment as its listener. Each listener callback hops to the UI thread
 * through the activity before touching views. Success updates the bar, forwards the result to the
 * external listener and closes the dialog. A timeout or an error shows a toast and closes it.
 * Every dismissal cancels the download for the item's id.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.general.download.DownloadManager
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.quasato.general.props.model.Props
import com.lorrenia.quasato.general.view.RoundProgressBar

/**
 * 下载道具的进度对话框
 */
class DownloadPropsFragment : BaseDialogFragment(), DownloadManager.DownloadListener {
    companion object {
        const val EXTRA_PROPS = "props_bean"

        @JvmStatic
        fun newInstance(props: Props, listener: DownloadManager.DownloadListener?): DownloadPropsFragment {
            return DownloadPropsFragment().apply {
                this.listener = listener
                val bundle = Bundle()
                bundle.putParcelable(EXTRA_PROPS, props)
                arguments = bundle
            }
        }
    }

    private var isDownloadComplete = false
    private var props : Props? = null
    private var rpbProgress : RoundProgressBar? = null
    private var tvTitle : TextView? = null
    /**
     * Only onDownloadSuccess is forwarded here. Timeouts and errors end in a toast and are not
     * passed on.
     */
    var listener: DownloadManager.DownloadListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when no arguments were set; then no download starts, and dismissal cancels with id
        // 0.
        props = arguments?.getParcelable(EXTRA_PROPS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        val view = inflater.inflate(R.layout.capture_dialog_download_progress, container, false)
        tvTitle = view.findViewById(R.id.tv_title)
        rpbProgress = view.findViewById(R.id.rpb_progress)
        rpbProgress?.setRoundProgressBarListener(ProgressListener())
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cancels using the props id, or 0L when props is null, passing this fragment as the
        // listener.
        PropsDownloader.cancelDownload(props?.propsId ?: 0L, this)
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setBackgroundDrawable(ResourceUtils.getDrawable(R.color.capture_dialog_background))
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        // Same window setup as the music dialog: 150dp wide, centred, cancellable by back but not
        // by an outside touch.
        lp?.width = ResourceUtils.dpToPx(150f)
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside run the receiver is the Props, so this@DownloadPropsFragment is needed to pass
        // the fragment as the listener.
        props?.run{
            PropsDownloader.downloadProps(this, this@DownloadPropsFragment)
        }
    }

    override fun onDownloadTimeout(modelId: Long) {
        // If the activity is gone, the callback is dropped and the dialog is not dismissed from
        // here.
        activity?.runOnUiThread {
            ToastUtils.showShort(ResourceUtils.getString(R.string.capture_download_failed))
            dismiss()
        }
    }

    override fun onDownloadProgress(modelId: Long, progress: Float) {
        activity?.runOnUiThread {
            // The fraction is scaled to a percentage and truncated: 0.425 becomes 42.
            rpbProgress?.updateProgress((progress * 100).toInt(), true)
        }
    }

    override fun onDownloadSuccess(modelId: Long, filePath: String?) {
        // Title, flag, bar, listener call and dismissal all run in one UI runnable, so the
        // listener hears about success before the dialog closes.
        activity?.runOnUiThread {
            tvTitle?.text = ResourceUtils.getString(R.string.capture_download_complete)
            isDownloadComplete = true
            rpbProgress?.updateProgress(100, true)
            listener?.onDownloadSuccess(modelId, filePath)
            dismiss()
        }
    }

    override fun onDownloadError(modelId: Long, errorMsg: String?) {
        // errorMsg is not shown; the user sees the same generic failure toast as for a timeout.
        activity?.runOnUiThread {
            ToastUtils.showShort(ResourceUtils.getString(R.string.capture_download_failed))
            dismiss()
        }
    }

    /**
     * Both callbacks do nothing, so here closing on completion comes from onDownloadSuccess, not
     * from the bar finishing.
     */
    class ProgressListener : RoundProgressBar.ProgressListener {
        override fun onProgress(progress: Int, max: Int) {
        }

        override fun onProgressComplete() {
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * dismissAllowingStateLoss avoids an exception when a download callback lands after the
     * activity saved its state.
     */
    override fun dismiss() {
        super.dismissAllowingStateLoss()
    }

}
