/*
 * Lets the user edit a playlist's name, description and cover, starting from a model passed in the
 * intent. pickCover makes a working copy that the setters and setCover change, and the view is
 * refreshed after each change. The intent model stays untouched, so isCoverChanged and
 * savePlayList can compare the copy with it. A new cover is saved to a temporary JPEG on an IO
 * thread and uploaded, with one retry. Its URL is delivered on the main thread, and savePlayList
 * sends the edited fields to the API.
 */
package com.lorrenia.quasato.playlist.presenter

import android.content.Intent
import android.graphics.Bitmap
import com.horadrim.android.sargam.R
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.playlist.contract.PlayListEditPresenter as PlayListEditBasePresenter
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.playlist.model.PlayListEditBody
import com.lorrenia.quasato.uploader.task.BizType
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo
import com.lorrenia.quasato.uploader.task.core.UploadCallback
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

class PlayListEditPresenter : PlayListEditBasePresenter() {

    /**
     * Reads the "playlist_info" extra on first access and keeps that value, so every later call to
     * getIntentPlayList returns the same model, or null if the extra is absent.
     */
    private val playListInfoLazy by lazy {
        intent.getParcelableExtra<PlayListDetailModel?>("playlist_info")
    }
    private val api: QuasatoApiClient = QuasaToApplication.getApplicationComponent().apiClient

    /**
     * The editable copy, which stays null until pickCover finds an intent model; the setters and
     * setCover do nothing to it while it is null.
     */
    private var playList: PlayListDetailModel? = null

    override fun pickCover() {
        getIntentPlayList()?.let {
            // A new object is built so that later edits to playList never change the intent model
            // used as the comparison baseline.
            playList =  PlayListDetailModel(
                playListId = it.playListId,
                name = it.name,
                author = it.author,
                desc = it.desc,
                cover = it.cover,
                isCollect = it.isCollect,
                playTotal = it.playTotal,
                songTotal = it.songTotal,
                likeNum = it.likeNum,
                commentNum = it.commentNum,
                shareNum = it.shareNum
            )
            // The view is filled from the original model; with no extra the page is closed
            // instead.
            view?.refreshPlayListData(it)
        } ?: run {
            view?.closePage()
        }
    }

    override fun isCoverChanged(): Boolean {
        // True when any of name, cover or desc differs between the copy and the original. For
        // example, after setCover stores a new URL the covers differ and this returns true; with
        // neither model present all sides are null and it returns false.
        return getIntentPlayList()?.name != playList?.name || getIntentPlayList()?.cover != playList?.cover || getIntentPlayList()?.desc != playList?.desc
    }

    override fun saveCover() {
        // An unchanged playlist closes the page without a network call.
        if (isCoverChanged()) {
            savePlayList()
        } else {
            view?.closePage()
        }
    }

    override fun getPlayList(): PlayListDetailModel? {
        return playList
    }

    override fun setTitle(desc: String) {
        // Stores the given text in desc and re-renders the view with the copy.
        playList?.desc = desc
        playList?.let { view?.refreshPlayListData(it) }
    }

    override fun setDescription(name: String) {
        // Stores the given text in name and re-renders the view.
        playList?.name = name
        playList?.let { view?.refreshPlayListData(it) }
    }

    override fun decodeBitmap(data: Intent): Bitmap? {
        // Reads the cropper's result Intent, decodes the image at its URI and passes it to
        // BitmapUtils2.shrinkToMax with a bound of 1024.
        val result = CropImage.getActivityResult(data)
        val uri = result.uri
        val bitmap: Bitmap? = MediaFileUtils.decodeBitmapFromUri(App.INSTANCE, uri)
        return BitmapUtils2.shrinkToMax(bitmap, 1024)
    }

