/*
 * Downloads a list of media URLs, watermarks images and videos, and registers them with the device
 * gallery while reporting progress to a DownloadView. startDownload skips URLs whose saved file
 * already exists and queues one FileDownloader task per remaining URL into the app cache. It runs
 * them in parallel. DownloadListener turns byte counts into progress and saves each finished task
 * on an IO thread. It then reports on the main thread. The tasks list, the per-run percentMap
 * keyed by task id and the listener's savedIds set are shared across these callbacks, and progress
 * always starts from a base of 25 that startDownload reports first.
 */
package com.lorrenia.quasato.fragment

import android.graphics.Bitmap
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.UrlUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.diagnostics.WatermarkGenerator
import com.lorrenia.quasato.share.ShareFileHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable
import kotlin.collections.ArrayList
import kotlin.math.roundToInt

class VideoDownloadPresenter : com.lorrenia.quasato.fragment.BaseDownloadPresenter() {
    private val tasks: ArrayList<BaseDownloadTask> = ArrayList<BaseDownloadTask>()

    /**
     * Builds the type prefix, a millisecond timestamp, the index and the extension; e.g. an image
     * at index 2 whose extension is jpg gives IMG_<millis>_2.jpg. With isTemp a second timestamp
     * is added, read by a separate clock call.
     */
    private fun buildFileName(index: Int, url: String, isTemp: Boolean = false): String {
        val s = StringBuilder()
        val timestamp = System.currentTimeMillis().toString()
        if (UrlUtils.isImage(url)) {
            s.append("IMG_")
        }
        if (UrlUtils.isVideo(url)) {
            s.append("VID_")
        }
        if (isTemp) {
            s.append(System.currentTimeMillis().toString()).append("_")
        }
        s.append(timestamp).append("_")

        s.append(index).append(".").append(UrlUtils.getExtension(url))

        return s.toString()
    }

    /**
     * A null filename falls back to the current time in milliseconds.
     */
    private fun buildDcimPath(filename: String?): String {
        val timestamp = System.currentTimeMillis().toString()
        val name = filename ?: timestamp
        return ShareFileHelper.getCacheFilePath(name)
    }

    /**
     * Download target in the app cache dir, not the saved-file location.
     */
    private fun buildTempPath(index: Int, url: String, isTemp: Boolean = false): String {
        val cacheDir = FileUtils.getCacheDir(App.INSTANCE.applicationContext)
        val s = StringBuilder()
        s.append(cacheDir.absolutePath)
        s.append(File.separator)
        s.append(buildFileName(index, url, isTemp))
        return s.toString()
    }

    /**
     * Checks for a name made of prefix, position and extension, without the timestamp
     * buildFileName adds. A null list gives an empty result.
     */
    private fun filterUndownloaded(urls: ArrayList<String>?): ArrayList<String> {
        val result = ArrayList<String>()
        urls?.let { list ->
            val limit = list.size - 1
            for (index in 0..limit) {
                val url = list[index]
                val filename = StringBuilder()
                if (UrlUtils.isImage(url)) {
                    filename.append("IMG_")
                }
                if (UrlUtils.isVideo(url)) {
                    filename.append("VID_")
                }
                filename.append(index).append(".").append(UrlUtils.getExtension(url))
                val file = File(buildDcimPath(filename.toString()))
                if (!file.exists()) {
                    result.add(url)
                }
            }
        }
        return result
    }

    /**
     * Reports the base 25 before anything else, so calculateProgress starts from the same value.
     */
    override fun startDownload(urls: ArrayList<String>?) {
        this.view?.updateProgress(25)
        if (ListUtils.isEmpty(urls)) {
            this.view?.downloadComplete()
            return
        }
        // Cleared so pauseAll and the progress divisor only see this run's tasks.
        tasks.clear()
        val undownloadedList = filterUndownloaded(urls)
        if (undownloadedList.isEmpty()) {
            this.view?.downloadComplete()
            return
        }
        // Indices here count positions in the filtered list, not the caller's list, and are also
        // set as each task's tag.
        val limit = undownloadedList.size - 1
        for (index in 0..limit) {
            val url = undownloadedList[index]
            "filepath:" + buildTempPath(index, url)
            tasks.add(FileDownloader.getImpl().create(url).setTag(index).setPath(buildTempPath(index, url)))
        }
        val percentMap = HashMap<Int, Int>()
        val queueSet = FileDownloadQueueSet(DownloadListener(percentMap))
        // At most 50 progress callbacks per task, with one automatic retry on failure.
        queueSet.setCallbackProgressTimes(50)
        queueSet.setAutoRetryTimes(1)
        queueSet.downloadTogether(tasks)
        queueSet.start()
    }

    override fun pauseAll() {
        for (task in tasks) {
            task.pause()
        }
    }

    /**
     * True for a null or empty list too, since nothing is left to download.
     */
    override fun isAllDownloaded(urls: ArrayList<String>?): Boolean {
        return filterUndownloaded(urls).isEmpty()
    }

    /**
     * Indexes the caller's full list and stamps the current time into every name.
     */
    override fun buildDcimPaths(urls: ArrayList<String>?): List<String> {
        return urls?.let { list ->
            list.mapIndexed { index, url ->
                buildDcimPath(buildFileName(index, url, false))
            }
        } ?: emptyList()
    }

