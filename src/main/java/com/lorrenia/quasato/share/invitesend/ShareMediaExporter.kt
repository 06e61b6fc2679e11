/*
 * Downloads shared media into the app temp directory with FileDownloader queues. When a download
 * finishes, the file is turned into a gallery file on an RxJava io thread, and progress,
 * completion or error is reported to the presenter's view on the main thread. saveShareRecord
 * queues the coverUrl file tagged "video_url" and, in product config, a "trail_url" clip and
 * sometimes a "cover_url" image, all downloaded together; MergeTaskListener waits until every task
 * is done, then copies or FFmpeg-merges them. shareToPlatform queues only URLs whose gallery file
 * is missing, downloads them one after another, and SaveTaskListener watermarks and saves each
 * one. Both flows read the shared tasks list for tag lookups, progress shares and pausing, so it
 * must be filled before the queue starts.
 */
package com.lorrenia.quasato.share.invitesend

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.UrlUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.diagnostics.WatermarkGenerator
import com.lorrenia.quasato.ffmpeg.FFmpegUtils
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.SharePresenter
import com.lorrenia.quasato.share.VideoShareHelper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * 分享媒体文件导出器
 */
class ShareMediaExporter : SharePresenter() {

    /**
     * Holds the current flow's download tasks and is cleared at the start of each flow. Listeners
     * divide progress by its size and search it by tag, so replacing its contents mid-download
     * changes both the progress shares and the lookups.
     */
    val tasks = arrayListOf<BaseDownloadTask>()

    /**
     * 保存媒体文件到相册
     */
    override fun saveShareRecord(baseName: String?, duration: Long, coverUrl: String?) {
        // The bar starts at 25 before anything downloads; each listener's getProgress also starts
        // from 25 and adds per-task shares on top.
        view?.updateProgress(25)
        // With a null or empty coverUrl the view is told the download is complete and nothing
        // else runs.
        if (coverUrl.isNullOrEmpty()) {
            view?.downloadComplete()
            return
        }
        // Cleared so that tag lookups and progress shares see only this call's tasks.
        tasks.clear()
        // The coverUrl download is tagged "video_url" with index 0 and isMerge true, so its name
        // carries a millisecond prefix, e.g. "VID_<millis>_clip_0.<ext>" for a video URL and title
        // "clip".
        coverUrl?.let {
            tasks.add(FileDownloader.getImpl()
                .create(coverUrl)
                .setTag("video_url")
                .setPath(buildTempFilePath(baseName, 0, coverUrl, true)))
        }
        // Extra downloads happen only when AppConfig.isProduct() is true. The same flag becomes
        // the listener's merge switch, which chooses exportVideo over a plain copy and a 40%
        // rather than 70% download weight.
        val useCover = AppConfig.isProduct()
        // Stays null unless both ShareHelper lookups return non-null; exportVideo treats null as a
        // plain copy of the "video_url" file.
        var isImageMedia: Boolean? = null
        if (useCover) {
            val videoUrl = ShareHelper.getVideoAndCover(baseName)
            if (videoUrl != null) {
                val isVideoMedia = ShareHelper.isVideoMedia(baseName)
                if (isVideoMedia != null) {
                    isImageMedia = !isVideoMedia
                    // Video media adds only the pair's first URL as "trail_url" (index 1). Image
                    // media adds it and also the second URL as "cover_url" (index 2). The list
                    // therefore holds one, two or three tasks.
                    if (isVideoMedia) {
                        tasks.add(FileDownloader.getImpl()
                            .create(videoUrl.first)
                            .setTag("trail_url")
                            .setPath(buildTempFilePath(baseName, 1, videoUrl.first, false)))
                    } else {
                        tasks.add(FileDownloader.getImpl()
                            .create(videoUrl.first)
                            .setTag("trail_url")
                            .setPath(buildTempFilePath(baseName, 1, videoUrl.first, false)))
                        tasks.add(FileDownloader.getImpl()
                            .create(videoUrl.second)
                            .setTag("cover_url")
                            .setPath(buildTempFilePath(baseName, 2, videoUrl.second, false)))
                    }
                }
            }
        }
        val percentMap = HashMap<Int, Int>()
        // Shared mutable flag. MergeTaskListener sets it once every task is done, and each
        // MergeCallable and MergeResultConsumer reads it when constructed to decide whether it
        // owns the final export.
        val isCompleted = Ref.BooleanRef()
        isCompleted.element = false
        val queueTarget = MergeTaskListener(this, isCompleted, useCover, duration, isImageMedia, percentMap)
        val queueSet = FileDownloadQueueSet(queueTarget)
        // Progress is reported at most 50 times per task, and a failing task is retried once
        // before error is called.
        queueSet.setCallbackProgressTimes(50)
        queueSet.setAutoRetryTimes(1)
        // Tasks run in parallel, so completed can arrive in any order; the all-done check, not
        // arrival order, picks the callback that exports.
        queueSet.downloadTogether(tasks)
        queueSet.start()
    }

