/*
 * Caches remote videos as .mp4 files in cacheDir, named by a hash of the URL. fetchVideo calls the
 * listener at once if the final file exists. Otherwise it queues the listener under the file name,
 * then either restarts the existing task for that name or creates a FileDownloader task. That task
 * writes to an underscore-prefixed path, so a partial file never passes the existence check. On
 * completion the file is renamed to its final name, every queued listener is called, and the task
 * entry is dropped.
 */
package com.lorrenia.quasato.diagnostics

import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.device.CacheDirUtils
import com.lorrenia.framework.App
import java.io.File

object ProfileVideoCache {
    private val downloadTasksLazy = lazy { HashMap<String, BaseDownloadTask>() }
    private val downloadTasks by downloadTasksLazy
    private val listeners = HashMap<String, ArrayList<FileReadyListener>>()
    val cacheDir = CacheDirUtils.getCachePath(App.INSTANCE, "profile_video")

    /**
     * Hashes each half of the URL separately and joins the two Int hashes as decimal text. For
     * example, a 9-character URL splits into its first 4 and last 5 characters. A negative hash
     * puts a '-' into the name.
     */
    private fun buildFileName(url: String): String {
        AppMethodBeat.i(53476)
        return "${url.substring(0, url.length / 2).hashCode()}${url.substring(url.length / 2).hashCode()}"
                .also { AppMethodBeat.o(53476) }
    }

    fun fetchVideo(url: String?, listener: FileReadyListener) {
        AppMethodBeat.i(53474)
        if (url == null || url.isEmpty()) {
            AppMethodBeat.o(53474)
            return
        }
        val fileName = "${buildFileName(url)}.mp4"
        // 1. 检查文件是不是存在
        if (File("$cacheDir$fileName").exists()) {
            listener.onFileReady("$cacheDir$fileName")
            AppMethodBeat.o(53474)
            return
        }
        // 2. 文件没下载好的场景 添加监听器
        if (!listeners.containsKey(fileName)) {
            listeners[fileName] = ArrayList()
        }
        // The list is not deduplicated, so the same listener added twice is notified twice.
        listeners[fileName]?.add(listener)
        // 3. 检测当前文件未缓存
        val downloadTask = downloadTasks[fileName]
        if (downloadTask != null) {
            // A task that is still held but idle is reused and started again. A running task just
            // picks up the listener queued above.
            if (downloadTask.isUsing && !downloadTask.isRunning) {
                downloadTask.reuse()
                downloadTask.start()
            }
            AppMethodBeat.o(53474)
            return
        }
        // 4. 下载的场景
        downloadTasks[fileName] = FileDownloader.getImpl()
                .create(url)
                .setPath("${cacheDir}_${fileName}")
                .setWifiRequired(false)
                .setListener(
                        object : FileDownloadSampleListener() {
                            // Only completion is overridden; the other callbacks keep the
                            // behaviour inherited from FileDownloadSampleListener.
                            override fun completed(task: BaseDownloadTask?) {
                                AppMethodBeat.i(53471)
                                val path = (task?.targetFilePath)
                                File(path).renameTo(File("${cacheDir}$fileName"))
                                // The list is removed before the callbacks run, so a later
                                // fetchVideo starts a fresh list.
                                listeners.remove(fileName)?.forEach {
                                    it.onFileReady("${cacheDir}$fileName")
                                }
                                // With the entry gone, the next fetch for this name either finds
                                // the file or creates a new task.
                                downloadTasks.remove(fileName)
                                AppMethodBeat.o(53471)
                            }
                        }
                )
        downloadTasks[fileName]?.start()
        AppMethodBeat.o(53474)
    }
}
