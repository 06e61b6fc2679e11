/*
 * Shows a small modal dialog that downloads ditto data for one business id and a list of URLs,
 * then reports the result through DittoDownloadCallback. The companion factory checks the inputs
 * and stores them in the arguments. onCreate reads them back and may finish at once if the
 * presenter's removeDitto returns true. Otherwise onViewCreated asks for storage permission and
 * starts presenter().addDitto. The presenter then drives updateProgress, downloadComplete or
 * downloadError. On success the progress bar's completion callback calls progressComplete, which
 * reports the list and dismisses. Every dismissal ends with presenter().loadDitto().
 */
package com.quasato.lorrenia.capturelib.ditto

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.quasato.lorrenia.capturelib.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.view.RoundProgressBar

class DownloadDittoFragment : MVPDialogFragment<DittoPresenter, DittoDownloadView>(), DittoDownloadView {

    private var businessId: String? = null
    private var urls:ArrayList<String>? = null
    private var tvTitle: TextView? = null
    private var rpbProgress: RoundProgressBar? = null
    /**
     * Gates onSuccess in progressComplete. It is set by onCreate or downloadComplete; while it is
     * false, progressComplete only dismisses.
     */
    private var isDownloadComplete = false


    /**
     * Held only on the instance, not in the arguments bundle.
     */
    var listener: DittoDownloadCallback? = null

    companion object {

        const val EXTRA_DOWNLOAD_URLS = "extra_download_url"
        const val EXTRA_BUSINESS_ID = "extra_business_id"
        /**
         * 根据捏脸数据的url下载捏脸数据
         * @param businessId 业务
         * @param urls 捏脸数据的url
         * @param listener 回调
         * @return fragment对象。如果参数不合法，返回null
         */
        @JvmStatic
        fun newInstance(businessId: String?, urls: List<String>,listener: DittoDownloadCallback?): DownloadDittoFragment? {
            val fragment: DownloadDittoFragment?
            if (businessId.isNullOrEmpty() || ListUtils.isEmpty(urls)) {
                fragment = null
            } else {
                fragment = DownloadDittoFragment()
                fragment.listener = listener
                val args = Bundle()
                args.putString(EXTRA_BUSINESS_ID, businessId)
                // Copied into an ArrayList because putStringArrayList takes that type.
                args.putStringArrayList(EXTRA_DOWNLOAD_URLS,ArrayList(urls))
                fragment.arguments = args
            }
            return fragment
        }

        /**
         * 根据捏脸数据的url下载捏脸数据
         * @param businessId 业务
         * @param url 捏脸数据的url
         * @param listener 回调
         * @return fragment对象。如果参数不合法，返回null
         */
        @JvmStatic
        fun newInstance(businessId: String?, url: String, listener: DittoDownloadCallback?): DownloadDittoFragment? {
            // Wraps the single URL so both factories share one validation path.
            return newInstance(businessId, listOf(url), listener)
        }
    }
    override fun createPresenter(): DittoPresenter {
        return DittoDownloadPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        businessId = arguments?.getString(EXTRA_BUSINESS_ID)
        urls = arguments?.getStringArrayList(EXTRA_DOWNLOAD_URLS)
        // A true result from removeDitto is treated as an already finished download, so success is
        // reported before any view exists.
        if (presenter().removeDitto(businessId,urls)){
            isDownloadComplete = true
            progressComplete()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        val view = inflater.inflate(R.layout.fragment_download_ditto, container, false)
        tvTitle = view.findViewById(R.id.tv_title)
        rpbProgress = view.findViewById(R.id.rpb_progress)
        rpbProgress?.setRoundProgressBarListener(object : RoundProgressBar.ProgressListener{
            override fun onProgress(progress: Int, max: Int) {

            }

            // This fires after downloadComplete animates the bar to 100, so onSuccess waits for
            // the animation.
            override fun onProgressComplete() {
                progressComplete()
            }

        })
        return view

    }

    private fun progressComplete(){
        if (isDownloadComplete){
            // A null list from getDittoList is passed on as an empty list.
            listener?.onSuccess(presenter().getDittoList(businessId,urls).orEmpty())
        }
        // The dialog dismisses whether or not the download succeeded.
        dismiss()

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, after success and after failure alike.
        presenter().loadDitto()
        super.onDismiss(dialog)
    }
    override fun dismiss() {
       // Allowing state loss lets a dismissal that arrives after onSaveInstanceState complete
       // instead of throwing.
       super.dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setBackgroundDrawable(ResourceUtils.getDrawable(R.color.download_ditto_background))
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        // A fixed 150dp wide box, centred, with height fitting its content.
        layoutParams?.width = ResourceUtils.dp2px(150f)
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        // Back presses and outside touches are blocked, so the shown code closes it only through
        // progressComplete or downloadError.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The subscription is passed to addDispose. A denied permission is reported the same
            // way as a failed download.
            val disposable = RxPermissions(it).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted){
                            presenter().addDitto(businessId,urls)
                        } else {
                            downloadError()
                        }
                    }
            addDispose(disposable)

        }
    }

    override fun downloadComplete() {
        isDownloadComplete = true
        // This only animates the bar; the callback is delivered from onProgressComplete.
        rpbProgress?.updateProgress(100,true)
    }

    override fun downloadError() {
        // Reports a fixed localized failure message, then closes the dialog.
        listener?.onFailed(ResourceUtils.getString(R.string.capture_download_failed))
        dismiss()
    }

    override fun updateProgress(percent: Int) {
        // Percent values from the presenter go straight to the bar, animated.
        rpbProgress?.updateProgress(percent,true)
    }
}
