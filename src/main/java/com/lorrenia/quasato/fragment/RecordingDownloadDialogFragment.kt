/*
 * Shows a full-screen translucent dialog that downloads a recording while a round progress bar
 * tracks it, and reports the outcome to a DownloadCallback. newInstance stores the paths, URL,
 * type and extras. onCreateView binds the views and wires the cancel button, and onViewCreated
 * puts a blurred screenshot of the current activity behind the content and asks for storage-write
 * permission. Once permission is granted, start hands the URL to a presenter chosen by mType, and
 * that presenter reports back through progressDownload, downloadSuccess, onError and showError.
 * Every path that dismisses the dialog also calls one of cancel, fail or success, and destroying
 * the view cancels the running download.
 */
package com.lorrenia.quasato.fragment

import android.Manifest
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import butterknife.BindView
import butterknife.ButterKnife

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ImageUtils
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.presenter.MediaDownloader
import com.lorrenia.quasato.presenter.RecordingSharePresenter
import com.lorrenia.quasato.general.view.RoundProgressBar
import com.lorrenia.quasato.contract.DownloadPresenter
import com.lorrenia.quasato.contract.DownloadView
import com.lorrenia.quasato.share.ShareConstants

/**
 * Serves as both the MVP dialog host and the DownloadView that the presenter drives.
 */
class RecordingDownloadDialogFragment : MVPDialogFragment<DownloadPresenter, DownloadView>(), DownloadView {
    private var mAvatarUrl: String? = null
    private var mCoverImage: String? = null
    /**
     * A null or empty URL makes start report fail instead of calling the presenter.
     */
    private var mDownLoadUrl: String? = null
    private var mDownloadCallback: DownloadCallback? = null
    private var mFilePath: String? = null
    /**
     * Only RecordingSharePresenter receives this flag; newInstance turns a null isLocal into
     * false.
     */
    private var mIsLocal = false
    /**
     * A value of 2 selects RecordingSharePresenter in createDownloadPresenter; any other value is
     * passed to MediaDownloader as its type.
     */
    private var mType = 0
    /**
     * Only MediaDownloader reads this flag, and newInstance always overwrites the default.
     */
    private var mWaterMark = true

    @BindView(R.id.cr8)
    lateinit var mContainer: RelativeLayout
    @BindView(R.id.c20)
    lateinit var mProgressbar: RoundProgressBar

    @BindView(R.id.bqq)
    lateinit var mTvCancel: TextView

    @BindView(R.id.bkb)
    lateinit var mTvContent: TextView

    @BindView(R.id.bks)
    lateinit var mTvTitle: TextView

    // Blurred screenshot of the current activity, used as the dialog background
    private fun blurTopActivity(): Bitmap? {
        // Every return path closes the AppMethodBeat.i trace with an o call that carries the same
        // id, here and in every other method.
        AppMethodBeat.i(46327)
        val topActivity = StateManager.getInstance().currentActivity
        // A null from either step makes onViewCreated keep the container's layout background.
        if (topActivity != null) {
            val bitmap = ImageUtils.shotActivityBitmap(topActivity)
            if (bitmap != null) {
                val blur = ImageUtils.blur(context, bitmap, 30, 2)
                AppMethodBeat.o(46327)
                return blur
            }
            AppMethodBeat.o(46327)
            return null
        }
        AppMethodBeat.o(46327)
        return null
    }

    private fun checkAndTryDownload() {
        AppMethodBeat.i(46346)
        val activity: FragmentActivity? = activity
        // If the activity is not alive, neither the permission request nor the download starts,
        // and the dialog stays open.
        if (ActivityStateUtils.isAlive(activity)) {
            com.tbruyelle.rxpermissions2.RxPermissions(activity!!).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { isAllow ->
                AppMethodBeat.i(46260)
                // A denial is reported as a user cancel, not as a failure.
                if (isAllow) {
                    start()
                } else {
                    dismissAllowingStateLoss()
                    mDownloadCallback?.cancel()
                }
                AppMethodBeat.o(46260)
            }
        }
        AppMethodBeat.o(46346)
    }

