/*
 * Shares a recorded video to one platform chosen by mShareTypeId. onCreate calls start(), which
 * either shares a local non-audio file at once or first opens a child
 * RecordingDownloadDialogFragment to fetch the file into a movies path named after mID. When the
 * file is ready, downloadSuccess() sends it to the Instagram, YouTube or Facebook share method.
 * The dialog closes when the download fails or is cancelled, after the Facebook dialog is shown,
 * or in onActivityResult once the target app returns. All fields are set only by newInstance and
 * are not read back from arguments here.
 */
package com.lorrenia.quasato.share.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.facebook.share.widget.ShareDialog
import com.horadrim.android.sargam.R
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.FileProviderUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.fragment.RecordingDownloadDialogFragment
import com.lorrenia.quasato.share.ShareFileHelper
import com.lorrenia.quasato.share.model.ShareType
import java.io.File

class RecordingShareDialogFragment : BaseDialogFragment() {
    /**
     * Passed to AppConfig.buildAppsflyerDownloadUrl to build the link that ends the YouTube
     * subject.
     */
    private val APPSFLYER_PID_SHARE = "share"
    /**
     * Names the downloaded file; newInstance fills it with the current time in milliseconds when
     * no recording id is given.
     */
    private var mID: String? = null
    private var mTitle: String? = null
    private var content: String? = null
    private var mHashTag: String? = null
    /**
     * Only KEY_TYPE_AUDIO changes behaviour: it forces a download even when isLocal is true.
     */
    private var mType = KEY_TYPE_VIDEO
    /**
     * Matched against ShareType typeIds in downloadSuccess; any other id starts no share.
     */
    private var mShareTypeId = 0
    /**
     * The download source, or the file path itself when the recording is local and not audio.
     */
    private var mShareFileUrl: String? = null
    private var isLocal = false
    private var coverImageUrl: String? = null
    private var avatarUrl: String? = null

    /**
     * The child dialog writes to getDistVideoPath() and also receives this fragment's arguments;
     * null URL, cover and avatar strings are passed as "".
     */
    private fun download(url: String?) {
        val distVideoPath = getDistVideoPath()
        RecordingDownloadDialogFragment.newInstance(distVideoPath, url
                ?: "", true, mType, coverImageUrl
                ?: "", avatarUrl ?: "", arguments, isLocal, object : RecordingDownloadDialogFragment.DownloadCallback {
            override fun success() {
                downloadSuccess()
            }

            override fun fail() {
                ToastUtils.showShortRes(R.string.load_error)
                dismissAllowingStateLoss()
            }

            override fun cancel() {
                dismissAllowingStateLoss()
            }
        }).show(childFragmentManager, "download")
    }

    private fun downloadSuccess() {
        when (mShareTypeId) {
            ShareType.TYPE_INSTAGRAM.typeId -> shareToIns()
            ShareType.TYPE_YOUTUBE.typeId -> shareToYoutube()
            ShareType.TYPE_FACEBOOK_VIDEO.typeId -> shareToFacebook()
        }
    }

    /**
     * For example, mID "42" gives ShareFileHelper.getMoviesFilePath("42") + ".mp4".
     */
    private fun getDistVideoPath(): String {
        return ShareFileHelper.getMoviesFilePath(mID) + ".mp4"
    }

    /**
     * Uses the same test as start(): a local non-audio file is shared from mShareFileUrl ("" if
     * null), and everything else from the download path. With isLocal true and mType
     * KEY_TYPE_AUDIO, the download path is used.
     */
    private fun getFinalFilePath(): String {
        return if (isLocal && mType != KEY_TYPE_AUDIO) {
            if (mShareFileUrl != null) {
                mShareFileUrl ?: ""
            } else ""
        } else getDistVideoPath()
    }

    /**
     * 将本地视频分享出去,直接到相应平台
     */
    private fun shareSelfVideo() {
        // No download step, so the file at mShareFileUrl goes straight to the platform.
        downloadSuccess()
    }

