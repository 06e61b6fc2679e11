/*
 * Uploads log bundles for a live session to server-provided URLs, with one pipeline per log
 * source. Each public upload method checks its busy flag and that its source has files, sets the
 * flag, and asks LiveApiRepository for an upload URL under a per-user file name. It then flatMaps
 * into a mapper that builds a zip and passes it to HttpUploader. The matching observer clears the
 * same flag when the upload emits or fails, so a second upload of one source is not started while
 * one is pending, though different sources may overlap. uploadPendingLogs gates the live and
 * normal uploads on LivePrefs and Wi-Fi.
 */
package com.lorrenia.livelib.utils

import app.filelog.FileLog
import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.entity.NoBodyEntity
import com.lorrenia.framework.throttle.HttpUploader
import com.lorrenia.framework.throttle.NetworkErrorController
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.livelib.config.LivePrefs
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.quasato.general.bean.UploadFileBean
import com.lorrenia.quasato.user.UserManager
import io.reactivex.functions.Function
import io.reactivex.ObservableSource
import io.reactivex.Observer
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipOutputStream

object LiveLogManager {
    /**
     * Created fresh for each live upload and clears only liveUploading, so a finished live upload
     * never unblocks another source.
     */
    class GatewayUploadObserver : LogUploadObserver() {
        override fun onFinished() {
            Logger.verboseTagged(TAG, "upload gateway log finish")
            liveUploading = false
        }
    }

    /**
     * Only onNext, which takes the NoBodyEntity, and onError call onFinished, so the busy flag is
     * cleared on success and on failure alike. onComplete alone does not clear it.
     */
    abstract class LogUploadObserver : Observer<NoBodyEntity> {
        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            Logger.verboseTagged(TAG, "upload log onSubscribe")
        }

        override fun onNext(t: NoBodyEntity) {
            Logger.verboseTagged(TAG, "upload log onNext")
            onFinished()
        }

        override fun onComplete() {
            Logger.verboseTagged(TAG, "upload log onComplete")
        }

        override fun onError(e: Throwable) {
            Logger.verboseTagged(TAG, "upload log onError")
            onFinished()
        }