    override fun shareToPlatform(
        title: String?,
        videoUrl: String?,
        duration: Long,
        coverUrl: String?,
        mediaUrlList: ArrayList<String>?
    ) {
        view?.updateProgress(25)
        if (ListUtils.isEmpty(mediaUrlList)) {
            view?.downloadComplete()
        }
        tasks.clear()
        // Indexes below count positions in mediaUrlList; URLs not in the filtered list are skipped.
        val params = filterNewFiles(title, mediaUrlList)
        if (params.isEmpty()) {
            view?.downloadComplete()
        }
        // Iterates over the original positions so each name keeps the URL's index in mediaUrlList,
        // matching getSharePaths and filterNewFiles. For example, with [a.jpg, b.mp4] where only
        // b.mp4 is new, a single task tagged 1 is queued with a name ending in "_1.mp4".
        for (idx in 0..((mediaUrlList?.size ?: 0) - 1)) {
            val url = mediaUrlList?.get(idx) ?: continue
            if (!params.contains(url)) continue
            "filepath:" + buildTempFilePath(title, idx, url, false)
            tasks.add(FileDownloader.getImpl()
                .create(url)
                .setTag(idx)
                .setPath(buildTempFilePath(title, idx, url, false)))
        }
        val percentMap = HashMap<Int, Int>()
        // The listener keeps these values for exportSingleTask, which runs once per completed
        // download.
        val queueTarget = SaveTaskListener(this, videoUrl, duration, coverUrl, percentMap)
        val queueSet = FileDownloadQueueSet(queueTarget)
        queueSet.setCallbackProgressTimes(50)
        queueSet.setAutoRetryTimes(1)
        // One task downloads at a time, while each finished file is exported on an io thread.
        queueSet.downloadSequentially(tasks)
        queueSet.start()
    }

    /**
     * True when nothing needs downloading: every gallery file already exists, or the title is null
     * or empty, which makes filterNewFiles return an empty list.
     */
    override fun isPlatformAvailable(title: String?, mediaUrlList: ArrayList<String>?): Boolean = filterNewFiles(title, mediaUrlList).isEmpty()

    override fun getSharePaths(title: String?, mediaUrlList: ArrayList<String>?): List<String> {
        if (mediaUrlList == null) return emptyList()
        // Names are built with isMerge false, the same way as the shareToPlatform downloads. For
        // example, title "clip", index 2 and a jpg image URL give the DCIM path for
        // "IMG_clip_2.jpg".
        return mediaUrlList.mapIndexed { index, url -> getDcimFilePath(buildFileName(title, index, url, false)) }
    }

    /**
     * 暂停所有下载任务
     */
    override fun initShare() {
        // Pauses every task in the current list; the error handlers call it to stop the rest of a
        // queue.
        tasks.forEach { task -> task.pause() }
    }

