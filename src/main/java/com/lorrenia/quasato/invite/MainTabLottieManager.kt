/*
 * Supplies the main tab bar's Lottie animations, preferring a downloaded bundle over built-in
 * assets. When the object is first used, it reads the URL, version and campaign window from
 * preferences. If the campaign is active and the unpacked ltr folder is missing, it clears old
 * files and downloads the zip on an RxJava io thread, then unzips it when the download completes.
 * If the folder already exists, lottieReady is set, and the getters read from the rtl or ltr
 * folder, falling back to bundled assets and clearing the flag on failure. Because lottieReady is
 * set only from init, a fresh download takes effect only on a later process start.
 */
package com.lorrenia.quasato.invite

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ZipUtils
import com.lorrenia.live.download.DownloadListener
import com.lorrenia.live.download.DownloadManager
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

object MainTabLottieManager {

    private val dirName = "main_tab"
    /**
     * These values are read once, at object initialization; later preference changes are not seen
     * in this process.
     */
    private val startTime = AppPreferences.getMainTabLottieStartTime()
    private val endTime = AppPreferences.getMainTabLottieEndTime()
    private val url = AppPreferences.getMainTabLottieUrl()
    private val version = AppPreferences.getMainTabLottieVersion()
    private val baseDir = FileUtils.getInternalFilesDir(App.INSTANCE.applicationContext).absolutePath + File.separator + dirName
    private val resourceDir = baseDir + File.separator + File(baseDir + File.separator + url.substring(url.indexOf("/") + 1)).nameWithoutExtension
    private var lottieReady = false
    private val TAG = MainTabLottieManager::class.java.simpleName

    init {
        checkAndDownload()
    }

    private object MainTabDownloader : Runnable {
        class UnzipDownloadListener : DownloadListener() {
            override fun onDownloadComplete(task: BaseDownloadTask?) {
                super.onDownloadComplete(task)
                task ?: return
                val from = File(task.path)
                // Unzips into resourceDir, the same folder checkAndDownload inspects for ltr.
                val to = resourceDir + File.separator
                Logger.verboseTagged(TAG, "zip from Path => ${from.absoluteFile}")
                Logger.verboseTagged(TAG, "zip to Path => $to")
                if (from.exists()) {
                    val unzipResult = ZipUtils.unzip(from, to)
                    // A failed unzip deletes the zip; the next start then finds no ltr folder and
                    // schedules a new download.
                    if (unzipResult.first != true) {
                        try {
                            //解压失败删除缓存
                            File(task.path).delete()
                        } catch (e: Exception) {
                            //ignore
                        }
                    }
                }

            }
        }

        override fun run() {
            try {
                // Clear old files
                FileUtils.deleteQuietly(File(baseDir))
                // The zip is written as resourceDir.zip inside baseDir, which was just emptied,
                // and force-redownload ignores any earlier file at that path.
                val task =
                    FileDownloader.getImpl().create(url)
                        .setTag("main_tab_lottie")
                        .setPath(resourceDir + ".zip")
                        .setForceReDownload(true)
                Logger.verboseTagged(TAG, "download url => $url")
                Logger.verboseTagged(TAG, "download to Path => $resourceDir.zip")
                // The listener does the unzip once the download completes.
                DownloadManager.getInstance().createTask(task, UnzipDownloadListener())

            } catch (e: Exception) {
                // ignore
            }
        }

    }

    /**
     * Runs the downloader on the io scheduler, so deleting files and setting up the task stay off
     * the caller's thread.
     */
    private fun scheduleDownload() {
        io.reactivex.schedulers.Schedulers.io()
            .scheduleDirect(MainTabDownloader)
    }

    /**
     * Marks the downloaded animations as ready when the "ltr" directory
     * exists, otherwise schedules the download while the campaign is active
     */
    private fun checkAndDownload() {
        if (StringUtils.isEmpty(url)) {
            return
        }
        if (!isWithinValidPeriod()) {
            return
        }

        // Only ltr decides readiness; rtl is optional, because the getters fall back to ltr.
        var dir = "$resourceDir${File.separator}ltr"
        Logger.verboseTagged(TAG, "read main tab lottie dir => $dir")
        if (!File(dir).exists()) {
            scheduleDownload()
        } else {
            lottieReady = true
        }
    }

    private fun isWithinValidPeriod(): Boolean {
        if (startTime > 0 && endTime > 0) {
            val now = System.currentTimeMillis() / 1000
            // Times are in seconds; the window opens one second after startTime and closes before
            // endTime, so start 100 and end 200 is active for now 101 to 199. A zero or negative
            // bound disables the campaign.
            return startTime + 1 <= now && endTime > now
        }
        return false
    }

    fun getVersion() = version