    private fun init() {
        AppMethodBeat.i(46321)
        mTvCancel.setOnClickListener {
            AppMethodBeat.i(46247)
            dismissAllowingStateLoss()
            mDownloadCallback?.cancel()
            AppMethodBeat.o(46247)
        }
        AppMethodBeat.o(46321)
    }

    private fun start() {
        AppMethodBeat.i(46351)
        // TextUtils.isEmpty treats null as empty, so the !! below cannot throw.
        if (TextUtils.isEmpty(mDownLoadUrl)) {
            dismissAllowingStateLoss()
            mDownloadCallback?.fail()
        } else {
            (presenter() as DownloadPresenter).startDownload(mDownLoadUrl!!)
        }
        AppMethodBeat.o(46351)
    }

    override fun createPresenter(): DownloadPresenter {
        AppMethodBeat.i(46340)
        // The presenter class depends on mType, so newInstance must set the fields before the base
        // class asks for a presenter.
        val presenter = createDownloadPresenter()
        AppMethodBeat.o(46340)
        return presenter
    }

    override fun downloadSuccess() {
        AppMethodBeat.i(46357)
        val progressbar = mProgressbar
        // Success and dismissal run from onProgressComplete rather than directly, so they wait for
        // the bar to report completion after the update to 100 below.
        progressbar.setRoundProgressBarListener(object : RoundProgressBar.ProgressListener {
            override fun onProgress(progress: Int, max: Int) {}

            override fun onProgressComplete() {
                AppMethodBeat.i(46266)
                // Success is reported before dismissing, which is the reverse of the other exits.
                mDownloadCallback?.success()
                dismissAllowingStateLoss()
                AppMethodBeat.o(46266)
            }
        })
        val num = 100
        progressbar.updateProgress(num, true)
        AppMethodBeat.o(46357)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(46302)
        super.onCreate(savedInstanceState)
        // The full-screen translucent theme lets the blurred screenshot set in onViewCreated fill
        // the screen behind the content.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        AppMethodBeat.o(46302)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(46307)
        val rootView = inflater.inflate(R.layout.ya, container, false)
        ButterKnife.bind(this, rootView)
        // init uses the views bound by ButterKnife, so it must run after bind.
        init()
        AppMethodBeat.o(46307)
        return rootView
    }

    override fun onDestroyView() {
        AppMethodBeat.i(46318)
        (presenter() as DownloadPresenter).cancelDownload()
        super.onDestroyView()
        AppMethodBeat.o(46318)
    }

    override fun onError() {
        AppMethodBeat.i(46366)
        dismissAllowingStateLoss()
        mDownloadCallback?.fail()
        AppMethodBeat.o(46366)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(46312)
        super.onViewCreated(view, savedInstanceState)
        val screenshot = blurTopActivity()
        if (screenshot != null) {
            mContainer.background = BitmapDrawable(resources, screenshot)
        }
        // The download starts from here, so it begins again each time the view is created.
        checkAndTryDownload()
        AppMethodBeat.o(46312)
    }

    override fun progressDownload(progress: Int) {
        AppMethodBeat.i(46355)
        // A retry from showError first resets the bar through this method with progress 0.
        mProgressbar.updateProgress(progress, true)
        AppMethodBeat.o(46355)
    }

