/*
 * Downloads a list of media URLs into a "ditto" folder under the app's download directory and
 * reports progress to a DittoDownloadView. addDitto skips files that already exist and queues the
 * rest to download one after another into a temp directory, all through one DittoDownloadListener.
 * When a task completes, its file is copied to the final path on an io thread, the temp file is
 * deleted and the new file is media-scanned, and the result is handled on the main thread. Any
 * download or copy error pauses the whole batch through loadDitto and reports downloadError. The
 * shared tasks list is cleared by every addDitto call.
 */
package com.quasato.lorrenia.capturelib.ditto

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.media.MediaScannerConnection
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.UrlUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.utils.MediaFileUtils
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.Callable
import kotlin.math.roundToInt

class DittoDownloadPresenter : DittoPresenter() {

    /**
     * Holds only the current batch, and its size is the divisor in every progress calculation.
     */
    private val tasks: ArrayList<BaseDownloadTask>

    @SuppressLint("UseSparseArrays")
    inner class DittoDownloadListener(val percentMap: HashMap<Int, Int>) : FileDownloadListener() {
        // A set, so a task that completes twice is counted once toward completion.
        private val verifiedIds = HashSet<Int>()

        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        }

        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            // An error on one task pauses every task in the batch before the view is told.
            loadDitto()
            view?.downloadError()
        }

        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            if (task == null)
                return
            "${task.tag}<--->$soFarBytes<--->$totalBytes<--->${Thread.currentThread().name}"

            // 总进度 * 0.7
            val percent: Float = (soFarBytes * 100f * 0.7f) / (totalBytes * tasks.size)
            "downloadpercent: ${task.id}<--->${percent.roundToInt()}"
            // Downloading takes at most 70 points, split across tasks: with 2 tasks at 50 of 100
            // bytes, 50*100*0.7/(100*2) = 17.5, stored as 18.
            percentMap[task.id] = percent.roundToInt()
            view?.updateProgress(calculateProgress())
        }

        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        }

        override fun completed(task: BaseDownloadTask?) {
            "${task?.tag} <---> ${task?.targetFilePath} download complete!!!"
            if (task != null) {
                // Copying runs off the main thread, the result returns to it, and the subscription
                // goes to addDisposable.
                addDisposable(
                    Observable.fromCallable(VerifyFileCallable(task))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SuccessConsumer(task), ErrorConsumer())
                )
            }
        }

        override fun warn(task: BaseDownloadTask?) {
        }

        // Adds the fixed 25 points from addDitto to every stored share and caps the sum at 100: 25
        // + 18 + 18 gives 61.
        private fun calculateProgress(): Int {
            var progress = 0
            var addition = 25
            percentMap.values.forEach {
                addition += it
            }
            progress += addition
            return if (progress > 100) 100 else progress
        }

        inner class VerifyFileCallable(private val task: BaseDownloadTask) : Callable<Boolean> {

            override fun call(): Boolean {
                return checkFile()
            }

            private fun checkFile(): Boolean {
                // The final file takes the temp file's name, which buildFileName made, so it
                // matches the paths from getDittoList.
                return verifyAndScanFile(buildTargetPath(task.filename), task)
            }
        }

        inner class SuccessConsumer(private val task: BaseDownloadTask) : Consumer<Boolean> {
            override fun accept(verified: Boolean) {
                onVerified(verified)
            }

            private fun onVerified(verified: Boolean) {
                if (verified) {
                    // A verified task's share becomes its full portion of 100, e.g. 33 for 3
                    // tasks; the total can go past 100 and is then capped.
                    percentMap[task.id] = (100f / tasks.size).roundToInt()
                    view?.updateProgress(calculateProgress())
                    verifiedIds.add(task.id)
                    // Starts true only if every task in the batch has been verified.
                    var statusOk = verifiedIds.size == tasks.size
                    tasks.forEach {
                        // Completion is reported only when every task in the batch has status -3
                        // and has been verified, not just the one verified here.
                        if (it.status.toInt() != -3) {
                            statusOk = false
                        }
                    }
                    if (statusOk) {
                        view?.downloadComplete()
                    }
                } else {
                    // A failed copy is handled the same way as a download error.
                    loadDitto()
                    view?.downloadError()
                }
            }
        }

        inner class ErrorConsumer : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                onError(throwable)
            }

            private fun onError(throwable: Throwable) {
                loadDitto()
                view?.downloadError()
            }
        }
    }

    /**
     * Gives "<name>_<index>.<extension>", e.g. "clip_2.mp4"; a null or empty name is replaced by
     * the current time in milliseconds.
     */
    private fun buildFileName(name: String?, index: Int, url: String): String = "${if (name.isNullOrEmpty())
            System.currentTimeMillis().toString() else name}_${index}.${UrlUtils.getExtension(url)}"

    private fun buildTargetPath(name: String?): String {
        val fileName = name ?: System.currentTimeMillis().toString()
        return getDownloadFilePath(fileName)
    }

    private fun buildTempPath(name: String?, index: Int, url: String): String =
            "${FileUtils.getTempDir(App.INSTANCE.applicationContext).absolutePath}${File.separator}${buildFileName(name, index, url)}"

    /**
     * Pauses all tasks in the batch; both error paths call it.
     */
    override fun loadDitto() {
        tasks.forEach {
            it.pause()
        }
    }

    /**
     * True when nothing is left to download, which includes the case of a null or empty name.
     */
    override fun removeDitto(name: String?, urls: ArrayList<String>?): Boolean {
        return filterUndownloaded(name, urls).isEmpty()
    }

    /**
     * Lists the expected final paths by the same naming as addDitto, whether or not the files
     * exist yet.
     */
    override fun getDittoList(name: String?, urls: ArrayList<String>?): List<String> {
        return urls?.mapIndexed { index, url ->
            buildTargetPath(buildFileName(name, index, url))
        } ?: emptyList()
    }

    private fun filterUndownloaded(name: String?, urls: ArrayList<String>?): ArrayList<String> {
        val files = ArrayList<String>()
        // Without a name, no path can be built, so nothing counts as missing.
        if (name.isNullOrEmpty())
            return files
        urls?.forEachIndexed { index, url ->
            val suffix = UrlUtils.getExtension(url)
            val file = File(buildTargetPath("${name}_$index.$suffix"))
            if (!file.exists()) {
                files.add(url)
            }
        }
        return files
    }

    override fun addDitto(name: String?, urls: ArrayList<String>?) {
        // The 25 here is the base that calculateProgress adds.
        view?.updateProgress(25)
        if (ListUtils.isEmpty(urls)) {
            view?.downloadComplete()
            return
        }
        // Tasks from an earlier call are dropped before the new batch is built.
        tasks.clear()

        val filteredUrls = filterUndownloaded(name, urls)
        if (filteredUrls.isEmpty()) {
            view?.downloadComplete()
            return
        }

        // Missing files keep their index in urls, so their names match getDittoList and
        // finished files are not overwritten.
        urls?.forEachIndexed { index, url ->
            if (File(buildTargetPath(buildFileName(name, index, url))).exists())
                return@forEachIndexed
            "filepath:" + buildTempPath(name, index, url)
            // The tag holds the URL's index, and the download goes to the temp directory, not to
            // the final folder.
            val task = FileDownloader.getImpl().create(url).setTag(index).setPath(buildTempPath(name, index, url))
            tasks.add(task)
        }
        val percentMap = HashMap<Int, Int>()
        val listener = DittoDownloadListener(percentMap)
        val queueSet = FileDownloadQueueSet(listener)
        // Limits each task to about 50 progress callbacks and retries a failed task once before
        // error is called.
        queueSet.setCallbackProgressTimes(50)
        queueSet.setAutoRetryTimes(1)
        queueSet.downloadSequentially(tasks)
        queueSet.start()
    }

    init {
        tasks = ArrayList()
    }

    fun getTasks(): ArrayList<BaseDownloadTask> {
        return tasks
    }

    private fun verifyAndScanFile(path: String, task: BaseDownloadTask): Boolean {
        // The copy result is the verification result; the temp file is deleted even if the copy
        // failed.
        val verified = FileUtils.copyFile(task.targetFilePath, path)
        FileUtils.deleteRecursively(task.targetFilePath)
        MediaScannerConnection.scanFile(App.INSTANCE, arrayOf(path), null, null)
        return verified
    }

    /**
     * Creates "<app name>/ditto" under the download directory if it is missing.
     */
    private fun getDownloadFilePath(fileName: String): String {
        val root = MediaFileUtils.getDownloadDirectory(App.INSTANCE)
        val folderName = AppConfig.getAppShowName()
        val rootFile = File(root, "$folderName/ditto")
        if (!rootFile.exists()) {
            rootFile.mkdirs()
        }
        val file = File(rootFile, fileName)
        return file.absolutePath
    }
}
