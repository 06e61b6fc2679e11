package com.lorrenia.quasato.newdetail

import android.content.DialogInterface
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureUrlsListener
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.pickbgm.BgmHistoryRecorder
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.download.listener.DownloadListener
import com.lorrenia.quasato.general.event.DuetSourceEvent
import com.lorrenia.quasato.general.props.model.Props
import com.lorrenia.quasato.newdetail.view2.DetailPresenter
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ui.DownloadShareFileDialogFragment
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

open class ContentActivity : UpdatablePageActivity<DetailPresenter, DetailParams>() {

    /**
     * Any button closes the dialog.
     */
    private object DialogDismissListener : SMAlertDialog.OnButtonClickListener {
        override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
            dialog.dismiss()
        }
    }

    /**
     * Any button closes the dialog.
     */
    private object AlertDismissListener : SMAlertDialog.OnButtonClickListener {
        override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
            dialog.dismiss()
        }
    }

    /**
     * Closes the dialog passed in at construction; with a null dialog the click does nothing.
     */
    private class DismissDialogClickListener(private val dialog: SMAlertDialog?) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog?.dismiss()
        }
    }

    /**
     * Closes the held dialog when another dialog is dismissed; a null dialog is ignored.
     */
    private class DismissDialogOnDismissListener(private val dialog: SMAlertDialog?) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialogInterface: DialogInterface?) {
            dialog?.dismiss()
        }
    }

    // Lets the app bar be dragged at any time.
    private class AppBarDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return true
        }
    }

    // Lets the app bar be dragged at any time.
    private class HeaderDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return true
        }
    }

    // Runs once the storage permission request has answered; opens the download dialog for the current tweet.
    private class SharePermissionConsumer(val activity: ContentActivity,
                                          val params: MutableMap<String, Any>) : Consumer<Boolean> {
        override fun accept(granted: Boolean) {
            // A denied permission returns without showing a dialog or logging anything.
            if (!granted) return
            // Nothing happens when no tweet is loaded yet.
            val originBean = activity.presenter().getTweetContainerBean()?.tweetBean ?: return
            when {
                // Image is checked before video, and each branch matches the tweet itself or its
                // repost; a tweet that matches no branch shows no dialog.
                originBean.tweetType == "image" || originBean.repost?.tweetType == "image" -> {
                    // For a repost the shared media comes from the reposted tweet.
                    val tweetBean = if (originBean.tweetType == "repost") originBean.repost else originBean
                    val list = tweetBean?.images?.mapNotNull { it.url } ?: emptyList()
                    val fragment = DownloadShareFileDialogFragment.newInstance(
                            tweetBean?.tweetId,
                            tweetBean?.user?.stageName,
                            tweetBean?.user?.sid,
                            tweetBean?.user?.avatar,
                            list,
                            ImageDownloadCallback(this),
                            true,
                            activity.presenter().getTrendLogBean(),
                            null,
                            StateManager.getInstance().currentPageName)
                    // A null fragment means no dialog is shown.
                    if (fragment != null) {
                        // The image dialog is shown on the current foreground activity, not on
                        // this activity, and that activity must be an SMBaseActivity.
                        val fragmentManager = (StateManager.getInstance().currentActivity as SMBaseActivity).supportFragmentManager
                        fragment.showAllowingStateLoss(fragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
                    }
                }
                originBean.tweetType == "video" || originBean.repost?.tweetType == "video" -> {
                    // The local cache is looked up by the outer tweet's id, even when the video
                    // belongs to the reposted tweet.
                    val localPath = ShareHelper.getLocalVideoPath(originBean.tweetId)
                    val tweetBean = if (originBean.tweetType == "repost") originBean.repost else originBean
                    // A locally cached video is shared as is; otherwise the remote video urls are downloaded.
                    val list = if (localPath.isNullOrEmpty()) {
                        tweetBean?.videos?.mapNotNull { it.mediaUrl } ?: emptyList()
                    } else {
                        mutableListOf(localPath)
                    }
                    val fragmentManager = activity.supportFragmentManager
                    val fragment = DownloadShareFileDialogFragment.newInstance(
                            tweetBean?.tweetId,
                            tweetBean?.user?.stageName,
                            tweetBean?.user?.sid,
                            tweetBean?.user?.avatar,
                            list,
                            VideoDownloadCallback(tweetBean, list, this),
                            true,
                            activity.presenter().getTrendLogBean(),
                            null,
                            StateManager.getInstance().currentPageName)
                    fragment?.showAllowingStateLoss(fragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
                }
                // Only reached when the tweet itself is a record, so the repost check below always
                // keeps originBean; a repost of a record matches no branch.
                originBean.tweetType == "record" -> {
                    val tweetBean = if (originBean.tweetType == "repost") originBean.repost else originBean
                    val list = mutableListOf<String>()
                    // A missing media url still adds an empty string, so the list always holds
                    // exactly one entry.
                    list.add(tweetBean?.recoding?.recording?.media_url ?: "")
                    val fragmentManager = activity.supportFragmentManager
                    val fragment = DownloadShareFileDialogFragment.newRecordingInstance(
                            tweetBean?.tweetId,
                            tweetBean?.user?.stageName,
                            tweetBean?.user?.sid,
                            tweetBean?.user?.avatar,
                            true,
                            list,
                            RecordDownloadCallback(tweetBean, list, this),
                            true,
                            activity.presenter().getTrendLogBean(),
                            null,
                            StateManager.getInstance().currentPageName)
                    fragment?.showAllowingStateLoss(fragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
                }
            }
        }
    }

    private class VideoDownloadCallback(bean: TweetBean?,
                                        private val list: List<String>,
                                        private val consumer: SharePermissionConsumer) : DownloadShareFileDialogFragment.DownloadListener {
        override fun onSuccess(paths: List<String>) {
            // The result is written into the params map shared with the consumer, so the map keeps
            // the latest outcome after logging.
            consumer.params["result"] = "success"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6m)
            // Only a successful download clears the channel prefs; failure leaves them untouched.
            AppPreferences.clearChannelPrefs()
        }

        override fun onFailed(msg: String) {
            consumer.params["result"] = "failed"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6h)
        }
    }

    private class ImageDownloadCallback(private val consumer: SharePermissionConsumer) : DownloadShareFileDialogFragment.DownloadListener {
        override fun onSuccess(paths: List<String>) {
            consumer.params["result"] = "success"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6m)
            AppPreferences.clearChannelPrefs()
        }

        override fun onFailed(msg: String) {
            consumer.params["result"] = "failed"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6h)
        }
    }

    private class RecordDownloadCallback(bean: TweetBean?,
                                         private val list: List<String>,
                                         private val consumer: SharePermissionConsumer) : DownloadShareFileDialogFragment.DownloadListener {


        override fun onSuccess(paths: List<String>) {
            consumer.params["result"] = "success"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6m)
            AppPreferences.clearChannelPrefs()
        }

        override fun onFailed(msg: String) {
            consumer.params["result"] = "failed"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6h)
        }
    }

    /**
     * startTime and endTime are read through their refs only when onSuccess runs, so values set
     * after this callback is built still reach the model.
     */
    private class ShareRecordingCallback(private val recordings: Recordings, private val trimStartTime: Long, private val uuid: String, private val startTime: Ref.LongRef, private val endTime: Ref.LongRef, private val activity: ContentActivity, bean: TweetBean) : CaptureUrlsListener {
        override fun onSuccess(paths: List<String>) {
            BgmHistoryRecorder.recordBgmHistory(recordings.getRecording()?.smId)
            // paths must hold at least one entry; the first is the audio file and the optional
            // second is the lyric path, which stays null when absent.
            val model = CaptureAudioModel(paths[0])
            model.id = uuid.toLongOrZero()
            model.name = recordings.songName
            model.author = recordings.user.stageName
            // Duration is scaled by 1000, so 30 becomes 30000.
            model.duration = recordings.getRecording().duration * 1000L
            val songId = recordings.song.id
            // subId is left unset when the song has no id.
            if (songId != null) model.subId = songId.toLongOrZero()
            model.lyricPath = paths.getOrNull(1)
            model.coverUrl = recordings.getRecording().cover_image
            model.isVideoFile = recordings.isVideo
            model.trimStartTime = trimStartTime.toLong()
            model.startTime = startTime.element.toLong()
            // Without an end time the clip runs for 15 seconds.
            model.endTime = if (endTime.element <= 0) {
                15000L
            } else endTime.element.toLong()
            model.idBusinessType = 0
            activity.jumpToRecordPage(audioModel = model)
        }

        override fun onFailed(msg: String) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.hp))
        }
    }

    /**
     * Only a finished download acts; progress, timeout and error callbacks do nothing.
     */
    private class RecordDownloadStatusListener(private val props: Props, private val activity: ContentActivity, bean: TweetBean) : DownloadListener {
        override fun onDownloadProgress(id: Long, progress: Float) {}

        override fun onDownloadTimeout(id: Long) {}

        override fun onDownloadSuccess(id: Long, path: String?) {
            // The duet source is posted before the record page opens.
            DuetSourceEvent.post("playdetail")
            activity.jumpToRecordPage(props, null)
        }

        override fun onDownloadError(id: Long, errorMsg: String) {

        }
    }
}
