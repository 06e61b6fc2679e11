/*
 * Uploads a batch of user-picked photos to a family album and reports the outcome through one
 * shared listener. startUpload stores a model under the user id, then runs an Rx chain on the io
 * scheduler: PhotoImageMapper copies and compresses each Uri, uploads the files through
 * UploadManager and collects their URLs, and UploadRequestMapper posts those URLs to the album
 * API. The model's state (1 uploading, 2 success, 3 failed) is shared by every step: background
 * callbacks write it, and the filter and the retry branch read it. Compression and file upload
 * block the io thread on CountDownLatches until their asynchronous callbacks count down.
 */
package com.lorrenia.quasato.familylib.album

import android.net.Uri
import android.util.Log
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.model.FamilyPlaceholder
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyUploadPhotosBean
import com.lorrenia.quasato.familylib.model.FamilyAlbumPhotoUploadModel
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.uploader.task.BizType
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.uploader.task.core.BatchUploadCallback
import com.lorrenia.quasato.uploader.v2.exception.NUploadException
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.concurrent.CountDownLatch

object FamilyAlbumUploader {

    /**
     * Holds at most one model per user id. Models stay here after finishing, so retryUpload can
     * reuse their paths until removeModel drops them.
     */
    private val uploadModels = HashMap<Long, FamilyAlbumPhotoUploadModel>(5)

    var listener: UploadListener? = null