    /**
     * 构建文件名
     *
     * [isMerge]为true时为merge文件
     */
    private fun buildFileName(fileName: String?, index: Int, url: String, isMerge: Boolean): String {
        val fileNameBuilder = StringBuilder()
        // A null or empty name falls back to the current millis, so repeated calls produce
        // different names.
        val baseName = if (fileName.isNullOrEmpty()) System.currentTimeMillis().toString() else fileName
        // The prefix depends only on UrlUtils: a URL matching both checks gets "IMG_VID_", and one
        // matching neither gets no prefix.
        if (UrlUtils.isImage(url)) fileNameBuilder.append("IMG_")
        if (UrlUtils.isVideo(url)) fileNameBuilder.append("VID_")
        if (isMerge) fileNameBuilder.append(System.currentTimeMillis().toString() + "_")
        fileNameBuilder.append(baseName)
        // Resulting shape: [IMG_|VID_][millis_]base_index.ext.
        fileNameBuilder.append("_" + index + "." + UrlUtils.getExtension(url))
        return fileNameBuilder.toString()
    }

    /**
     * A null name is replaced by the current millis before the DCIM path is built.
     */
    private fun getDcimFilePath(url: String?): String = VideoShareHelper.getDCIMPath(url ?: System.currentTimeMillis().toString())

    private fun buildTempFilePath(title: String?, index: Int, url: String, isMergeFile: Boolean): String =
        FileUtils.getTempDir(App.INSTANCE.applicationContext).absolutePath + File.separator + buildFileName(title, index, url, isMergeFile)

    /**
     * Gives a fixed name inside the same temp directory as the downloads; exportVideo uses it for
     * its FFmpeg intermediates.
     */
    private fun getTempFilePath(tempVideo: String): String =
        FileUtils.getTempDir(App.INSTANCE.applicationContext).absolutePath + File.separator + tempVideo

    /**
     * 过滤出相册中尚未存在的文件
     */
    private fun filterNewFiles(title: String?, mediaUrlList: ArrayList<String>?): ArrayList<String> {
        val temps = arrayListOf<String>()
        // An empty title yields an empty list, which makes isPlatformAvailable true and leaves
        // shareToPlatform with nothing to queue.
        if (title.isNullOrEmpty()) return temps
        mediaUrlList?.forEachIndexed { index, videoUrl ->
            val fileNameBuilder = StringBuilder()
            if (UrlUtils.isImage(videoUrl)) fileNameBuilder.append("IMG_")
            if (UrlUtils.isVideo(videoUrl)) fileNameBuilder.append("VID_")
            // Rebuilds the buildFileName pattern with isMerge false and the raw title. A URL is
            // kept only when that DCIM file does not exist.
            fileNameBuilder.append("${title}_${index}.${UrlUtils.getExtension(videoUrl)}")
            if (!File(getDcimFilePath(fileNameBuilder.toString())).exists()) {
                temps.add(videoUrl)
            }
        }
        return temps
    }

    /**
     * The task's tag is compared with a String; returns the first match, or null.
     */
    private fun findTaskByTag(tag: String): BaseDownloadTask? = tasks.find { task -> task.tag == tag }

    /**
     * 保存视频至相册
     */
    private fun saveVideoToGallery(path: String): Boolean {
        // Returns false when no "video_url" task exists. The scan result is only logged by
        // MediaScanListener.
        var isSaveSuccess = false
        val trailTask = findTaskByTag("video_url")
        trailTask?.let {
            isSaveSuccess = FileUtils.copyFile(trailTask.targetFilePath, path)
            // Success is taken from the copy. The temp download is deleted and the media scan
            // runs only when the copy succeeded.
            if (isSaveSuccess) FileUtils.deleteRecursively(trailTask.targetFilePath)
        }
        if (isSaveSuccess) {
            MediaScannerConnection.scanFile(App.INSTANCE, arrayOf(path), null, MediaScanListener)
        }
        return isSaveSuccess
    }

