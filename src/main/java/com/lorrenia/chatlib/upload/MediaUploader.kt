/*
 * Implements the IM uploader. A path or URI is resolved to a file on an IO thread, images are
 * shrunk first with Luban and then by repeated JPEG re-encoding, and the result is handed to
 * UploadManager. Progress and success are posted to the UI thread, where the uploaded file's id is
 * turned into a URL for the caller. A failed first attempt either reports an IOException or,
 * behind a user preference, starts a second upload through UploadProgressListener, which has no
 * further retry.
 */
package com.lorrenia.chatlib.upload

import android.graphics.Bitmap
import android.net.Uri
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.MimeTypeUtils
import com.lorrenia.imsdk.IMConfig
import com.lorrenia.quasato.uploader.task.BizType
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo
import com.lorrenia.quasato.uploader.task.core.UploadCallback
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban
import java.io.File
import java.io.IOException

class MediaUploader : IMConfig.Uploader {

    companion object {
        /**
         * Size threshold in KB; needCompress shifts it left by 10, so 100 means 102400 bytes.
         */
        private const val MAX_IMAGE_SIZE = 100
        /**
         * Bounds passed to BitmapUtils2.decodeFileScaled on each re-encode pass.
         */
        private const val WIDTH = 720
        private const val HEIGHT = 1280
    }

    /**
     * First upload attempt; its success path resolves the URL with getAccessUrl, while the retry
     * path in UploadProgressListener uses getUploadUrl.
     */
    private fun uploadWithFallback(info: FileInfo, callback: IMConfig.UploadCallback) {
        UploadManager.uploadFile(info, object : UploadCallback {
            override fun onProgress(id: Long, current: Long, total: Long) {
                MainHandler.runOnUiThread(object : Runnable {
                    override fun run() {
                        callback.onProgress(current, total)
                    }
                })
            }

            override fun onFail(
                id: Long,
                errorCode: Int,
                errorMsg: String?,
                extraInfo: ExtraUploadInfo
            ) {
                // When enabled, a failed upload is retried once with upload type 2
                if (UserPrefs.FamilyPrefs.isUploadRetryEnabled()) {
                    // The same FileInfo object is passed on, so uploadDirect changes its
                    // uploadType in place before sending it again.
                    uploadDirect(info, callback)
                } else {
                    callback.onFailure(
                        IOException(
                            "id=$id, errorCode=$errorCode, errorMsg=$errorMsg"
                        )
                    )
                }
            }

            override fun onSuccess(id: Long, extraInfo: ExtraUploadInfo) {
                MainHandler.runOnUiThread(object : Runnable {
                    override fun run() {
                        // A success whose id has no URL is reported as a failure, so the caller
                        // still receives a result.
                        val ossUrl = UploadManager.getAccessUrl(id)
                        if (ossUrl != null) {
                            callback.onSuccess(ossUrl)
                        } else {
                            callback.onFailure(IOException("getUrlById is null"))
                        }
                    }
                })
            }
        })
    }

    /**
     * Returns true without touching the file when the threshold is zero or negative. Otherwise it
     * is true only for an existing file larger than the threshold in KB: 150 KB against 100 gives
     * true, and a missing file gives false.
     */
    private fun needCompress(leastCompressSize: Int, filePath: String): Boolean {
        if (0 < leastCompressSize) {
            val srcImg = File(filePath)
            Logger.vTag("imClient", "needCompress file path = $filePath size = ${srcImg.length()}")
            return srcImg.exists() && srcImg.length() > leastCompressSize shl 10
        }
        return true
    }

    override fun upload(type: String, path: String, callback: IMConfig.UploadCallback) {
        Observable.just(path)
            .subscribeOn(Schedulers.io())
            .subscribe({ p ->
                val filePath = MediaFileUtils.getPathFromUri(Uri.parse(p))
                // Only the type string "image" is compressed; every other type uploads the
                // resolved file unchanged.
                val uploadPath =
                    if (type == "image") compressImage(filePath) else filePath
                if (uploadPath == null) {
                    callback.onFailure(IOException("path is null"))
                    return@subscribe
                }
                val imageMineType = MimeTypeUtils.getMimeType(uploadPath)
                val info = FileInfo(null, BizType.IM.bizName, imageMineType, uploadPath, 1, null)
                uploadWithFallback(info, callback)
            }, { e ->
                callback.onFailure(IOException(e))
            })

        callback.onCancel()
    }

    /**
     * Callback for the retry upload; a second failure goes straight to the caller.
     */
    private class UploadProgressListener(val callback: IMConfig.UploadCallback) :
        UploadCallback {

        override fun onProgress(id: Long, current: Long, total: Long) {
            MainHandler.runOnUiThread(object : Runnable {
                override fun run() {
                    callback.onProgress(current, total)
                }
            })
        }

        override fun onFail(
            id: Long,
            errorCode: Int,
            errorMsg: String?,
            extraInfo: ExtraUploadInfo
        ) {
            callback.onFailure(
                IOException(
                    "id=$id, errorCode=$errorCode, errorMsg=$errorMsg"
                )
            )
        }

        override fun onSuccess(id: Long, extraInfo: ExtraUploadInfo) {
            MainHandler.runOnUiThread(object : Runnable {
                override fun run() {
                    val ossUrl = UploadManager.getUploadUrl(id)
                    if (ossUrl != null) {
                        callback.onSuccess(ossUrl)
                    } else {
                        callback.onFailure(IOException("getUrlById is null"))
                    }
                }
            })
        }
    }

    private fun uploadDirect(info: FileInfo, callback: IMConfig.UploadCallback) {
        info.uploadType = 2
        UploadManager.uploadFile(info, UploadProgressListener(callback))
    }

    /**
     * ratio goes to Luban's ignoreBy, which leaves files under that many KB uncompressed.
     */
    private fun compressImage(path: String?, ratio: Int = 100): String? {
        if (path == null) {
            return null
        }
        var tempPath =
            Luban.with(App.INSTANCE).load(path).ignoreBy(ratio).setFocusAlpha(false)
                .setTargetDir(App.INSTANCE?.getExternalFilesDir("Pictures")?.path).get().firstOrNull()?.path
        if (tempPath == null) {
            return null
        }
        // Re-encode with falling JPEG quality while the file is larger than MAX_IMAGE_SIZE KB
        var quality = 90
        // Each pass decodes the previous output and writes a new file from createImageFile.
        // Quality runs 90, 85 … 25, so there are at most 14 passes, and the loop stops once
        // quality falls to 20 even if the file is still over the limit.
        while (needCompress(MAX_IMAGE_SIZE, tempPath!!)) {
            val bitmap = BitmapUtils2.decodeFileScaled(tempPath, WIDTH, HEIGHT)
            val file = MediaFileUtils.createImageFile(App.INSTANCE)
            BitmapUtils2.saveToFile(bitmap, Bitmap.CompressFormat.JPEG, quality, file)
            tempPath = file.path
            quality -= 5
            if (quality <= 20) {
                break
            }
        }
        // Returns the last written file, or Luban's output unchanged when it was already within
        // 100 KB.
        return tempPath
    }
}