    private fun shareToFacebook() {
        val finalFilePath = getFinalFilePath()
        val uri = Uri.fromFile(File(finalFilePath))

        val shareVideo = ShareVideo.Builder().setLocalUrl(uri).build()


        val shareVideoContent = ShareVideoContent.Builder()
                .setVideo(shareVideo)
                .build()


        // Needs the host activity, so this throws if the fragment is detached.
        ShareDialog(activity!!).show(shareVideoContent, ShareDialog.Mode.AUTOMATIC)
        // Dismissal is queued on the view; with no view, nothing is posted and the dialog stays.
        view?.post { dismissAllowingStateLoss() }
    }

    private fun shareToIns() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "video/*"
        val file = File(getFinalFilePath())
        // Shares a content URI from FileProviderUtils rather than a raw file path.
        intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getUriForFile(context, file))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Restricts the intent to the package named in resources; if that app is missing, the
        // thrown exception is caught and a toast names the platform.
        intent.setPackage(ResourceUtils.getString(R.string.shareto_package_ins))
        try {
            // onActivityResult dismisses for any request code, so 0 and 1 only tell the targets
            // apart.
            startActivityForResult(intent, 0)
        } catch (lE: Exception) {
            CommonUtils.showToast(ResourceUtils.formatString(R.string.shareto_app_not_installed, ResourceUtils.getString(R.string.share_to_platform_ins)))
        }

    }

    private fun shareToYoutube() {
        val context = this.context
        // When detached there is no context for the FileProvider URI, so nothing is shared.
        if (context != null) {
            val intent = Intent(Intent.ACTION_SEND)
            val file = File(getFinalFilePath())
            val uri = FileProviderUtils.getUriForFile(context, file)
            intent.type = "video/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)

            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Empty when mTitle is null; otherwise title, then content or the app name, then the
            // download link. For mTitle "Song" and content null, this gives "Song\n<app
            // name>\n<link>".
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    if (mTitle == null) "" else "${mTitle}\n${content ?: AppConfig.getAppShowName()}\n${AppConfig.buildAppsflyerDownloadUrl(APPSFLYER_PID_SHARE)}")
            intent.putExtra(Intent.EXTRA_TEXT, mHashTag ?: "")

            intent.setPackage(ResourceUtils.getString(R.string.shareto_package_youtube))
            try {
                startActivityForResult(intent, 1)
            } catch (lE: Exception) {
                CommonUtils.showToast(ResourceUtils.formatString(R.string.shareto_app_not_installed, ResourceUtils.getString(R.string.share_to_platform_youtube)))
            }

        }
    }

    /**
     * Runs from onCreate, before any view exists. A remote or audio share needs both a URL and an
     * id; an id built by newInstance is never empty, so the check here turns on the URL.
     */
    private fun start() {
        if (isLocal && mType != KEY_TYPE_AUDIO) {
            shareSelfVideo()
        } else {
            if (TextUtils.isEmpty(mShareFileUrl) || TextUtils.isEmpty(mID)) {
                dismiss()
                return
            } else {
                download(mShareFileUrl)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Skips dismiss once the fragment manager is destroyed; throws if the fragment has no
        // manager.
        if (!this.fragmentManager!!.isDestroyed) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Values for mType; KEY_TYPE_IMAGE is handled the same as video, since only audio is
         * tested.
         */
        const val KEY_TYPE_VIDEO = 0
        const val KEY_TYPE_IMAGE = 1
        const val KEY_TYPE_AUDIO = 2

        @JvmStatic
        fun newInstance(shareTypeId: Int, isLocal: Boolean?, shareFileUrl: String?, recordingId: String?, title: String?, content: String?, hashTag: String?, coverImageUrl: String?, avatarUrl: String?, args: Bundle?, type: Int): RecordingShareDialogFragment {
            val fragment = RecordingShareDialogFragment()
            fragment.isLocal = isLocal!!
            fragment.mShareFileUrl = shareFileUrl
            fragment.mShareTypeId = shareTypeId
            fragment.mTitle = title
            fragment.content = content
            fragment.mHashTag = hashTag
            fragment.coverImageUrl = coverImageUrl
            fragment.avatarUrl = avatarUrl
            fragment.arguments = args
            fragment.mType = type
            // A null or empty id falls back to the timestamp string, so mID and the file name are
            // never empty.
            if (TextUtils.isEmpty(recordingId)) {
                fragment.mID = System.currentTimeMillis().toString()
            } else {
                fragment.mID = recordingId
            }
            return fragment
        }
    }
}
