/*
 * Downloads a batch of files from a URL list into a bgm folder under the download directory, and
 * reports progress, completion and errors to the view. saveLyrics skips URLs whose final file
 * already exists and queues the rest as parallel FileDownloader tasks that write to the temp
 * directory. As each task finishes, DownloadListener moves its file to the final path on an io
 * thread, then updates the view on the main thread. The presenter and the listener share the task
 * list through getTasks. Both the final and the temp names come from buildFileName, so the same
 * prefix, index and URL map to matching names.
 */
package com.quasato.lorrenia.capturelib.pickbgm.presenter

import android.media.MediaScannerConnection
import android.net.Uri
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.quasato.lorrenia.capturelib.pickbgm.ui.BgmPagePresenter
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.utils.MediaFileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable
import kotlin.math.roundToInt

class BgmDownloadPresenter : BgmPagePresenter() {
    /**
     * Tasks of the current batch; each saveLyrics call that has URLs clears it, and the listener
     * reads it to count the tasks and to check that all have finished.
     */
    private val downloadTasks = ArrayList<BaseDownloadTask>()

    fun getTasks(): ArrayList<BaseDownloadTask> {
        return downloadTasks
    }

    /**
     * Pauses every queued download; the listener calls this when any task fails, so one failure
     * halts the whole batch.
     */
    override fun stopPlayback() {
        downloadTasks.forEach {
            it.pause()
        }
    }

    /**
     * True when no URL lacks its final file; with a null or empty prefix filterNewUrls returns
     * nothing, so this is then true as well.
     */
    override fun isDownloaded(tagPrefix: String?, downloadUrlList: ArrayList<String>?): Boolean {
        return filterNewUrls(tagPrefix, downloadUrlList).isEmpty()
    }

    /**
     * Returns the final path for each URL in list order, built the same way saveLyrics places
     * downloaded files; a null list gives an empty list.
     */
    override fun getLyricLines(tagPrefix: String?, downloadUrlList: ArrayList<String>?): List<String> {
        return downloadUrlList?.mapIndexed { index, url ->
            resolveDownloadPath(buildFileName(tagPrefix, index, url))
        } ?: emptyList()
    }

    override fun saveLyrics(tagPrefix: String?, downloadUrlList: ArrayList<String>?) {

        // Progress starts at 25, the same base computeTotalProgress adds, so the bar does not drop
        // below it once downloads begin.
        view?.updateProgress(25)

        if (ListUtils.isEmpty(downloadUrlList)) {
            view?.downloadComplete()
            return
        }

        // Cleared before looking for new URLs, so the listener's task count covers only this
        // batch.
        downloadTasks.clear()
        val newUrls = filterNewUrls(tagPrefix, downloadUrlList)
        if (newUrls.isEmpty()) {
            view?.downloadComplete()
            return
        }

        // The index is the URL's place in the full list, as in getLyricLines and filterNewUrls.
        downloadUrlList
            ?.forEachIndexed { index, lrc ->
                if (File(resolveDownloadPath(buildFileName(tagPrefix, index, lrc))).exists()) return@forEachIndexed
                val filepath =   "filepath:" + buildTempPath(tagPrefix, index, lrc)

                // The task tag is the URL's index and the download goes to the temp path; the file
                // is moved to its final name when the task completes.
                downloadTasks.add(FileDownloader.getImpl().create(lrc).setTag(index).setPath(buildTempPath(tagPrefix, index, lrc)))
            }
        // Holds each task's current share of the progress bar, keyed by task id, for the whole
        // batch.
        val percentMap = HashMap<Int, Int>()
        FileDownloadQueueSet(DownloadListener(percentMap)).apply {
            // Up to 25 progress callbacks per task and one automatic retry on failure, and all
            // tasks run in parallel rather than one after another.
            setCallbackProgressTimes(25)
            setAutoRetryTimes(1)
            downloadTogether(downloadTasks)
        }.start()

    }

    /**
     * Joins the prefix and the URL's last path segment, e.g. prefix song and a URL ending in b.lrc
     * give song_b.lrc; without a segment the index is used, and a null or empty prefix is replaced
     * by the current time in milliseconds.
     */
    private fun buildFileName(tagPrefix: String?, index: Int, lrc: String?): String {
        val prefix = if (tagPrefix.isNullOrEmpty()) System.currentTimeMillis().toString() else tagPrefix
        return prefix + "_" + (extractFileName(lrc) ?: "$index")
    }

    /**
     * A null name is replaced by the current time in milliseconds.
     */
    private fun resolveDownloadPath(fileName: String?): String {
        val currentTimeMillisValue = System.currentTimeMillis().toString()
        return buildBgmFilePath(fileName ?: currentTimeMillisValue)
    }

    /**
     * 缓存路径
     */
    private fun buildTempPath(tagPrefix: String?, index: Int, lrc: String?): String {
        // Uses the same name as the final file, so the completed task's path can be turned back
        // into the final path.
        val buildFileName: String = buildFileName(tagPrefix, index, lrc = lrc)
        return FileUtils.getTempDir(App.INSTANCE.applicationContext).getAbsolutePath() + File.separator + buildFileName
    }