    fun startUpload(userId: Long?, paths: List<Uri>) {
        userId ?: return
        // Replaces any earlier attempt for this user, so findModel only ever sees the latest one.
        uploadModels.remove(userId)
        val uploadModel = FamilyAlbumPhotoUploadModel(userId, System.currentTimeMillis(), paths)
        uploadModels[userId] = uploadModel
        // 1: uploading, 2: success, 3: failed
        uploadModel.state = 1
        listener?.onUploadStart(uploadModel)
        Observable
            .just(uploadModel)
            .subscribeOn(Schedulers.io())
            .map(PhotoImageMapper(uploadModel))
            .filter {
                // Failures inside PhotoImageMapper only set state 3 and throw nothing. The filter
                // therefore drops the item so no album request is sent, and it reports the failure
                // on the main thread itself, because UploadObserver never receives an error.
                if (uploadModel.state == 3) {
                    AndroidSchedulers.mainThread().scheduleDirect { listener?.onUploadFailed(uploadModel) }
                }
                uploadModel.state != 3
            }
            .flatMap(UploadRequestMapper(userId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadObserver(uploadModel))
    }

    fun removeModel(userId: Long?) {
        userId ?: return
        uploadModels.remove(userId)
    }

    fun retryUpload(userId: Long?) {
        userId ?: return
        val uploadModel = uploadModels[userId]
        val paths = uploadModel?.paths
        if (paths != null) {
            // Restarts the whole pipeline from the original Uris, so the photos are copied and
            // compressed again under a fresh model and timestamp.
            startUpload(userId, paths)
        }
    }

    fun findModel(userId: Long?): FamilyAlbumPhotoUploadModel? {
        return userId?.let { uploadModels[it] }
    }

    private fun compressPhotos(uris: List<Uri>): List<String> {
        val result = ArrayList<String>()
        // One count per Uri. CompressCallback counts down on success and on error alike, so await
        // returns once every job has ended. An empty list gives a zero latch and returns at once.
        val latch = CountDownLatch(uris.size)
        uris.forEach { uri ->
            val photo = FileUtils.copyUriToCache(uri, FileUtils.getFileName(uri.path))
            val photoPath = photo.absolutePath
            Luban.with(App.INSTANCE).load(photoPath)
                .ignoreBy(100)
                .setTargetDir(App.INSTANCE?.getExternalFilesDir("Pictures")?.path)
                .filter(CompressFilter(photoPath))
                .setCompressListener(CompressCallback(result, latch))
                .launch()
        }
        try {
            latch.await()
        } catch (e: InterruptedException) {
            // On interrupt, only the paths finished so far are returned. Failed jobs also add
            // nothing, so the result can be shorter than the input and is in completion order.
            Log.e("", "Zip jobs failed: interrupted")
        }
        return result
    }

    private fun uploadPhotos(uploadModel: FamilyAlbumPhotoUploadModel): List<FamilyUploadPhotosBean.Image> {
        val images = ArrayList<FamilyUploadPhotosBean.Image>()
        try {
            // One count for the whole batch. UploadProgressCallback releases it on either batch
            // success or batch failure.
            val latch = CountDownLatch(1)
            val uploadIds = UploadManager.uploadFiles(uploadModel.fileInfos!!,
                UploadProgressCallback(latch, uploadModel))
            // An empty id list is treated as a failure without waiting on the latch.
            if (uploadIds.isEmpty()) {
                uploadModel.state = 3
            } else {
                try {
                    latch.await()
                    // URLs are read after batch failure as well, so this list may be partial.
                    // Callers decide by state, not by list size.
                    UploadManager.getUploadUrls(uploadIds)?.forEach { path ->
                        images.add(FamilyUploadPhotosBean.Image(path))
                    }
                } catch (e: InterruptedException) {
                    uploadModel.state = 3
                }
            }
        } catch (e: NUploadException) {
            uploadModel.state = 3
        }
        return images
    }

    class UploadProgressCallback(private val latch: CountDownLatch,
        private val uploadModel: FamilyAlbumPhotoUploadModel) :
        BatchUploadCallback {
        override fun onSuccess(ids: List<Long>) {
            latch.countDown()
        }

        override fun onBatchFail(ids: List<Long>) {
            uploadModel.state = 3
            latch.countDown()
        }

        override fun onBatchProgress(ids: List<Long>, count: Long, total: Long) {
            // Progress is scaled one point low, for example count 3 of total 4 gives (0.75 - 0.01)
            // * 100 = 74. Even a full batch shows 99, and handleResult sets 100 only after the
            // server accepts the album request.
            uploadModel.progress =
                (((count.toFloat() / total) - 0.01f) * 100).toInt()
            listener?.onUploadFailed(uploadModel)
        }

    }

    /**
     * Shared by every compression job of one compressPhotos call. Each callback adds at most one
     * path and counts down exactly once.
     */
    class CompressCallback(val list: ArrayList<String>, val latch: CountDownLatch) : OnCompressListener {
        override fun onSuccess(file: File) {
            list.add(file.path)
            latch.countDown()
        }

        override fun onError(e: Throwable) {
            Log.e("", "Zip jobs create failed!!!")
            latch.countDown()
        }

        override fun onStart() {
        }
    }

    class CompressFilter(val path: String) : CompressionPredicate {
        override fun apply(s: String?): Boolean {
            // Decides from the constructor path, not the argument, and returns false for GIF paths
            // so Luban is told not to compress them.
            return !MediaFileUtils.isGifPath(path)
        }
    }

    class PhotoImageMapper(private val uploadModel: FamilyAlbumPhotoUploadModel) :
        Function<FamilyAlbumPhotoUploadModel, List<FamilyUploadPhotosBean.Image>> {
        override fun apply(newUploadModel: FamilyAlbumPhotoUploadModel): List<FamilyUploadPhotosBean.Image> {
            val paths = compressPhotos(newUploadModel.paths)
            val fileInfos = ArrayList<FileInfo>()
            paths.forEach { path ->
                fileInfos.add(
                    FileInfo(
                        businessType = BizType.FAMILY_PHOTO.bizName,
                        contentType = BitmapUtils.getImageMimeType(path),
                        path = path,
                        uploadType = 1
                    )
                )
            }
            newUploadModel.fileInfos = fileInfos
            val result = uploadPhotos(newUploadModel)
            // In startUpload the outer model and newUploadModel are the same object, so this sees
            // the state set by uploadPhotos. Only one retry happens: fileInfos are rebuilt with
            // uploadType 2 and state is reset to 1. The second result is returned as is, and the
            // filter then checks the state again.
            if (uploadModel.state == 3 &&
                UserPrefs.FamilyPrefs.isUploadRetryEnabled()) { // retry once in the alternate upload mode
                fileInfos.clear()
                paths.forEach { path ->
                    fileInfos.add(
                        FileInfo(
                            businessType = BizType.FAMILY_PHOTO.bizName,
                            contentType = BitmapUtils.getImageMimeType(path),
                            path = path,
                            uploadType = 2
                        )
                    )
                }
                newUploadModel.fileInfos = fileInfos
                uploadModel.state = 1
                return uploadPhotos(newUploadModel)
            }
            return result
        }

    }

    /**
     * uploadId carries the user id from startUpload and becomes the request's albumId.
     */
    class UploadRequestMapper(private val uploadId: Long?) : Function<List<FamilyUploadPhotosBean.Image>, Observable<EmptyResponse>> {

        override fun apply(images: List<FamilyUploadPhotosBean.Image>): Observable<EmptyResponse> {
            return uploadAlbum(images)
        }

        private fun uploadAlbum(images: List<FamilyUploadPhotosBean.Image>): Observable<EmptyResponse> {
            val photosBean = FamilyUploadPhotosBean(
                albumId = uploadId,
                images = images
            )
            return FamilyJoinApi.apiService.uploadFamilyAlbumPhoto(photosBean)
        }
    }


    /**
     * Runs on the main thread because of observeOn in startUpload. Server and network errors show
     * a toast and mark the model failed.
     */
    class UploadObserver(private val uploadModel: FamilyAlbumPhotoUploadModel) : ApiSubscriber<EmptyResponse>() {
        override fun onData(data: EmptyResponse) {
            handleResult(data)
        }

        override fun onServerError(code: Int, message: String?) {
            ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.upload_failed))
            // Upload failed
            uploadModel.state = 3
            listener?.onUploadFailed(uploadModel)
        }

        override fun onNetworkError(e: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            // Upload failed
            uploadModel.state = 3
            listener?.onUploadFailed(uploadModel)
        }

        override fun onFinished() {
        }

        private fun handleResult(b: EmptyResponse) {
            // Upload success
            uploadModel.state = 2
            uploadModel.progress = 100
            // Posts a FamilyPlaceholder event to notify RxEventBus subscribers, then tells the
            // listener.
            RxEventBus.getInstance().post(FamilyPlaceholder())
            listener?.onUploadSuccess(uploadModel)
        }
    }

    /**
     * The single implementation is held in listener. onUploadStart fires synchronously inside
     * startUpload, before any background work begins.
     */
    interface UploadListener {

        fun onUploadSuccess(uploadModel: FamilyAlbumPhotoUploadModel)

        fun onUploadFailed(uploadModel: FamilyAlbumPhotoUploadModel)

        fun onUploadStart(uploadModel: FamilyAlbumPhotoUploadModel)

    }
}