    /**
     * Chooses the export by isImage. With null it copies the "video_url" file. With true it
     * renders the cover into a card, merges it with the "video_url" file, and appends the trail
     * with a watermark. With false it appends the trail to the "video_url" file, or copies that
     * file when no trail exists.
     */
    private fun exportVideo(path: String, duration: Long, isImage: Boolean?, progressListener: FFmpegUtils.FFmpegProgressListener): Boolean {
        var isSaveSuccess = false
        when {
            isImage == null -> {
                val videoTask = findTaskByTag("video_url")
                // The null case copies the file without deleting the temp download.
                isSaveSuccess = videoTask?.run { FileUtils.copyFile(targetFilePath, path) } ?: false
            }
            isImage -> {
                val coverTask = findTaskByTag("cover_url")
                val videoTask = findTaskByTag("video_url")
                val trailTask = findTaskByTag("trail_url")
                // The image branch needs all three tagged tasks; if any is missing it returns
                // false before touching files.
                if (coverTask == null || videoTask == null || trailTask == null) {
                    return false
                }
                // These fixed intermediate names are overwritten by each export that uses them.
                val mergeVideo = getTempFilePath("audio_merge_cover.mp4")
                val cover = getTempFilePath("cover_merge_cover.png")
                val targetOfCover = coverTask.targetFilePath
                // The downloaded cover is rendered as a 480x480 card showing the duration and
                // written as a PNG to cover. The source image is then deleted.
                renderSidCard(480, 480, targetOfCover, cover, duration, cover)
                FileUtils.deleteRecursively(targetOfCover)
                // The card PNG and the "video_url" file are merged into mergeVideo; the PNG is
                // deleted whether or not the merge succeeds.
                val isSuccess = FFmpegUtils.get().mergeAudioVideo(cover, videoTask.targetFilePath, mergeVideo)
                FileUtils.deleteRecursively(cover)
                if (isSuccess) {
                    val videoInfoCover = FFmpegUtils.get().getVideoInfo(trailTask.targetFilePath)
                    val videoSource = FFmpegUtils.get().getVideoInfo(mergeVideo)
                    // The merged video is the source and the trail's info is the appended part;
                    // FFmpeg timestamps flow to progressListener.
                    isSaveSuccess = FFmpegUtils.get().recordingAppendWasterMark(videoSource, videoInfoCover, path, progressListener)
                    coverTask.targetFilePath?.apply { FileUtils.deleteRecursively(this) }
                    FileUtils.deleteRecursively(trailTask.targetFilePath)
                    FileUtils.deleteRecursively(mergeVideo)
                }
            }
            else -> {
                val videoTask = findTaskByTag("video_url")
                val trailTask = findTaskByTag("trail_url")
                // Both tasks present means FFmpeg append; only "video_url" present means a copy;
                // otherwise the result is false. The branches that run delete their temp inputs
                // after use.
                isSaveSuccess = if (videoTask != null && trailTask != null) {
                    val videoTrail = FFmpegUtils.get().getVideoInfo(trailTask.targetFilePath)
                    val videoSource = FFmpegUtils.get().getVideoInfo(videoTask.targetFilePath)
                    val success = FFmpegUtils.get().recordingAppendWasterMark(videoSource, videoTrail, path, progressListener)
                    FileUtils.deleteRecursively(trailTask.targetFilePath)
                    FileUtils.deleteRecursively(videoTask.targetFilePath)
                    success
                } else if (videoTask != null) {
                    val success = FileUtils.copyFile(videoTask.targetFilePath, path)
                    FileUtils.deleteRecursively(videoTask.targetFilePath)
                    success
                } else {
                    false
                }
            }
        }
        // On success the output at path is first handed to MediaFileUtils.saveVideoToGallery and
        // then deleted, so the handoff must come first.
        if (isSaveSuccess) {
            MediaFileUtils.saveVideoToGallery(App.INSTANCE, path)
            FileUtils.deleteRecursively(path)
        }
        return isSaveSuccess
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun exportSingleTask(title: String?, duration: Long, coverUrl: String?, path: String, task: BaseDownloadTask): Boolean {
        var isSaveSuccess = true
        if (UrlUtils.isStaticImage(task.url)) {
            val bmpSrc = BitmapUtils2.loadBitmapFromPath(task.targetFilePath)
            // The watermark text is "@" followed by the title, or just "@" when the title is null.
            val bmpMerge = WatermarkGenerator.drawWatermark(Bitmap.createBitmap(bmpSrc), "@" + (title ?: ""))
            isSaveSuccess = BitmapUtils.saveBitmap(bmpMerge, path)
            BitmapUtils2.recycleBitmap(bmpMerge)
            MediaFileUtils.saveImageToGallery(App.INSTANCE, path)//保存图片
        } else if (UrlUtils.isVideo(task.url)) {
            val src = task.targetFilePath
            val res = WatermarkGenerator.addWatermarkVideo(src, title, duration, coverUrl, path)
            if (res) {//保存视频
                MediaFileUtils.saveVideoToGallery(App.INSTANCE, path)
                FileUtils.deleteRecursively(path)
            } else {
                MediaFileUtils.saveVideoToGallery(App.INSTANCE, task.targetFilePath)
            }
        } else {
            MediaFileUtils.saveImageToGallery(App.INSTANCE, task.targetFilePath)//保存图片
        }
        // Both the download and the export file are deleted whatever the branch did.
        FileUtils.deleteRecursively(task.targetFilePath)
        FileUtils.deleteRecursively(path)
        return isSaveSuccess
    }

    /**
     * 媒体库刷新监听
     */
    private object MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
        /**
         * Only logs the scanned path; nothing waits on this callback.
         */
        override fun onScanCompleted(path: String?, uri: Uri?) {
            Logger.log("onScanCompleted---->path:$path")
        }
    }