    override fun showError(msg: String) {
        AppMethodBeat.i(46362)
        // There are three cases: if the fragment is not attached, nothing happens; if it is
        // attached with no activity, a plain toast appears; otherwise a retry dialog is built on
        // the main thread.
        if (!isAdded) {
            AppMethodBeat.o(46362)
            return
        } else if (activity == null) {
            ResourceUtils.showToast(msg)
            AppMethodBeat.o(46362)
            return
        } else {
            // The dialog is posted to the main thread so that showError can be called from any
            // thread, and context is read again inside because the fragment may detach before the
            // task runs.
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                AppMethodBeat.i(46270)
                context?.let { it ->
                    val builder = SMAlertDialog.Builder(it)
                    builder.setMessageText(msg)
                    builder.setPositiveButtonWithListener(R.string.cim, DialogInterface.OnClickListener { _, i ->
                        AppMethodBeat.i(46282)
                        // Retry resets the bar to 0 and calls start again without asking for
                        // permission a second time.
                        progressDownload(0)
                        start()
                        AppMethodBeat.o(46282)
                    })
                    builder.setNegativeButtonWithListener(R.string.h5, DialogInterface.OnClickListener { _, i ->
                        AppMethodBeat.i(46287)
                        dismissAllowingStateLoss()
                        mDownloadCallback?.cancel()
                        AppMethodBeat.o(46287)
                    })
                    builder.setCancelableAndTouch(false)
                    // If the context is no longer alive when the posted task runs, the error is
                    // dropped and the download dialog stays open.
                    if (ActivityStateUtils.isContextAlive(it)) {
                        val dialog = builder.create()
                        dialog.show()
                    }
                }
                AppMethodBeat.o(46270)
            })
            AppMethodBeat.o(46362)
            return
        }
    }

    fun createDownloadPresenter(): DownloadPresenter {
        AppMethodBeat.i(46334)
        // Type 2 builds a RecordingSharePresenter from the file path, cover, avatar and extras,
        // and every extras lookup yields null when no Bundle was passed.
        if (mType == 2) {
            val context = context
            val mediaPath = mFilePath
            val imageUrl = mCoverImage
            val pictureUrl = mAvatarUrl
            val arguments = arguments
            val shareTitlePostCard = if (arguments != null) arguments.getString(ShareConstants.getSongNameKey()) else null
            val shareShowUrlPostCard = if (arguments != null) arguments.getString(ShareConstants.getStageNameKey()) else null
            // The value is null when there are no arguments, and Bundle.getInt returns 0 when the
            // key is missing.
            val mSongID = if (arguments != null) arguments.getInt(ShareConstants.getDurationKey()) else null
            val mSongName = if (arguments != null) arguments.getString(ShareConstants.getStageNameKey()) else null
            val presenter = RecordingSharePresenter(context, mediaPath, imageUrl, pictureUrl, shareTitlePostCard, shareShowUrlPostCard, mSongID, mSongName, mIsLocal)
            AppMethodBeat.o(46334)
            return presenter
        } else {
            val filePath = mFilePath
            val waterMark = mWaterMark
            val arguments = arguments
            val url = if (arguments != null) arguments.getString(ShareConstants.getStageNameKey()) else null
            // For example, a sid of "12345" gives taskId 12345, while a missing key or text like
            // "12a" gives -1.
            val taskIdText = arguments?.getString(ShareConstants.getSidKey())
            val parsedTaskId = taskIdText?.toLongOrNull()
            val taskId = parsedTaskId ?: -1L
            val mRecordingId = if (arguments != null) arguments.getString(ShareConstants.getAvatarKey()) else null
            val type = mType
            val presenter = MediaDownloader(type, filePath, waterMark, url, taskId, mRecordingId)
            AppMethodBeat.o(46334)
            return presenter
        }
    }

    /**
     * Only one of these is called, and only when the dialog dismisses itself.
     */
    interface DownloadCallback {
        fun cancel()

        fun fail()

        fun success()
    }

    companion object {
        const val TAG = "RecordingShareDialogFragment"

        init {
            AppMethodBeat.i(46373)
            AppMethodBeat.o(46373)
        }

        @JvmStatic
        fun newInstance(filePath: String, url: String, waterMark: Boolean, type: Int, coverImage: String, avatar: String, extras: Bundle?, isLocal: Boolean?, callback: DownloadCallback): RecordingDownloadDialogFragment {
            AppMethodBeat.i(46283)
            val recordingShareDialogFragment = RecordingDownloadDialogFragment()
            // Only extras goes into the Bundle arguments; all other values live in plain fields.
            recordingShareDialogFragment.mFilePath = filePath
            recordingShareDialogFragment.mDownLoadUrl = url
            recordingShareDialogFragment.mDownloadCallback = callback
            recordingShareDialogFragment.mWaterMark = waterMark
            recordingShareDialogFragment.mType = type
            recordingShareDialogFragment.mCoverImage = coverImage
            recordingShareDialogFragment.mAvatarUrl = avatar
            recordingShareDialogFragment.arguments = extras
            recordingShareDialogFragment.mIsLocal = isLocal ?: false
            AppMethodBeat.o(46283)
            return recordingShareDialogFragment
        }
    }
}
