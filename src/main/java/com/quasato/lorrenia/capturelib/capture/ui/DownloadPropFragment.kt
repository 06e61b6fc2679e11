package com.quasato.lorrenia.capturelib.capture.ui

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
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.download.DownloadManager
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.quasato.general.view.RoundProgressBar

/**
 * Progress dialog that fetches the package of one props (given as its database model) before the
 * capture applies it. The callback hears the model with the package path, or the failure.
 */
class DownloadPropFragment : BaseDialogFragment(), DownloadManager.DownloadListener {

    companion object {
        @JvmStatic
        fun newInstance(callback: DownloadCallback?, props: PropsDbModel): DownloadPropFragment {
            return DownloadPropFragment().apply {
                this.callback = callback
                this.props = props
            }
        }
    }

    private var callback: DownloadCallback? = null
    private var props: PropsDbModel? = null
    private var rpbProgress: RoundProgressBar? = null
    private var tvTitle: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.capture_dialog_download_progress, container, false)
        tvTitle = view.findViewById(R.id.tv_title)
        rpbProgress = view.findViewById(R.id.rpb_progress)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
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
        val model = props
        if (model == null) {
            dismissAllowingStateLoss()
            return
        }
        // A package already on disk needs no download.
        val localPath = model.pkgLocalUrl
        if (PropsDownloader.isDownloaded(model) && !localPath.isNullOrEmpty()) {
            callback?.onSuccess(model, localPath)
            dismissAllowingStateLoss()
            return
        }
        PropsDownloader.startDownload(model, this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        PropsDownloader.cancelDownload(props?.propsId ?: 0L, this)
        super.onDismiss(dialog)
    }

    override fun onDownloadProgress(id: Long, progress: Float) {
        activity?.runOnUiThread {
            rpbProgress?.updateProgress((progress * 100).toInt(), true)
        }
    }

    override fun onDownloadSuccess(id: Long, path: String?) {
        activity?.runOnUiThread {
            tvTitle?.text = ResourceUtils.getString(R.string.capture_download_complete)
            rpbProgress?.updateProgress(100, true)
            props?.let {
                it.pkgLocalUrl = path
                callback?.onSuccess(it, path)
            }
            dismissAllowingStateLoss()
        }
    }

    override fun onDownloadTimeout(id: Long) {
        fail(ResourceUtils.getString(R.string.capture_download_failed))
    }

    override fun onDownloadError(id: Long, error: String?) {
        fail(error ?: ResourceUtils.getString(R.string.capture_download_failed))
    }

    private fun fail(message: String) {
        activity?.runOnUiThread {
            ToastUtils.showShort(ResourceUtils.getString(R.string.capture_download_failed))
            callback?.onFailed(message)
            dismissAllowingStateLoss()
        }
    }
}
