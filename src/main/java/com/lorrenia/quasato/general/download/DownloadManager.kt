/*
 * Starts, pauses and tracks file downloads through FileDownloader, keyed by a caller-chosen Long
 * id. startDownload saves each file under the external files directory and stores its task in
 * downloadTasks. DownloadTaskListener removes that entry when the task completes or fails, and
 * forwards success, error, progress and timeout to the caller's DownloadListener. pauseAll pauses
 * every stored task and empties the map, so later pauseDownload calls for those ids do nothing.
 */
package com.lorrenia.quasato.general.download

import androidx.collection.LongSparseArray

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.FileUtils

import java.io.File

object DownloadManager {

    /**
     * One minute; progress callbacks compare the time elapsed since startDownload against it.
     */
    private const val TIMEOUT_MS = 60 * 1000

    //key是文件的唯一id，value是对应的下载任务
    private val downloadTasks = LongSparseArray<BaseDownloadTask>()

    /**
     * 下载文件
     * @param id 该文件的唯一id
     * @param downloadUrl 下载的url
     * @param listener 下载过程监听
     */
    fun startDownload(id: Long, downloadUrl: String?, listener: DownloadListener?) {
        // A null URL returns without calling any listener method.
        if (downloadUrl == null) {
            return
        }

        var path: String? = null
        try {
            path = FileUtils.getExternalFilesDirPath(App.INSTANCE.applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A thrown exception and a null or empty path both end here with an error callback.
        if (path.isNullOrEmpty()) {
            listener?.onDownloadError(id, "FileUtils.getStorageDirPath returns null")
            return
        }
        // The name joins the id and the current time, e.g. id 42 at time 1000 gives 42_1000.zip,
        // so repeated downloads of one id get separate files.
        val absolutePath: String = File(path, "${id}_${System.currentTimeMillis()}.zip").absolutePath
        val currentTimeMillis = System.currentTimeMillis()

        val downloadTask = FileDownloader.getImpl().create(downloadUrl)
            .setPath(absolutePath)
            .setAutoRetryTimes(2)
            .setForceReDownload(true)
            .setListener(DownloadTaskListener(currentTimeMillis, listener, id))
        // A second start with the same id overwrites the map entry, so pauseDownload then reaches
        // only the newest task.
        downloadTasks.put(id, downloadTask)
        downloadTask?.start()
    }

    /**
     * 暂停下载某个文件
     * @param id 该文件的唯一id
     */
    fun pauseDownload(id: Long) {
        // An unknown id gives null and nothing happens; a paused task keeps its map entry.
        val downloadTask = downloadTasks.get(id)
        downloadTask?.pause()
    }

    /**
     * 取消所有正在下载的任务
     */
    fun pauseAll() {
        val downloadTasks = downloadTasks
        val size = downloadTasks.size()
        // Walks the entries by index over the current size, then clears every entry.
        for (i in 0 until size) {
            val downloadTask = downloadTasks.valueAt(i)
            downloadTask?.pause()
        }
        downloadTasks.clear()
    }

    interface DownloadListener {
        fun onDownloadSuccess(id: Long, path: String?)
        fun onDownloadTimeout(id: Long)
        fun onDownloadProgress(id: Long, progress: Float)
        fun onDownloadError(id: Long, error: String?)
    }

    /**
     * Each listener carries its own task id and start time, so its callbacks clear the right map
     * entry and measure the timeout per task.
     */
    class DownloadTaskListener(
        private val startTime: Long,
        private val listener: DownloadListener?,
        private val taskId: Long
    ) : FileDownloadSampleListener() {

        override fun completed(task: BaseDownloadTask?) {
            val log = "$taskId download success!!!"
            downloadTasks.remove(taskId)
            listener?.onDownloadSuccess(taskId, task?.targetFilePath)
        }

        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            val log = "$taskId download error, msg:${e?.message ?: "Unknown Error!!!"}!!!"
            val errorMsg = e?.message ?: "Unknown Error!!!"

            downloadTasks.remove(taskId)
            listener?.onDownloadError(taskId, errorMsg)
        }

        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            val log = taskId.toString() + ":" + soFarBytes + "<--->" + totalBytes
            // Gives a fraction from 0 to 1, e.g. 512 of 2048 bytes gives 0.25; the 1f makes the
            // division floating point.
            listener?.onDownloadProgress(taskId, 1f * soFarBytes / totalBytes)

            // Nothing received yet after the timeout: give up on this task
            if ((System.currentTimeMillis() - startTime) > TIMEOUT_MS && soFarBytes == 0) {
                // The timeout pauses the task but leaves its map entry in place.
                task?.pause()
                listener?.onDownloadTimeout(taskId)
            }
        }
    }
}
