/*
 * Keeps a room's photo album in one local list and pushes that whole list to an AlbumPhotoView
 * after each network round trip. loadAlbum pages through the album with the cursor returned by
 * each response, and a refresh restarts from the room id. deletePhoto adds a local photo to the
 * list, then fetches upload URLs, uploads the file and reports it to the room. addPhotos deletes
 * photos on the server and then from the list. Every subscription goes into one
 * CompositeDisposable, which stop clears.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.throttle.entity.NoBodyEntity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.throttle.HttpUploader
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.contract.AlbumPhotoView
import com.lorrenia.ktvlib.contract.UserAlbumView
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.PhotoBean
import com.lorrenia.quasato.online.bean.PhotoListBean
import com.lorrenia.quasato.online.bean.PhotoSuccessBean

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.ObservableSource

class RoomAlbumPresenter(
    private val view: AlbumPhotoView,
    private val roomBean: RoomBean
) : UserAlbumView {

    private val tag = javaClass.simpleName
    private val apiService by lazy { ApiServiceProvider }
    private val disposables = CompositeDisposable()

    /**
     * Shared by every request callback and passed whole to the view; photos added by deletePhoto
     * go to the front.
     */
    private val photos = ArrayList<UserAlbum.UserAlbumPhoto>()

    /**
     * Lets start trigger the first refresh only once per presenter.
     */
    private var started = false
    /**
     * Paging cursor from the last album response; null or empty means no further page, so
     * loadAlbum(false) sends no request and showLoadFinish gets false.
     */
    private var callback: String? = null

    private fun loadAlbum(refresh: Boolean) {
        // A refresh always requests, but a next page is requested only when a cursor exists; after
        // a response with an empty callback, hideLoading just calls showLoadFinish(false).
        if (refresh || !callback.isNullOrEmpty()) {
            val subscriber = object : ApiSubscriber<UserAlbum>() {
                override fun onData(data: UserAlbum) {
                    // Clearing here rather than before the request keeps the old list in place
                    // until new data arrives, and leaves it intact if the refresh fails.
                    if (refresh) {
                        photos.clear()
                    }
                    callback = data.callback
                    photos.addAll(data.photos)
                }

                override fun onServerError(code: Int, message: String) {
                    Logger.verboseTagged(tag, "onApiError $code, $message")
                }

                override fun onNetworkError(e: Throwable) {
                    Logger.verboseTagged(tag, "onNetError")
                }

                override fun onFinished() {
                    // Runs after success and failure alike; the flag says whether another page
                    // exists, and the inherited isDelivered picks between showing the list and
                    // showing the error state.
                    view.showLoadFinish(!callback.isNullOrEmpty())
                    if (isDelivered) {
                        view.showChangedData(photos)
                    } else {
                        view.showLoadError()
                    }
                }

            }
            (if (refresh) apiService.getService()
                .getKtvRoomAlbum(roomBean.id) else apiService.getService()
                .getKtvRoomAlbum(callback))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)

            disposables.add(subscriber.disposable)
        } else {
            view.showLoadFinish(false)
        }
    }

    override fun deletePhoto(photo: UserAlbum.UserAlbumPhoto) {
        // The photo is shown right away and dropped again if the upload fails
        photos.add(0, photo)
        view.showChangedData(photos)

        val subscriber = object : ApiSubscriber<PhotoBean>() {
            override fun onData(data: PhotoBean) {
                // The photo already added to the list stays there and is only marked as uploaded.
                photo.uploaded = true
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message)
                photos.remove(photo)
            }

            override fun onNetworkError(e: Throwable) {
                Logger.criticalTagged(tag, e.message)
                photos.remove(photo)
            }

            override fun onFinished() {
                // One redraw once the chain ends either way, showing the uploaded flag or the
                // removal.
                view.showChangedData(photos)
            }
        }
        // Fetch the upload urls, upload the local file, then report the uploaded photo to the room
        apiService.getService().getKtvRoomPhotoUploadUrls(roomBean.id)
            .compose(CacheTransformers.defaultTransformer())
            .flatMap(PhotoListMapper::toPhotos)
            .flatMap(UploadPhotoMapper(photo)::upload)
            .flatMap({
                // Each uploaded PhotoBean is reported by its id; delayErrors true on these
                // flatMaps lets the other inner sources finish before an error reaches the
                // subscriber.
                apiService.getService().postKtvRoomPhotoSuccess(PhotoSuccessBean(roomBean.id, false, it.id))
                    .compose(CacheTransformers.defaultTransformer())
                    .flatMap(PhotoSuccessMapper(it)::toPhoto, true)
            }, true)
            .subscribe(subscriber)
        disposables.add(subscriber.disposable)
    }

    override fun showLoading() {
        // Reloads from the first page.
        loadAlbum(true)
    }

    override fun hideLoading() {
        // Fetches the next page through the cursor.
        loadAlbum(false)
    }

    override fun start() {
        if (!started) {
            started = true
            loadAlbum(true)
        }
    }

    override fun stop() {
        // The started flag is not reset, so a later start does not reload the album.
        disposables.clear()
    }

    override fun addPhotos(vararg albums: UserAlbum.UserAlbumPhoto) {
        // Sends the photos' ids to the server as one comma-joined string, e.g. 4 and 9 become
        // "4,9"; only on success are they removed from the list and the view redrawn, and errors
        // are just logged.
        disposables.add(
            apiService
                .getService()
                .delKtvRoomAlbum(roomBean.id, albums.map { it.photoId }.joinToString(","))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({
                    photos.removeAll(albums.toList())
                    view.showChangedData(photos)
                }, {
                    Logger.verboseTagged(tag, it.message)
                })
        )
    }

    private object PhotoListMapper {

        /**
         * Turns the URL list response into one emission per PhotoBean.
         */
        fun toPhotos(photos: PhotoListBean): ObservableSource<out PhotoBean> =
            Observable.fromIterable(photos.photos)
    }


    private class UploadPhotoMapper(private val photo: UserAlbum.UserAlbumPhoto) {

        fun upload(photo: PhotoBean): ObservableSource<out PhotoBean> {
            photo.let {
                // Copies the server id and cloud URL onto the local photo; with several beans in
                // the list, the same file is uploaded once per URL and each bean overwrites these
                // fields in turn.
                this.photo.albumId = it.id.toString()
                this.photo.photoId = it.id
                this.photo.cloudUrl = it.cloudUrl
            }
            return HttpUploader.uploadFilePath(photo.uploadUrl, this.photo.localPath)
                .compose(CacheTransformers.defaultTransformer())
                .flatMap(PhotoResultMapper(photo)::toPhoto, true)
        }

        class PhotoResultMapper(private val bean: PhotoBean) {

            fun toPhoto(result: NoBodyEntity): ObservableSource<out PhotoBean> {
                // Replaces the upload's empty result with the bean so the later steps still have
                // its id.
                return Observable.just(bean)
            }

        }

    }

    private class PhotoSuccessMapper(private val bean: PhotoBean) {

        /**
         * Likewise replaces the empty success response with the bean, which the subscriber's
         * onData then receives.
         */
        fun toPhoto(result: EmptyResponse): ObservableSource<out PhotoBean> =
            Observable.just(bean)
    }

}
