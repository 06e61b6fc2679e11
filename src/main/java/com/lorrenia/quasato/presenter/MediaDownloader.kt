/*
 * Downloads a media URL to a temporary path, then turns that file into the final file and tells
 * the view it succeeded. startDownload hands off to startDownload2, which starts a FileDownloader
 * task. Its DownloadListener reports progress and errors and, on completion, picks a follow-up
 * step from localCopy and mode: copy the file, add a logo and watermark to a video, or only report
 * success. startDownload2 and cancelDownload share the task field, so starting a new download or
 * cancelling pauses the previous one.
 */
package com.lorrenia.quasato.presenter

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.horadrim.android.sargam.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.contract.DownloadPresenter
import com.lorrenia.quasato.diagnostics.WatermarkGenerator
import com.lorrenia.quasato.diagnostics.WatermarkGenerator.WatermarkCallback
import com.lorrenia.quasato.share.ShareFileHelper
import java.io.File

class MediaDownloader(val mode: Int, private var filePath: String?, val localCopy: Boolean, val tag: String?, val taskId: Long, val shareKey: String?) : DownloadPresenter() {

    /**
     * The one active download. It is replaced on each start and paused on cancel.
     */
    private var task: BaseDownloadTask? = null

    /**
     * Pauses any earlier task before resetting progress to 0, so an old transfer does not keep
     * running next to the new one.
     */
    private fun startDownload2(mediaUrl: String) {
        task?.pause()
        view?.progressDownload(0)

        val mlocalPath = filePath
        val cacheDir = ShareFileHelper.createTempFilePath()
        // Without a temp path the view gets onError and no task is created.
        if (cacheDir == null) {
            view?.onError()
            return
        }
        val tempFilePath = cacheDir
        // Clears whatever is at the temp path so the download writes into an empty location.
        FileUtils.deleteRecursively(tempFilePath)
        // An already saved file is reported as downloaded right away
        if (FileUtils.fileExists(mlocalPath)) {
            view?.downloadSuccess()
            return
        }

        // The file downloads to tempFilePath and is only later copied or processed into
        // mlocalPath, so the listener needs both paths.
        task = FileDownloader.getImpl().create(mediaUrl).setPath(tempFilePath).setListener(DownloadListener(tempFilePath, mlocalPath))

        task?.start()

    }

    override fun cancelDownload() {
        task?.pause()
    }

    /**
     * Handles download callbacks for one temp and target pair. Only completed, progress and error
     * do anything; the other callbacks are empty.
     */
    inner class DownloadListener(private val tempPath: String, private val targetPath: String?) : FileDownloadLargeFileListener() {

        /**
         * Copies the download to the target and deletes the temp file off the main thread. Success
         * is reported in onPostExecute, after the copy.
         */
        inner class CopyFileTask : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg params: Void): Void? {
                FileUtils.copyFile(tempPath, targetPath!!)
                FileUtils.deleteRecursively(tempPath)
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                view?.downloadSuccess()
            }
        }

        inner class TempVideoRunnable : Runnable {
            /**
             * Both outcomes of the logo overlay end in downloadSuccess. The watermark step writes
             * to targetPath, and if it returns false the file is copied there without a watermark.
             */
            inner class ConvertCallback(private val videoPath: String) : WatermarkCallback {
                /**
                 * The overlay failed, so the raw downloaded file is watermarked or copied instead,
                 * then removed.
                 */
                override fun onFailure() {
                    if (!WatermarkGenerator.addWatermarkVideo(tempPath, tag, taskId, shareKey, targetPath!!)) {
                        FileUtils.copyFile(tempPath, targetPath)
                    }
                    FileUtils.deleteRecursively(tempPath)
                    view?.downloadSuccess()
                }

                override fun onSuccess() {
                    // The overlaid copy now holds the content, so the raw temp file can be deleted
                    // before the overlaid file is watermarked into the target.
                    FileUtils.deleteRecursively(tempPath)
                    if (!WatermarkGenerator.addWatermarkVideo(videoPath, tag, taskId, shareKey, targetPath!!)) {
                        FileUtils.copyFile(videoPath, targetPath)
                    }
                    FileUtils.deleteRecursively(videoPath)
                    view?.downloadSuccess()
                }
            }

            override fun run() {
                val cacheDir = FileUtils.getTempDir(App.INSTANCE)
                // The millisecond timestamp in the name, as in video_<millis>.mp4, keeps each
                // overlay output in the temp directory distinct.
                val videoPath = cacheDir.absolutePath + File.separator + "video_" +
                        System.currentTimeMillis() + ".mp4"
                WatermarkGenerator.overlayLogoVideo(App.INSTANCE, tempPath, videoPath, ConvertCallback(videoPath))
            }

        }

        inner class SuccessNotifier : Runnable {
            override fun run() {
                view?.downloadSuccess()
            }
        }

        /**
         * With localCopy set, mode 1 only posts success to the main looper, and any other mode
         * runs the logo overlay on the RxJava io scheduler. Without localCopy the temp file is
         * copied to the target.
         */
        @SuppressLint("StaticFieldLeak")
        override fun completed(task: BaseDownloadTask) {
            if (localCopy) {
                if (mode == 1) {
                    Handler(Looper.getMainLooper()).post(SuccessNotifier())
                } else {
                    io.reactivex.schedulers.Schedulers.io().scheduleDirect(TempVideoRunnable())
                }

            } else {
                CopyFileTask().execute()
            }
        }

        override fun warn(task: BaseDownloadTask?) {

        }

        override fun started(task: BaseDownloadTask) {
        }

        override fun pending(task: BaseDownloadTask, soFar: Long, total: Long) {
        }

        override fun paused(task: BaseDownloadTask, soFar: Long, total: Long) {

        }

        override fun progress(task: BaseDownloadTask, soFar: Long, total: Long) {
            val progressMessage = "total=" + total + " now=" + soFar
            // Converts to a percentage: 512 of 2048 bytes gives 25. A zero or unknown total sends
            // no update.
            if (total > 0) view?.progressDownload((soFar * 100f / total).toInt())

        }

        override fun error(task: BaseDownloadTask, e: Throwable) {

            // Every download error shows the same video-sharing failure string.
            view?.showError(ResourceUtils.getString(R.string.share_video_fail))
        }


    }

    override fun startDownload(mediaUrl: String) {
        startDownload2(mediaUrl)
    }
}
