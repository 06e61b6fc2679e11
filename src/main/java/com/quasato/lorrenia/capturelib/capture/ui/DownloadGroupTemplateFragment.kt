/*
 * A full-screen transparent dialog that downloads a group template through GroupTemplatePresenter
 * and shows progress on a round bar. onViewCreated starts the download when the device is
 * supported. The presenter then calls back through updateProgress, downloadComplete or
 * downloadError. On success the bean and file path go to listener.onTplSelected; on failure an
 * error string and code go to listener.onProgress. Every close goes through dismiss, and onDismiss
 * always cancels the presenter's download.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quasato.lorrenia.capturefacade.CaptureTplListener
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.ui.presenter.GroupTemplatePresenter
import com.quasato.lorrenia.capturelib.template.download.isDeviceSupported
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.general.view.RoundProgressBar

/**
 * 下载分裂模版的弹窗，下载成功后自动应用，根据成功与否关闭此dialog
 */
class DownloadGroupTemplateFragment : MVPDialogFragment<GroupTplPresenter, GroupTplView>(), GroupTplView {

    companion object {

        @JvmStatic
        fun newInstance(tplId: Long, bean: GroupTplBean?, listener: CaptureTplListener?): DownloadGroupTemplateFragment {
            return DownloadGroupTemplateFragment().apply {
                arguments = Bundle()
                this.model = bean
                this.listener = listener
                this.tplId = tplId
            }
        }
    }


    private var model: GroupTplBean? = null

    private var listener: CaptureTplListener? = null

    private var tplId: Long? = null

    private var tvTitle: TextView? = null

    private var rpbProgress: RoundProgressBar? = null

    private var isDownloadComplete = false

    /**
     * Closing is enough, because onDismiss tells the presenter to cancel.
     */
    override fun cancelDownload() {
        dismiss()
    }

    override fun createPresenter(): GroupTplPresenter {
        return GroupTemplatePresenter()
    }

    override fun dismiss() {
        // dismissAllowingStateLoss avoids an exception when a callback arrives after the host has
        // saved its state.
        super.dismissAllowingStateLoss()
    }

    override fun downloadComplete(path: String?, groupTplBean: GroupTplBean) {
        // Callbacks from a background thread are re-posted to the main handler; the return makes
        // the body run only on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainHandler.getHandler().post {
                downloadComplete(path, groupTplBean)
            }
            return
        }
        tvTitle?.text = ResourceUtils.getString(R.string.capture_h)
        isDownloadComplete = true
        // The bar is forced to 100 before the dialog closes, whatever the last reported percent
        // was.
        rpbProgress?.updateProgress(100, true)
        // A null path is passed on as an empty string.
        listener?.onTplSelected(groupTplBean, path.orEmpty())
        dismiss()
    }

    override fun downloadError(errorCode: Int) {
        listener?.onProgress(ResourceUtils.getString(R.string.capture_m), errorCode)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An unsupported device reports code 1 and closes; onViewCreated checks again, so no
        // download starts.
        if (!isDeviceSupported()) {
            listener?.onProgress(ResourceUtils.getString(R.string.capture_m), 1)
            dismiss()
        }
        // This clears the dim on the host activity's window, not on the dialog's.
        activity?.window?.setDimAmount(0f)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.b)
        val view = inflater.inflate(R.layout.capture_a, container, false)
        tvTitle = view.findViewById(R.id.c3)
        rpbProgress = view.findViewById(R.id.C1)
        rpbProgress?.setRoundProgressBarListener(object : RoundProgressBar.ProgressListener {
            override fun onProgress(max: Int, current: Int) {
            }

            override fun onProgressComplete() {
            }
        })
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The presenter is cancelled before the superclass handles the dismissal.
        presenter().cancelDownload()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // The dialog window is sized to the display's full pixel width and height.
        dialog?.window?.setLayout(dm.widthPixels, dm.heightPixels)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isDeviceSupported()) {
            // A null tplId is sent to the presenter as 0.
            presenter().startDownload(tplId ?: 0L, model)
        }
    }

    override fun updateProgress(percent: Int) {
        rpbProgress?.updateProgress(percent, true)
    }
}