    /**
     * Static images are loaded, copied, watermarked with empty text, and saved to filepath before
     * gallery registration. Videos are watermarked into filepath, and the raw download goes to the
     * gallery if that fails. Any other type is registered unchanged. The inner val result shadows
     * the outer one, so only the static-image branch can return false. The downloaded file and
     * filepath are deleted after whichever branch ran.
     */
    private fun saveTaskToFile(filepath: String, task: BaseDownloadTask): Boolean {
        var result = true
        if (UrlUtils.isStaticImage(task.url)) {
            val loadedBitmap = BitmapUtils2.loadBitmapFromPath(task.targetFilePath)
            val bitmapCopy = Bitmap.createBitmap(loadedBitmap)
            val watermarkedBitmap = WatermarkGenerator.drawWatermark(bitmapCopy, "")
            result = BitmapUtils.saveBitmap(watermarkedBitmap, filepath)
            BitmapUtils2.recycleBitmap(watermarkedBitmap)
            MediaFileUtils.saveImageToGallery(App.INSTANCE, filepath)
        } else if (UrlUtils.isVideo(task.url)) {
            val sourcePath = task.targetFilePath
            val result = WatermarkGenerator.addWatermarkVideo(sourcePath, null, 0L, null, filepath)
            if (result) {
                MediaFileUtils.saveVideoToGallery(App.INSTANCE, filepath)
                FileUtils.deleteRecursively(filepath)
            } else {
                MediaFileUtils.saveVideoToGallery(App.INSTANCE, task.targetFilePath)
            }
        } else {
            MediaFileUtils.saveImageToGallery(App.INSTANCE, task.targetFilePath)
        }
        FileUtils.deleteRecursively(task.targetFilePath)
        FileUtils.deleteRecursively(filepath)
        return result
    }

    /**
     * One listener per run; savedIds records task ids whose save succeeded.
     */
    inner class DownloadListener(private val percentMap: HashMap<Int, Int>) : FileDownloadListener() {
        private val savedIds = HashSet<Int>()

        /**
         * Saving runs off the main thread, and its result comes back on the main thread through a
         * disposable tracked by addDisposable.
         */
        override fun completed(task: BaseDownloadTask?) {
            "${task?.tag} <---> ${task?.targetFilePath} download complete!!!"
            if (task != null) {
                addDisposable(Observable
                        .fromCallable(FileSaveCallable(task))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SaveResultConsumer(task), SaveErrorConsumer()))
            }
        }

        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        }

        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        }

        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            task?.let { itTask ->
                "${itTask.tag}<--->$soFarBytes<--->$totalBytes<--->${Thread.currentThread().name}"
                // The download phase gives each of n tasks up to 70/n points. E.g. halfway through
                // one of 2 tasks: 0.5 * 100 * 0.7 / 2 = 17.5, which rounds to 18.
                // An unknown size (no content length) gives no share until the task completes.
                if (totalBytes <= 0) return@let
                val downloadpercent = soFarBytes * 100f * 0.7f / (totalBytes * tasks.size)
                "downloadpercent: ${itTask.id}<--->${downloadpercent.roundToInt()}"

                // Overwritten per task id, so each task counts only its latest share.
                percentMap[itTask.id] = downloadpercent.roundToInt()
                this@VideoDownloadPresenter.view?.updateProgress(calculateProgress())
            }
        }

        /**
         * A single failing task pauses every task in the run.
         */
        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            pauseAll()
            this@VideoDownloadPresenter.view?.downloadError()
        }

        override fun warn(task: BaseDownloadTask?) {
        }

        /**
         * Adds the base 25 to every task's share and caps the sum at 100. E.g. with 2 tasks, one
         * saved (50) and one halfway (18), it gives 25 + 50 + 18 = 93.
         */
        private fun calculateProgress(): Int {
            var progress = 25
            for (percent in percentMap.values) {
                progress += percent
            }
            return if (progress > 100) 100 else progress
        }

        /**
         * Names the saved file after the task's downloaded file name, so it follows the temp name,
         * timestamp included.
         */
        inner class FileSaveCallable(private val task: BaseDownloadTask) : Callable<Boolean> {
            private fun saveTask(): Boolean {
                val filepath = buildDcimPath(task.filename)
                return saveTaskToFile(filepath, task)
            }

            override fun call(): Boolean {
                return saveTask()
            }
        }

        inner class SaveResultConsumer(private val task: BaseDownloadTask) : Consumer<Boolean> {
            override fun accept(it: Boolean) {
                if (it) {
                    // The saved task's share becomes 100/n rounded, e.g. 33 for 3 tasks, giving 25
                    // + 99, which calculateProgress caps at 100.
                    percentMap[task.id] = (100f / tasks.size).roundToInt()
                    this@VideoDownloadPresenter.view?.updateProgress(calculateProgress())
                    savedIds.add(task.id)
                    // downloadComplete fires only when every task in tasks has status -3 and has
                    // been saved.
                    var hasError = savedIds.size == tasks.size
                    // -3 is the completed status of a download task
                    for (itask in tasks) {
                        if (itask.status != FileDownloadStatus.completed) {
                            hasError = false
                        }
                    }
                    if (hasError) {
                        this@VideoDownloadPresenter.view?.downloadComplete()
                    }
                } else {
                    // A false result from saveTaskToFile stops the whole run and reports an error.
                    pauseAll()
                    this@VideoDownloadPresenter.view?.downloadError()
                }
            }
        }

        inner class SaveErrorConsumer : Consumer<Throwable> {
            /**
             * Exceptions thrown while saving, such as from bitmap loading, arrive here on the main
             * thread and end the run like a failed save.
             */
            override fun accept(it: Throwable) {
                pauseAll()
                this@VideoDownloadPresenter.view?.downloadError()
            }
        }
    }


}