    /**
     * Checks each URL's final file by its index in the full list and keeps the URLs whose file is
     * missing.
     */
    private fun filterNewUrls(tagPrefix: String?, downloadUrlList: ArrayList<String>?): ArrayList<String> {
        val newUrls = ArrayList<String>()
        if (tagPrefix.isNullOrEmpty()) {
            return newUrls
        }
        downloadUrlList
            ?.forEachIndexed { index, lrc ->
                val filepath =  resolveDownloadPath(buildFileName(tagPrefix, index, lrc))
                if (!File(filepath).exists()) {
                    newUrls.add(lrc)
                }
            }
        return newUrls
    }

    /**
     * Creates the bgm folder on first use, so the returned path's parent directory has been
     * requested.
     */
    private fun buildBgmFilePath(fileName: String): String {
        val path = MediaFileUtils.getDownloadDirectory(App.INSTANCE)
        val movieDir = File(path, AppConfig.getAppShowName() + "/bgm")
        if (!movieDir.exists()) {
            movieDir.mkdirs()
        }
        return File(movieDir, fileName).absolutePath
    }

    /**
     * Takes the last path segment, so a temp path such as tempdir/song_b.lrc gives song_b.lrc; a
     * null input gives null.
     */
    private fun extractFileName(url : String?) : String? {
        return url?.let {
            val uri = Uri.parse(it)
            uri.lastPathSegment
        }
    }

    private fun moveAndScan(
        cachePath: String,
        task: BaseDownloadTask
    ): Boolean {
        // The temp file is deleted whether or not the copy succeeded; only the copy result decides
        // success.
        val result = FileUtils.copyFile(task.targetFilePath, cachePath)
        FileUtils.deleteRecursively(task.targetFilePath)
        // 刷新媒体库
        MediaScannerConnection.scanFile(App.INSTANCE, arrayOf(cachePath), null, null)
        return result
    }

    inner class DownloadListener(val percentMap: HashMap<Int, Int>) : FileDownloadListener() {
        /**
         * Ids of tasks whose file has been moved; being a set, a repeated completion for the same
         * task is counted once.
         */
        private val savedIds = HashSet<Int>()

        override fun completed(task: BaseDownloadTask?) {
            "${task?.tag} <---> ${task?.targetFilePath} download complete!!!"
            task?.let {
                // The move runs on an io thread and its result is handled on the main thread; the
                // subscription is handed to addDisposable.
                addDisposable(Observable.fromCallable(DownloadCheckCallable(it)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    OnSuccessConsumer(it),
                    OnErrorConsumer()
                ))
            }
        }

        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            stopPlayback()
            view?.downloadError()
        }

        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

        }

        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

        }

        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            task?.let {
                "${it.getTag()}" + "<--->$soFarBytes<--->$totalBytes<--->${Thread.currentThread().name}"
                // Each task's share is capped at 70 divided by the task count. Example: 2 tasks,
                // 50 of 100 bytes: 50*100*0.7/(100*2) = 17.5, which rounds to 18.
                // An unknown size (no content length) gives no share until the task completes.
                if (totalBytes <= 0) return@let
                val percentFloat = (soFarBytes * 100f * 0.7f / (totalBytes * getTasks().size))
                "downloadpercent: ${it.getId()}<--->${percentFloat.roundToInt()}"
                // Replaces this task's earlier share rather than adding to it, so the total
                // reflects only the latest callback per task.
                percentMap[it.getId()] = percentFloat.roundToInt()
                view?.updateProgress(percentMap.computeTotalProgress())
            }

        }

        override fun warn(task: BaseDownloadTask?) {
        }

        /**
         * Adds the base of 25 to all task shares and caps the total at 100; e.g. with 2 tasks, one
         * finished at 50 and one at 18, the total is 93.
         */
        private fun Map<Int, Int>.computeTotalProgress(): Int {
            return (25 + this.values.sum()).run {
                if (this > 100) {
                    100
                }else {
                    this
                }
            }
        }

        inner class DownloadCheckCallable(private val task: BaseDownloadTask) : Callable<Boolean> {
            override fun call(): Boolean {
                // Rebuilds the final path from the temp file's name, which matches
                // resolveDownloadPath(buildFileName(...)) in saveLyrics.
                return moveAndScan(
                   this@BgmDownloadPresenter.resolveDownloadPath(extractFileName(task.getPath())),
                    task
                )
            }
        }

        inner class OnSuccessConsumer(private val task: BaseDownloadTask) : Consumer<Boolean> {
            override fun accept(success: Boolean) {
                if (success) {
                    // A finished task's share becomes 100 divided by the task count, e.g. 50 for
                    // each of 2 tasks; with 3 tasks, 33 each plus 25 gives 124, which is capped to
                    // 100.
                    percentMap[task.getId()] = (100f / getTasks().size).roundToInt()
                    view?.updateProgress(percentMap.computeTotalProgress())
                    savedIds.add(task.getId())
                    var isAllSuccess = savedIds.size == getTasks().size
                    getTasks().forEach {
                        // Completion is reported only once every task in the batch has status -3
                        // and has been saved.
                        if (it.getStatus().toInt() != -3) {
                            isAllSuccess = false
                        }
                    }
                    if (isAllSuccess) {
                        view?.downloadComplete()
                    }
                } else {
                    // A failed move is handled like a download error.
                    stopPlayback()
                    view?.downloadError()
                }
            }
        }

        inner class OnErrorConsumer : Consumer<Throwable> {
            override fun accept(error: Throwable) {
                // An exception thrown while moving ends the batch the same way as a download
                // error.
                stopPlayback()
                view?.downloadError()
            }
        }
    }
}