    fun getHomeAnimation(): Pair<InputStream, Any?> {
        // The asset is opened before the check so that every path can return it; it is closed only
        // when a custom stream opened.
        val defaultAnimation = App.INSTANCE.assets.open("lottie/main_tab/tab_new_home_container.json")
        try {
            if (lottieReady) {
                var customLottieDir = if (ResourceUtils.isRtl()) {
                    File(resourceDir + File.separator + "rtl")
                        .takeIf { it.exists() }
                        ?.absolutePath
                } else null
                // Used for left-to-right layouts, and for right-to-left ones that have no rtl
                // folder.
                if (customLottieDir.isNullOrBlank()) {
                    customLottieDir = File(resourceDir + File.separator + "ltr")
                        .takeIf { it.exists() }
                        ?.absolutePath
                }
                val path = customLottieDir + "/tab_home/anim.json"
                val customAnimation = FileUtils.openFileInputStream(path)
                if (customAnimation != null) {
                    try {
                        defaultAnimation.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // The second element is a LocalImageLoader that resolves images from the custom
                // folder.
                return Pair(customAnimation ?: defaultAnimation, LocalImageLoader(customLottieDir + "/tab_home/images"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when not ready or after an exception; clearing the flag sends every later call
        // to the built-in assets until the next start.
        lottieReady = false
        return Pair(defaultAnimation, null)
    }

    fun getTabAnimation(tabIndex: Int): Pair<InputStream, Any?>? {
        try {
            if (lottieReady) {
                var customLottieDir = if (ResourceUtils.isRtl()) {
                    File(resourceDir + File.separator + "rtl")
                        .takeIf { it.exists() }
                        ?.absolutePath
                } else null
                if (customLottieDir.isNullOrBlank()) {
                    customLottieDir = File(resourceDir + File.separator + "ltr")
                        .takeIf { it.exists() }
                        ?.absolutePath
                }
                // A missing custom file makes the !! in openTabAnimation throw, and the catch
                // below turns that into the asset fallback.
                return openTabAnimation(tabIndex, customLottieDir, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        lottieReady = false
        // Built-in assets live under lottie/main_tab in the APK assets.
        return openTabAnimation(tabIndex, "lottie/main_tab", false)
    }

    fun isLottieReady() = lottieReady

    /**
     * Converts the position to a fixed id with getTabId, so folder names follow the tab rather
     * than its place; -1 or any other unlisted id returns null. For asset files the second element
     * is null, except for sing, which gets an asset image-folder path string.
     */
    private fun openTabAnimation(tabIndex: Int, dir: String?, isCacheFile: Boolean): Pair<InputStream, Any?>? {
        var result: Pair<InputStream, Any?>? = null
        when (getTabId(tabIndex)) {
            0 -> { // moment
                result = if (isCacheFile) {
                    Pair(FileUtils.openFileInputStream("$dir/tab_moment/anim.json")!!, LocalImageLoader("$dir/tab_moment/images"))
                } else {
                    // The moment tab uses the tab_home asset.
                    Pair(App.INSTANCE.assets.open("$dir/tab_home.json"), null)
                }
            }
            1 -> { // party
                result = if (isCacheFile) {
                    Pair(FileUtils.openFileInputStream("$dir/tab_party/anim.json")!!, LocalImageLoader("$dir/tab_party/images"))
                } else {
                    Pair(App.INSTANCE.assets.open("$dir/tab_party.json"), null)
                }
            }
            2 -> { // sing
                result = if (isCacheFile) {
                    Pair(FileUtils.openFileInputStream("$dir/tab_sing/anim.json")!!, LocalImageLoader("$dir/tab_sing/images"))
                } else {
                    Pair(App.INSTANCE.assets.open("$dir/tab_sing/tab_sing.json"), "$dir/tab_sing/images")
                }
            }
            3 -> { // message
                result = if (isCacheFile) {
                    Pair(FileUtils.openFileInputStream("$dir/tab_message/anim.json")!!, LocalImageLoader("$dir/tab_message/images"))
                } else {
                    Pair(App.INSTANCE.assets.open("$dir/tab_message.json"), null)
                }

            }
            4 -> { // me
                result = if (isCacheFile) {
                    Pair(FileUtils.openFileInputStream("$dir/tab_me/anim.json")!!, LocalImageLoader("$dir/tab_me/images"))
                } else {
                    Pair(App.INSTANCE.assets.open("$dir/tab_me.json"), null)
                }
            }
        }
        return result
    }

    /**
     * Serves Lottie image assets by file name from a folder on disk.
     */
    class LocalImageLoader(absolutePath: String): ImageAssetDelegate {
        private val imagesDir = absolutePath
        override fun fetchBitmap(asset: LottieImageAsset?): Bitmap? {
            var result: Bitmap? = null
            var inputStream: FileInputStream? = null
            try {
                val url = imagesDir + File.separator + asset!!.fileName
                inputStream = FileInputStream(url)
                result = BitmapFactory.decodeStream(inputStream)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (result == null) {
                    // Any read or decode failure yields a 1x1 ALPHA_8 bitmap instead of null, so
                    // the animation still gets an image.
                    result = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
                }
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return result
        }
    }

}