        abstract fun onFinished()
    }

    class StreamUploadObserver : LogUploadObserver() {
        override fun onFinished() {
            Logger.verboseTagged(TAG, "upload mediastream log finish")
            normalUploading = false
        }
    }

    class AvUploadObserver : LogUploadObserver() {
        override fun onFinished() {
            Logger.verboseTagged(TAG, "upload av log finish")
            avUploading = false
        }
    }

    class ZegoUploadObserver : LogUploadObserver() {
        override fun onFinished() {
            Logger.verboseTagged(TAG, "upload zego log finish")
            zegoUploading = false
        }
    }

    class ZorroUploadObserver : LogUploadObserver() {
        override fun onFinished() {
            Logger.verboseTagged(TAG, "upload zorro log finish")
            zorroUploading = false
        }
    }


    private val TAG: String? = "LiveLogManager";
    // Each flag is set while the matching upload is in progress
    private var liveUploading = false
    private var zegoUploading = false
    private var normalUploading = false
    private var avUploading = false
    private var zorroUploading = false

    /**
     * Runs as the flatMap step once the upload URL arrives. It zips the live logs through FileLog
     * instead of createZip, then uploads that zip to live_upload_url. The returned source's single
     * emission is what GatewayUploadObserver waits for.
     */
    object LiveUploadMapper : Function<UploadFileBean, ObservableSource<out NoBodyEntity>> {
        override fun apply(t: UploadFileBean): ObservableSource<out NoBodyEntity> {
            FileLog.zipLogs("live")
            Logger.verboseTagged(TAG, "start upload log file: ${t.live_upload_url}")
            val file = FileLog.getZipFile("live")
            return HttpUploader.uploadFile(t.live_upload_url, file)
        }
    }

    /**
     * Zips the normal folder into ams.zip beside it and uploads it by path; with base /b,
     * /b/ams/normal becomes /b/ams/ams.zip. The av, zego and zorro mappers follow the same pattern
     * with their own folder and archive.
     */
    object StreamUploadMapper : Function<UploadFileBean, ObservableSource<out NoBodyEntity>> {
        override fun apply(t: UploadFileBean): ObservableSource<out NoBodyEntity> {
            val zipPath = getAmsZipPath()
            createZip(zipPath, getNormalPath())
            Logger.verboseTagged(TAG, "start upload mediastream log file: ${t.live_upload_url}")
            return HttpUploader.uploadFilePath(t.live_upload_url, zipPath)
        }
    }

    object AvUploadMapper : Function<UploadFileBean, ObservableSource<out NoBodyEntity>> {
        override fun apply(t: UploadFileBean): ObservableSource<out NoBodyEntity> {
            val zipPath = getAvZipPath()
            createZip(zipPath, getAvPath())
            Logger.verboseTagged(TAG, "start upload av log file: ${t.live_upload_url}")
            return HttpUploader.uploadFilePath(t.live_upload_url, zipPath)
        }
    }

    object ZegoUploadMapper : Function<UploadFileBean, ObservableSource<out NoBodyEntity>> {
        override fun apply(t: UploadFileBean): ObservableSource<out NoBodyEntity> {
            val zipPath = getZegoZipPath()
            createZip(zipPath, getZegoLogPath())
            Logger.verboseTagged(TAG, "start upload zegosdk log file: ${t.live_upload_url}")
            return HttpUploader.uploadFilePath(t.live_upload_url, zipPath)
        }
    }

    /**
     * Unlike the other archives, zorro.zip is written in the base directory, outside the folder
     * being zipped: /b/zorro/ is packed into /b/zorro.zip.
     */
    object ZorroUploadMapper : Function<UploadFileBean, ObservableSource<out NoBodyEntity>> {
        override fun apply(t: UploadFileBean): ObservableSource<out NoBodyEntity> {
            val zipPath = getZorroZipPath()
            createZip(zipPath, getZorroDir())
            Logger.verboseTagged(TAG, "start upload zorro log file: ${t.live_upload_url}")
            return HttpUploader.uploadFilePath(t.live_upload_url, zipPath)
        }
    }

    private fun getSdkDir(): String {
        return getBaseDir() + "/sdk"
    }

    private fun getAmsDir(): String {
        // The value is cached after the first call, so the ams location keeps the base directory
        // resolved then, even if getBaseDir would later return the other location.
        if (amsDir.isEmpty()) {
            amsDir = getBaseDir() + "/ams/"
        }
        return amsDir
    }

    private var amsDir: String = ""
    private var zorroDir: String = ""

    private fun getAmsZipPath(): String {
        return getAmsDir() + "ams.zip"
    }

    private fun getNormalPath() = getAmsDir() + "normal"

    private fun getAvZipPath(): String {
        return getAmsDir() + "av.zip"
    }

    private fun getAvPath() = getAmsDir() + "av"

    private fun getZegoZipPath(): String {
        return getZegoDir() + "zego.zip"
    }

    /**
     * With base /b this yields /b/sdk/zego/log, which ZegoUploadMapper packs into
     * /b/sdk/zego/zego.zip.
     */
    private fun getZegoLogPath(): String {
        return getZegoDir() + getLogDirName()
    }

    private fun getZegoDir(): String {
        return getSdkDir() + "/zego/"
    }

    private fun getZorroDir(): String {
        if (zorroDir.isEmpty()) {
            zorroDir = getBaseDir() + "/zorro/"
        }
        return zorroDir
    }

    private fun getZorroZipPath(): String {
        return getBaseDir() + "/zorro.zip"
    }

    private fun getLogDirName(): String {
        return "log"
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable; the app-internal
     * filesDir is used in that case.
     */
    private fun getBaseDir(): String {
        return App.INSTANCE.getExternalFilesDir("")?.absolutePath
            ?: App.INSTANCE.filesDir.absolutePath
    }

    /**
     * For user id 42 this yields live_42.zip, so every live upload for that user reuses one name.
     */
    private fun getLiveLogZipName(): String {
        return String.format(
            "%s_%s.zip",
            "live",
            UserManager.instance.getCurrentUserId()
        );
    }

    fun uploadLiveLog() {
        // Checking FileLog.hasLogFiles first means no URL is requested when there is nothing to
        // send.
        if (!liveUploading && FileLog.hasLogFiles("live")) {
            liveUploading = true
            // The mapper runs only after the server returns the URL. A failure here reaches
            // onError, which still clears the flag.
            LiveApiRepository.getApiService().getUploadLogUrl(getLiveLogZipName())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(LiveUploadMapper)
                .subscribe(GatewayUploadObserver())
        }
    }

    fun uploadNormalLog() {
        val normalDir = File(getNormalPath())
        if (!normalUploading && normalDir.exists()) {
            val path = normalDir.list()
            // list() returns null when the path is not a readable directory. In that case, or when
            // the folder is empty, the method returns before setting the flag, so a later call
            // checks again.
            if (path == null || path.isEmpty()) return;
            normalUploading = true;
            val name = "ams_normal_${UserManager.instance.getCurrentUserId()}.zip"
            LiveApiRepository.getApiService().getUploadLogUrl(name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(StreamUploadMapper)
                .subscribe(StreamUploadObserver())
        }
    }

    fun uploadAvLog() {
        val avDir = File(getAvPath())
        if (!avUploading && avDir.exists()) {
            val path = avDir.list()
            if (path == null || path.isEmpty()) return;
            avUploading = true;
            val name = "ams_av_${UserManager.instance.getCurrentUserId()}.zip"
            LiveApiRepository.getApiService().getUploadLogUrl(name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(AvUploadMapper)
                .subscribe(AvUploadObserver())
        }
    }

    fun uploadZegoLog() {
        val zegoDir = File(getZegoLogPath())
        if (!zegoUploading && zegoDir.exists()) {
            val path = zegoDir.list()
            if (path == null || path.isEmpty()) return;
            zegoUploading = true;
            // Appending the current time gives each archive a distinct name, unlike the other
            // sources, which reuse one name per user.
            val name =
                "zegosdk_${UserManager.instance.getCurrentUserId()}_${System.currentTimeMillis()}.zip"
            LiveApiRepository.getApiService().getUploadLogUrl(name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(ZegoUploadMapper)
                .subscribe(ZegoUploadObserver())
        }
    }

    fun uploadZorroLog() {
        val zorroDir = File(getZorroDir())
        if (!zorroUploading && zorroDir.exists()) {
            val path = zorroDir.list()
            if (path == null || path.isEmpty()) return;
            zorroUploading = true;
            val name =
                "zorro_${UserManager.instance.getCurrentUserId()}.zip"
            LiveApiRepository.getApiService().getUploadLogUrl(name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(ZorroUploadMapper)
                .subscribe(ZorroUploadObserver())
        }
    }

    /**
     * Builds a fresh archive of dirPath at zipPath and reports whether it succeeded. Any old
     * archive is deleted first, so createNewFile starts from an empty file. use closes the stream
     * even if FileUtils.addFileToZip throws. I/O failures are printed and returned as false.
     */
    private fun createZip(zipPath: String, dirPath: String): Boolean {
        try {
            val zipFile = File(zipPath)
            if (zipFile.exists()) {
                zipFile.delete()
            }
            zipFile.createNewFile()
            val outputStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))
            outputStream.use { FileUtils.addFileToZip(it, File(dirPath)) }
            return true;
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false;
    }

    fun uploadPendingLogs() {
        // Uploads only when the flag is false and Wi-Fi is connected. Only the live and normal
        // logs are sent from here; the av, zego and zorro sources need their own calls.
        if (LivePrefs.isExitLiveWithoutException || !NetworkErrorController.isWifiConnected()) {
            // exit without exception, no log need to be uploaded
        } else {
            uploadLiveLog()
            uploadNormalLog()
        }
    }

    fun disableLogUpload() {
        // Setting the flag to false lets the next uploadPendingLogs call send logs when on Wi-Fi.
        LivePrefs.isExitLiveWithoutException = false
    }

    fun enableLogUpload() {
        // Setting the flag to true makes uploadPendingLogs skip all uploads.
        LivePrefs.isExitLiveWithoutException = true
    }
}