    /**
     * 图片添加识别码
     */
    private fun renderSidCard(width: Int, height: Int, logo: String?, musicCode: String, duration: Long, outputPath: String) {
        // Both image views receive the same decoded bitmap; the text comes from a string resource
        // formatted with the duration.
        val cardView = View.inflate(App.INSTANCE, R.layout.acw, null)
        val img = cardView.findViewById<ImageView>(R.id.h5)
        val blur = cardView.findViewById<ImageView>(R.id.h6)
        val sid = cardView.findViewById<TextView>(R.id.dtp)
        sid.text = ResourceUtils.getString(R.string.chg, duration.toString())
        val logoBitmap = BitmapFactory.decodeFile(logo)
        img.setImageBitmap(logoBitmap)
        blur.setImageBitmap(logoBitmap)
        // The view is rendered at the requested size, saved as a PNG, and both bitmaps are
        // recycled after saving.
        val bm = renderViewToBitmap(cardView, width, height)
        saveBitmapAsPng(bm, outputPath)
        bm.recycle()
        logoBitmap.recycle()
    }

    /**
     * view转bitmap
     */
    fun renderViewToBitmap(v: View, w: Int, h: Int): Bitmap {
        // The EXACTLY specs force a w×h size. Without measure and layout, an inflated view with no
        // parent has zero size and draws nothing.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val tempCanvas = Canvas(bmp)
        v.draw(tempCanvas)
        return bmp
    }

    /**
     * bitmap保存为png文件
     */
    private fun saveBitmapAsPng(bitmap: Bitmap?, fp: String) {
        try {
            val file = File(fp)
            val stream = FileOutputStream(file)
            // PNG is lossless, so the quality argument of 90 has no effect.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 90, stream)
            stream.flush()
            stream.close()
        } catch (e: Exception) {
            // The exception is logged and rethrown, so a failure inside exportVideo reaches
            // MergeErrorConsumer.
            e.printStackTrace()
            throw e
        }
    }

