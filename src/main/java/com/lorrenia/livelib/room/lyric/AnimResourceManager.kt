/*
 * Fetches animation zip archives into the gift cache folder, unpacks each into a big_anim
 * subfolder named after the zip, and resolves the playable path inside it. resolveAnimPath maps a
 * remote name to its local zip path. createDownloadTask uses that path to skip files already on
 * disk, and both download entry points unzip each finished file through extractToAnimDir.
 * observeAnimPath repeats the unzip on demand and reads config.json from the folder, so it works
 * whether or not a preload ran first.
 */
package com.lorrenia.livelib.room.lyric

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.live.download.DownloadListener
import com.lorrenia.live.download.DownloadManager
import com.lorrenia.live.module.gift.download.GiftCacheManager
import com.lorrenia.live.widget.video.AnimBean
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveAnchorTaskBean
import io.reactivex.Observable
import java.io.File
import java.io.IOException

object AnimResourceManager {

    /**
     * Null means the zip already sits at its local path, so callers queue only missing files.
     * Example: "x/foo.zip" is tagged "foo.zip" and saved to the cache folder plus "foo.zip", the
     * same path resolveAnimPath gives.
     */
    private fun createDownloadTask(fileName: String?): BaseDownloadTask? {
        AppMethodBeat.i(132189)
        val path = if (fileName != null) fileName.substring(fileName.indexOf("/") + 1)
        else null
        val targetPath = resolveAnimPath(fileName)
        val task =
            if (!FileUtils.fileExists(targetPath)) {
                FileDownloader.getImpl().create(fileName)
                    .setTag(path)
                    .setPath(targetPath)
                    .setForceReDownload(true)
            } else {
                null
            }
        AppMethodBeat.o(132189)
        return task
    }

    private fun buildBigAnimDir(): String {
        AppMethodBeat.i(132172)
        val result = "${GiftCacheManager.getInstance().folderPath}big_anim"
        AppMethodBeat.o(132172)
        return result
    }

    /**
     * Example: ".../foo.zip" unpacks into big_anim/foo/. An existing folder counts as already
     * unpacked. A failed unzip deletes the partial folder so that a later attempt starts again,
     * and null tasks are ignored.
     */
    private fun extractToAnimDir(task: BaseDownloadTask?) {
        AppMethodBeat.i(132183)
        if (task != null) {
            val localFile = File(task.targetFilePath)
            val dirName = localFile.nameWithoutExtension
            val dirPath = "${buildBigAnimDir()}${File.separator}$dirName${File.separator}"
            if (!File(dirPath).exists()) {
                val unzip = FileUtils.unzip(localFile, dirPath)
                if (!unzip) {
                    FileUtils.deleteQuietly(File(dirPath))
                }
            }
        }
        AppMethodBeat.o(132183)
    }

    /**
     * Collects the finish animation plus each chest's enterAnimation and animation, leaving out
     * files already on disk, and unzips each file as its download completes. A null bean does
     * nothing.
     */
    fun downloadAnchorAnimations(taskBean: LiveAnchorTaskBean?) {
        AppMethodBeat.i(132179)
        if (taskBean == null) {
            AppMethodBeat.o(132179)
            return
        }

        val downloadTasks = ArrayList<BaseDownloadTask>()

        val finishAnimation = taskBean.finishAnimation
        if (finishAnimation != null) {
            val resolve = createDownloadTask(finishAnimation)
            if (resolve != null) downloadTasks.add(resolve)
        }

        val chestAnimations = taskBean.chestAnimations
        if (chestAnimations != null) {
            for (item in chestAnimations) {
                val enterResolve = createDownloadTask(item.enterAnimation)
                if (enterResolve != null) {
                    downloadTasks.add(enterResolve)
                }

                val animResolve = createDownloadTask(item.animation)
                if (animResolve != null) {
                    downloadTasks.add(animResolve)
                }
            }
        }

        DownloadManager.getInstance().newQueue(
            downloadTasks,
            object : DownloadListener() {
                override fun onDownloadComplete(task: BaseDownloadTask?) {
                    AppMethodBeat.i(132157)
                    super.onDownloadComplete(task)
                    extractToAnimDir(task)
                    AppMethodBeat.o(132157)
                }
            }
        )
        AppMethodBeat.o(132179)
    }

    /**
     * Single-name form of the same download and unzip; a null name or a file already present
     * starts nothing.
     */
    fun preloadAnimation(fileName: String?) {
        AppMethodBeat.i(132173)
        if (fileName != null) {
            val task = createDownloadTask(fileName)
            if (task != null) {
                DownloadManager.getInstance().createTask(
                    task,
                    object : DownloadListener() {
                        override fun onDownloadComplete(task: BaseDownloadTask?) {
                            AppMethodBeat.i(132164)
                            super.onDownloadComplete(task)
                            extractToAnimDir(task)
                            AppMethodBeat.o(132164)
                        }
                    }
                )
            }
        }
        AppMethodBeat.o(132173)
    }

    fun observeAnimPath(animationPath: String?): Observable<String> {
        AppMethodBeat.i(132193)
        // resolveAnimPath runs when observeAnimPath is called, on the caller's thread; only the
        // map step runs on the schedulers composed in below.
        return Observable
            .just(resolveAnimPath(animationPath))
            .map {
                AppMethodBeat.i(132175)
                // An empty value means the input was null or empty; the stream then errors instead
                // of emitting.
                if (it.isEmpty()) {
                    throw IOException("anim zip path is null")
                }
                val localFile = File(it)
                val dirName = localFile.nameWithoutExtension
                val dirPath = "${buildBigAnimDir()}${File.separator}$dirName${File.separator}"
                // Unlike extractToAnimDir, a failed unzip here also errors the stream after
                // removing the partial folder.
                if (!File(dirPath).exists()) {
                    val unzip = FileUtils.unzip(localFile, dirPath)
                    if (!unzip) {
                        FileUtils.deleteQuietly(File(dirPath))
                        throw IOException("unzip error: ${localFile.path}")
                    }
                }
                // config.json is read from the top level of the unpacked folder.
                val config = FileUtils.readFileToString(
                    "${dirPath}${File.separator}config.json"
                )
                val animBean = JsonUtils.fromJsonSafe(config, AnimBean::class.java)
                // dirPath already ends with a separator. For "x/foo.zip" the result is
                // "<big_anim>/foo/" followed by the path from config.json.
                val result = "${dirPath}${animBean.config?.path ?: ""}"
                AppMethodBeat.o(132175)
                result
            }
            .compose(CacheTransformers.applyNetworkSchedulers())
            .also { AppMethodBeat.o(132193) }
    }

    /**
     * Drops everything up to and including the first slash and prefixes the gift cache folder. A
     * name with no slash stays whole, since indexOf returns -1 and substring then starts at 0.
     */
    fun resolveAnimPath(path: String?): String {
        AppMethodBeat.i(132191)
        if (path == null || path.isEmpty()) {
            AppMethodBeat.o(132191)
            return ""
        }
        val anim = path.substring(path.indexOf("/") + 1)
        val result = "${GiftCacheManager.getInstance().folderPath}$anim"
        AppMethodBeat.o(132191)
        return result
    }

    /**
     * Levels 1 to 3 and 4 to 7 each map to their own drawable; every other value, including 0,
     * negatives and anything above 7, gets the third.
     */
    fun getLevelBadgeRes(level: Int): Int =
        when (level) {
            in 1..3 -> R.drawable.m
            in 4..7 -> R.drawable.u
            else -> R.drawable.v
        }
}
