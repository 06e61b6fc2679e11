/*
 * Downloads a template zip with FileDownloader into a per-version file under the app's external
 * files directory, then unzips it next to the zip and reports the unzipped folder. startDownload
 * builds the path, registers the task in downloadTasks under its template id and starts it.
 * DownloadTaskListener removes that entry on error or completion and, on completion, runs the
 * unzip. Every outcome reaches the caller only through DownloadCallback.
 */
package com.quasato.lorrenia.capturelib.template.download

import androidx.collection.LongSparseArray
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.ZipUtils
import java.io.File

class TemplateDownloader {

    /**
     * For templateId 42 and version "1.3" this gives <external
     * files>/group_template/template_42_1.3.zip; it returns null only when the directory cannot be
     * created.
     */
    private fun buildZipPath(templateId: Long, tplVersion: String): String? {
        val templateDir = File(
            FileUtils.getExternalFilesDirPath(App.INSTANCE.applicationContext),
            "group_template"
        )
        if (!templateDir.exists() || !templateDir.isDirectory) {
            val createSuccess = FileUtils.createDirectory(templateDir)
            if (!createSuccess) return null
        }
        val name = "template_${templateId}_${tplVersion}.zip"
        return File(
            templateDir,
            name
        ).absolutePath
    }

    /**
     * For template_42_1.3.zip the contents go into a sibling folder named template_42_1.3, passed
     * with a trailing separator.
     */
    private fun unzipTemplate(
        callback: DownloadCallback?,
        templateId: Long,
        zipPath: String?
    ) {
        if (zipPath.isNullOrEmpty()) {
            callback?.onDownloadError(templateId, "Can not find download zip file!!!")
            return
        }

        val zipFile = File(zipPath)
        val unzipRootPath = zipFile.parentFile.absolutePath
        val unzipPkgPath = File(unzipRootPath, zipFile.nameWithoutExtension).absolutePath

        val unzipResult = ZipUtils.unzipAndGetPath(
            zipFile,
            "$unzipPkgPath${File.separator}",
            true
        )

        // The check uses != true, so a null success flag also counts as failure, as does an empty
        // path.
        if (unzipResult.first != true || unzipResult.second.isNullOrEmpty()) {
            callback?.onDownloadError(templateId, "Unzip pkg file failed!!!")
            return
        }

        callback?.onDownloadSuccess(templateId, unzipResult.second!!)
    }

    /**
     * put replaces any earlier entry for the same id, so cancelDownload reaches only the latest
     * task for that template.
     */
    private val downloadTasks = LongSparseArray<BaseDownloadTask>()

    /**
     * Pausing does not remove the entry and sends no callback to the caller.
     */
    fun cancelDownload(templateId: Long) {
        downloadTasks[templateId]?.pause()
    }

    fun cancelAll() {
        // Every tracked task is paused before the map is cleared.
        for (i in 0 until downloadTasks.size()) {
            downloadTasks.valueAt(i)?.pause()
        }
        downloadTasks.clear()
    }

    fun startDownload(
        templateId: Long,
        zipUrl: String?,
        tplVersion: String,
        callback: DownloadCallback?
    ) {
        // A null URL returns silently without calling any callback.
        if (zipUrl == null) return

        val zipPath = buildZipPath(templateId, tplVersion)
        if (zipPath == null) {
            callback?.onDownloadError(
                templateId,
                "Create dir or file error!!!"
            )
            return
        }

        val startTime = System.currentTimeMillis()

        // Forced re-download fetches the file again even if it already exists at zipPath, with up
        // to two automatic retries.
        val downloadTask = FileDownloader.getImpl().create(zipUrl)
            .setPath(zipPath)
            .setAutoRetryTimes(2)
            .setForceReDownload(true)
            .setListener(
                DownloadTaskListener(
                    startTime,
                    this,
                    templateId,
                    tplVersion,
                    callback
                )
            )

        downloadTasks.put(templateId, downloadTask)

        downloadTask.start()
    }

    class DownloadTaskListener(
        private val startTime: Long,
        private val downloader: TemplateDownloader,
        private val templateId: Long,
        tplVersion: String,
        private val callback: DownloadCallback?
    ) : FileDownloadSampleListener() {

        override fun error(
            task: BaseDownloadTask?,
            e: Throwable?
        ) {
            val errorMsg =
                "$templateId download error, msg:${e?.message ?: "Unknown Error!!!"}!!!"
            // The entry is removed before the callback runs, so a retry started from the callback
            // registers cleanly.
            downloader.downloadTasks.remove(templateId)
            callback?.onDownloadError(templateId, e?.message ?: "Unknown Error!!!")
        }

        override fun progress(
            task: BaseDownloadTask?,
            soFarBytes: Int,
            totalBytes: Int
        ) {
            val msg = "$templateId:$soFarBytes<--->$totalBytes"
            // 512 of 2048 bytes reports 0.25; the float division yields NaN rather than throwing
            // when totalBytes is 0.
            callback?.onDownloadProgress(templateId, 1.0f * soFarBytes / totalBytes)
            // nothing received within ten minutes counts as a timeout
            if (System.currentTimeMillis() - startTime > 600000 && soFarBytes == 0) {
                // The paused task stays in downloadTasks and no error callback follows.
                task?.pause()
                callback?.onDownloadTimeout(templateId)
            }
        }

        override fun completed(task: BaseDownloadTask?) {
            val msg = "$templateId download success!!!"
            downloader.downloadTasks.remove(templateId)
            // targetFilePath is the zipPath set in startDownload, and the unzip runs on the thread
            // delivering this callback.
            downloader.unzipTemplate(
                callback,
                templateId,
                task?.targetFilePath
            )
        }
    }

    /**
     * Progress arrives as a fraction of total bytes, and success carries the unzipped folder path
     * rather than the zip path.
     */
    interface DownloadCallback {
        fun onDownloadProgress(templateId: Long, progress: Float)
        fun onDownloadSuccess(templateId: Long, unzipPkgPath: String)
        fun onDownloadError(templateId: Long, msg: String)
        fun onDownloadTimeout(templateId: Long)
    }
}