    /**
     * 合并
     */
    class MergeTaskListener(
        val exporter: ShareMediaExporter,
        var finished: Ref.BooleanRef,
        val merge: Boolean,
        val duration: Long,
        val isImage: Boolean?,
        val percentMap: HashMap<Int, Int>
    ) : FileDownloadListener() {

        /**
         * The first callback to find every task done sets finished to true, and any later callback
         * returns at once. Each callback schedules a MergeCallable, but only the one built after
         * finished became true exports; earlier ones return true and just raise progress.
         */
        override fun completed(task: BaseDownloadTask?) {
            if (finished.element) return
            finished.element = allTasksCompleted()

            task?.let {
                exporter.addDisposable(io.reactivex.Observable.fromCallable(MergeCallable(task, this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(MergeResultConsumer(task, this), MergeErrorConsumer(this)))
            }
        }

        /**
         * A failed task pauses the rest of the queue and reports an error to the view.
         */
        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            exporter.initShare()
            exporter.view?.downloadError()
        }

        override fun progress(task: BaseDownloadTask?, soFar: Int, total: Int) {
            if (task != null) {
                // Downloads get 40% of the bar in merge mode, leaving room for FFmpeg progress,
                // and 70% otherwise, split evenly across tasks. For example, with 3 tasks in merge
                // mode, a half-done task gives 0.5*100*0.4/3 ≈ 6.67, rounded to 7.
                val progress = if (merge) (soFar * 100f * 0.4f / (total * exporter.tasks.size)) else (soFar * 100f * 0.7f / (total * exporter.tasks.size))
                percentMap[task.id] = progress.roundToInt()
                exporter.view?.updateProgress(getProgress())
            }
        }

        override fun paused(task: BaseDownloadTask?, soFar: Int, total: Int) {}

        override fun pending(task: BaseDownloadTask?, soFar: Int, total: Int) {}

        override fun warn(task: BaseDownloadTask?) {}

        /**
         * 检查任务是否完成
         */
        private fun allTasksCompleted(): Boolean {
            // True only when every task's status equals -3; an empty list gives true.
            exporter.tasks.forEach { task ->
                if (task.status.toInt() != -3) {
                    return false
                }
            }
            return true
        }

        /**
         * Adds 25 to the sum of per-task shares and caps the result at 100. For example, three
         * merge tasks at 13 each give 25 + 39 = 64.
         */
        private fun getProgress(): Int {
            var progress = 25
            percentMap.values.forEach { progress += it }
            if (progress > 100) {
                progress = 100
            }
            return progress
        }

        private class MergeCallable(val task: BaseDownloadTask, val listener: MergeTaskListener) : Callable<Boolean> {
            /**
             * Read at construction, right after completed updates finished, so it records whether
             * this callback closed the set.
             */
            private val isLastTask = listener.finished.element

            override fun call(): Boolean {
                var isSaveSuccess = true
                if (isLastTask) {
                    val videoTask = listener.exporter.findTaskByTag("video_url")
                    val fileName = videoTask?.filename
                    // The output path is the DCIM path named after the "video_url" file. Merge
                    // mode runs exportVideo; otherwise the file is copied.
                    isSaveSuccess = if (listener.merge) {
                        val path = listener.exporter.getDcimFilePath(fileName)
                        listener.exporter.exportVideo(path,
                                             listener.duration,
                                             listener.isImage,
                                             object : FFmpegUtils.FFmpegProgressListener {
                                                 override fun onProgress(timestamp: Long) {
                                                     MainHandler.runOnUiThread(object : Runnable {
                                                         override fun run() {
                                                             // During FFmpeg work this task's entry is set to its
                                                             // full download share, e.g. 100/3*0.4 ≈ 13, and
                                                             // timestamp*0.3 is added and rounded. That sum is
                                                             // not covered by getProgress's cap.
                                                             listener.percentMap[task.id] = (100f / listener.exporter.tasks.size * 0.4f).roundToInt()
                                                             listener.exporter.view?.updateProgress((listener.getProgress() + timestamp * 0.3f).roundToInt())
                                                         }
                                                     })
                                                 }
                                             })
                    } else {
                        listener.exporter.saveVideoToGallery(listener.exporter.getDcimFilePath(fileName))
                    }
                }
                // Calls that are not the last one skip the export and return true, so their
                // consumer only raises progress.
                return isSaveSuccess
            }
        }

        private class MergeResultConsumer(val task: BaseDownloadTask, val listener: MergeTaskListener) : io.reactivex.functions.Consumer<Boolean> {
            private val isLastTask = listener.finished.element

            /**
             * The last task's success completes the view, any other success fills that task's
             * share, and false pauses all tasks and reports an error.
             */
            override fun accept(success: Boolean) {
                if (success) {
                    if (isLastTask) {
                        listener.exporter.view?.downloadComplete()
                    } else {
                        if (listener.merge)
                            listener.percentMap[task.id] = (100f / listener.exporter.tasks.size * 0.4f).roundToInt()
                        else listener.percentMap[task.id] = (100f / listener.exporter.tasks.size).roundToInt()
                        listener.exporter.view?.updateProgress(listener.getProgress())
                    }
                } else {
                    listener.exporter.initShare()
                    listener.exporter.view?.downloadError()
                }
            }
        }

        /**
         * Exceptions thrown by the callable land here, pausing all tasks and reporting an error.
         */
        private class MergeErrorConsumer(val listener: MergeTaskListener) : io.reactivex.functions.Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                listener.exporter.initShare()
                listener.exporter.view?.downloadError()
            }
        }

    }

    /**
     * Exports each shareToPlatform download independently as soon as it completes, using the
     * title, duration and coverUrl it was given.
     */
    class SaveTaskListener(val exporter: ShareMediaExporter, val title: String?, val duration: Long, val coverUrl: String?, val percentMap: HashMap<Int, Int>) : FileDownloadListener() {

        override fun completed(task: BaseDownloadTask?) {
            "${task?.tag} <---> ${task?.targetFilePath} download complete!!!"
            // Every completed task gets its own export on an io thread; results come back on the
            // main thread.
            task?.let {
                val saveCallable = SaveCallable(task, this)
                exporter.addDisposable(
                    io.reactivex.Observable.fromCallable(saveCallable)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(SaveResultConsumer(task, this),
                                   SaveErrorConsumer(this)))
            }
        }

        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            exporter.initShare()
            exporter.view?.downloadError()
        }

        override fun progress(task: BaseDownloadTask?, soFar: Int, total: Int) {
            if (task != null) {
                "${task.tag}<--->$soFar<--->$total<--->${Thread.currentThread().name}"
                // Downloads take 70% of the bar, split across tasks. For example, with 2 tasks,
                // one fully downloaded task gives 35.
                val progress = (soFar * 100f * 0.7f / (total * exporter.tasks.size))
                "downloadpercent: ${task.id}<--->${progress.roundToInt()}"
                percentMap[task.id] = progress.roundToInt()
                exporter.view?.updateProgress(getProgress())
            }
        }

        override fun paused(task: BaseDownloadTask?, soFar: Int, total: Int) {}

        override fun pending(task: BaseDownloadTask?, soFar: Int, total: Int) {}

        override fun warn(task: BaseDownloadTask?) {}

        private fun getProgress(): Int {
            var progress = 25
            percentMap.values.forEach { progress += it }
            if (progress > 100) {
                progress = 100
            }
            return progress
        }

        private class SaveCallable(val task: BaseDownloadTask, val listener: SaveTaskListener) : Callable<Boolean> {
            @Throws(InterruptedException::class, ExecutionException::class)
            override fun call(): Boolean {
                // task.filename comes from buildFileName with isMerge false, so this matches the
                // paths returned by getSharePaths.
                val path = listener.exporter.getDcimFilePath(task.filename)
                return listener.exporter.exportSingleTask(listener.title, listener.duration, listener.coverUrl, path, task)
            }
        }

        private class SaveResultConsumer(val task: BaseDownloadTask, val listener: SaveTaskListener) : io.reactivex.functions.Consumer<Boolean> {
            override fun accept(success: Boolean) {
                if (success) {
                    // A successful export sets the task's full share. For example, with 2 tasks
                    // each gets 50, and 25 + 50 + 50 is capped at 100.
                    listener.percentMap[task.id] = (100f / listener.exporter.tasks.size).roundToInt()
                    listener.exporter.view?.updateProgress(listener.getProgress())
                    // The view is completed only if every task's status equals -3 at the moment
                    // this result arrives.
                    val tasksComplete = listener.exporter.tasks.all { task -> task.status.toInt() == -3 }
                    if (tasksComplete) {
                        listener.exporter.view?.downloadComplete()
                    }
                } else {
                    listener.exporter.initShare()
                    listener.exporter.view?.downloadError()
                }
            }
        }

        private class SaveErrorConsumer(val listener: SaveTaskListener) : io.reactivex.functions.Consumer<Throwable> {
            /**
             * Exceptions from exportSingleTask end here, pausing all tasks and reporting an error.
             */
            override fun accept(throwable: Throwable) {
                listener.exporter.initShare()
                listener.exporter.view?.downloadError()
            }
        }
    }

}