    override fun setCover(bitmap: Bitmap) {
        view?.showProgress()
        val subscriber = object : DisposableCacheObserver<String>() {
            // Runs on the main thread because of observeOn below; the uploaded URL replaces the
            // cover on the working copy.
            override fun onResult(url: String) {
                view?.dismissProgress()
                playList?.cover = url
                playList?.let { view?.refreshPlayListData(it) }
            }

            // A failed save or upload only shows a toast; the cover on the copy is left as it was.
            override fun onError(e: Throwable) {
                view?.dismissProgress()
                ToastUtils.showShortRes(R.string.upload_cover_failed)
            }

            override fun onComplete() {

            }
        }
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(e: ObservableEmitter<String>) {
                val dir = FileUtils.getTempDir(App.INSTANCE)
                // The current time in milliseconds makes each temporary cover file name distinct
                // across repeated picks.
                val bitmapFile = "${dir.absolutePath}${File.separator}cover_${System.currentTimeMillis()}_playlist.jpg"
                val result = BitmapUtils.saveBitmap(bitmap, bitmapFile)
                if (!result) {
                    if (!e.isDisposed) {
                        e.onError(NullPointerException("file save failed"))
                    }
                } else {
                    // The emitter is handed to the upload, whose callback later emits the URL or
                    // an error.
                    uploadCover(e, bitmapFile, 1)
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber)
        // Registered with the presenter so the subscription can be disposed together with its
        // others.
        addDisposable(subscriber.disposable)
    }

    private fun getIntentPlayList(): PlayListDetailModel? {
        return playListInfoLazy
    }

    private fun uploadCover(emitter: ObservableEmitter<String>, path: String, attempt: Int) {
        // The attempt number doubles as uploadType: 1 for the first try, 2 for the retry.
        val fileInfo = FileInfo(
            businessType = BizType.PLAYLIST.bizName,
            contentType = "image/jpeg",
            path = path,
            uploadType = attempt
        )
        UploadManager.uploadFile(fileInfo, object : UploadCallback {
            override fun onSuccess(createTime: Long, info: ExtraUploadInfo) {
                FileUtils.deleteRecursively(path)
                // The URL is looked up by the createTime the upload manager reported. The
                // temporary file is deleted before this lookup.
                val url = UploadManager.getUploadUrl(createTime)
                if (!url.isNullOrEmpty()) {
                    // Each emit checks isDisposed, so a subscriber that is already gone receives
                    // nothing.
                    if (!emitter.isDisposed) {
                        emitter.onNext(url)
                        emitter.onComplete()
                    }
                } else if (!emitter.isDisposed) {
                    emitter.onError(NullPointerException("url is null"))
                }
            }

            override fun onProgress(curProgress: Long, createTime: Long, total: Long) {}

            override fun onFail(createTime: Long, mode: Int, msg: String?, info: ExtraUploadInfo) {
                // A failed first attempt is retried once when the user preference allows it
                if (attempt == 1 && UserPrefs.useSmUploadAsBak) {
                    // For example, attempt 1 fails with the preference on, so the upload is
                    // repeated with uploadType 2. If that also fails, attempt is 2 and the error
                    // branch runs.
                    uploadCover(emitter, path, attempt + 1)
                } else {
                    if(!emitter.isDisposed){
                        emitter.onError(NullPointerException("url is null"))
                    }
                }
            }
        })
    }

    private fun savePlayList() {
        view?.showProgress()
        val subscriber = object : ApiSubscriber<PlayListDetailModel>() {
            override fun onServerError(code: Int, msg: String?) {
                view?.dismissProgress()
                // A server message is shown when present; otherwise a generic API error string is
                // used.
                view?.showApiError(msg ?: ResourceUtils.getString(R.string
                    .party_feed_api_error))
            }

            override fun onNetworkError(tr: Throwable) {
                view?.dismissProgress()
                view?.showApiError(ResourceUtils.getString(R.string
                    .party_feed_network_error))
            }

            override fun onData(model: PlayListDetailModel) {
                view?.dismissProgress()
                // The view receives the model returned by the server, not the local copy.
                view?.editPlayListDone(model)
            }

            override fun onFinished() {
            }
        }
        // The cover is only sent when it differs from the original one
        val cover = playList?.cover.takeIf { it != getIntentPlayList()?.cover }

        // The body carries the current id, name and desc. cover is null whenever it still equals
        // the original cover.
        api.apiService.editPlayListInfo(
            PlayListEditBody(
                playListId = playList?.playListId,
                name = playList?.name,
                desc = playList?.desc,
                cover = cover,
            )
        )
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

}
