/*
 * Drives an album detail screen: it pages photos from the family album API, merges them with any
 * upload in progress from FamilyAlbumUploader, and pushes a rebuilt list to the view. selectPhotos
 * fetches the first page and keeps the returned callback string as a cursor, which
 * deleteSelectedPhotos sends to fetch each following page; a blank cursor means no pages are left.
 * photoItems is the shared list both loads write to, and updateList builds a fresh copy of it with
 * a status footer on every call. Bus and uploader events are registered when the view attaches,
 * and the uploader listener is cleared on detach.
 */
package com.lorrenia.quasato.familylib.presenter

import android.net.Uri
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.model.FamilyEmptyStub
import com.lorrenia.quasato.familyinterface.model.FamilyPlaceholder
import com.lorrenia.quasato.familyinterface.model.FamilyTextHolder
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.album.FamilyAlbumUploader
import com.lorrenia.quasato.familylib.bean.FamilyAlbumDetailBean
import com.lorrenia.quasato.familylib.bean.FamilyAlbumPhotoBean
import com.lorrenia.quasato.familylib.component.FamilyAlbumPhotoComponent
import com.lorrenia.quasato.familylib.model.FamilyAlbumPhotoUploadModel
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.FamilyAlbumDetailPresenter
import com.lorrenia.quasato.familylib.view2.FamilyAlbumDetailView
import io.reactivex.android.schedulers.AndroidSchedulers

class AlbumDetailPresenter : FamilyAlbumDetailPresenter() {

    /**
     * Read once from the launching intent's "id" extra; null when the extra is missing or not a
     * number, in which case selectPhotos and refreshAlbumDetail close the screen.
     */
    private val albumIdValue by lazy {
        intent?.getStringExtra("id")?.toLongOrNull()
    }

    /**
     * Paging cursor from the last response; it is set to null while a first page loads or the
     * album is deleted.
     */
    private var callback: String? = ""
    /**
     * These flags drop overlapping first-page and next-page requests; each is cleared only in its
     * own onFinished.
     */
    private var loading = false
    private var loadingNext = false

    /**
     * Loaded photos as PhotoModel entries in server order; cleared on each first-page load,
     * appended to by later pages and edited in place by the delete event.
     */
    private val photoItems by lazy {
        ArrayList<Any>()
    }

    private val loadMoreItemValue by lazy {
        LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.load_more))
    }

    private val noMoreItemValue by lazy {
        NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.no_more_data))
    }

    private val emptyItemValue by lazy {
        NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.common_empty_message))
    }

    private var album: FamilyAlbumDetailBean? = null

    override fun getAlbumId(): Long? {
        return albumIdValue
    }

    private fun getPhotoItemList(): ArrayList<Any> {
        return photoItems
    }

    private fun getNoMoreItem(): NoMoreDataComponent.NoMoreDataModel {
        return noMoreItemValue
    }

    private fun getEmptyItem(): NoMoreDataComponent.NoMoreDataModel {
        return emptyItemValue
    }

    private fun getLoadMoreItem(): LoadingItemComponent.LoadingModel {
        return loadMoreItemValue
    }

    private fun registerEvents() {
        // Assigning replaces any listener the uploader held before. Callbacks are posted to the
        // view's handler so list changes run on that handler's thread.
        FamilyAlbumUploader.listener = object : FamilyAlbumUploader.UploadListener {

            override fun onUploadFailed(model: FamilyAlbumPhotoUploadModel) {
                view?.getHandler()?.post {
                    // Failures for other albums are ignored; for this album only that upload model
                    // is refreshed in the view, not the whole list.
                    if (model?.albumId == albumIdValue) {
                        model?.let {
                            view?.notifyDataModelChanged(it)
                        }
                    }

                }
            }

            override fun onUploadSuccess(model: FamilyAlbumPhotoUploadModel) {
            }

            override fun onUploadStart(model: FamilyAlbumPhotoUploadModel) {
                view?.getHandler()?.post {
                    // Rebuilding picks up the newly started upload model so it appears at the top
                    // of the list.
                    updateList(false)
                }
            }

        }
        addDisposable(RxEventBus.getInstance().observe(FamilyPlaceholder::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            selectPhotos()
        })

        // The event carries the id of a deleted photo. If it is the first photo of the last
        // first-page response, the album is reloaded; otherwise the matching row is removed
        // locally with no server call and the count drops, e.g. from 10 to 9.
        addDisposable(RxEventBus.getInstance().observe(FamilyTextHolder::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val deleted = it.text
            val firstId = album?.items?.firstOrNull()?.id
            if (deleted != firstId) {
                val target = this@AlbumDetailPresenter.getPhotoItemList().firstOrNull {
                    val id = (it as? FamilyAlbumPhotoComponent.PhotoModel)?.id
                    id != null && id == deleted
                }
                // Nothing changes when the id is not among the loaded photos, such as a photo on a
                // page not yet fetched.
                if (target != null) {
                    this@AlbumDetailPresenter.getPhotoItemList().remove(target)
                    updateList(true)
                    album?.run { count -= 1 }
                    view?.onDataChanged(album)
                }
            } else {
                selectPhotos()
            }
        })
    }

    /**
     * Order is: an upload model in state 3 or 1, then all loaded photos, then one footer. The
     * footer is the load-more item while a cursor remains, otherwise the empty item if no photos
     * are loaded, else the no-more item. Example: 20 photos with a cursor gives 21 entries, or 22
     * with an active upload.
     */
    private fun updateList(fromDelete: Boolean) {
        val list = ArrayList<Any>()
        (FamilyAlbumUploader.findModel(albumIdValue))?.let { model ->
            if (model.state == 3 || model.state == 1) {
                list.add(model)
            }
        }
        list.addAll(this.getPhotoItemList())
        if (hasCallback()) {
            list.add(getLoadMoreItem())
        } else {
            if (this.getPhotoItemList().isEmpty()) list.add(getEmptyItem())
            else list.add(getNoMoreItem())
        }
        view?.onModelsChanged(list, fromDelete)
    }

    fun hasCallback(): Boolean {
        // Null, empty and whitespace-only cursors all count as no further page.
        return callback?.trim().isNullOrEmpty().not()
    }

    override fun attachView(view: FamilyAlbumDetailView?) {
        // Goes through onViewAttached so bus and uploader events are registered after the base
        // presenter holds the view.
        onViewAttached(view as FamilyAlbumDetailView)
    }

    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
        // Drops the uploader's reference to this presenter so its callbacks stop posting to a
        // detached view.
        FamilyAlbumUploader.listener = null
    }

    // Loads the first page of the album.
    override fun selectPhotos() {
        if (this.getAlbumId() == null) {
            view?.onFinishActivity()
            return
        }
        // A second call while a load is running is dropped, not queued.
        if (loading) return
        loading = true
        // With the cursor cleared, a next-page call made before the response arrives only rebuilds
        // the list.
        callback = null
        val subscriber = object : ApiSubscriber<FamilyAlbumDetailBean>() {
            override fun onData(t: FamilyAlbumDetailBean?) {
                album = t
                callback = t?.callback
                // The first page replaces earlier photos, so a reload never duplicates rows.
                getPhotoItemList().clear()
                appendItems(t?.items)
                view?.onDataChanged(t)
            }

            override fun onServerError(code: Int, errorMsg: String?) {
                view?.onFail(errorMsg ?: ResourceUtils.getString(R.string.common_server_error))
                // For either of these two codes the screen is closed after showing the message.
                if (code == 1100203 || code == 1100205) view?.onFinishActivity()
            }

            override fun onNetworkError(e: Throwable) {
                view?.onFail(ResourceUtils.getString(R.string.network_error))
            }

            // The list is rebuilt and the flag cleared only here; until this runs, further
            // selectPhotos calls return early.
            override fun onFinished() {
                updateList(false)
                loading = false
                view?.onLoadFinish()
            }

        }
        FamilyJoinApi.apiService.getFamilyAlbumDetail(this.getAlbumId())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    // Loads the next page of the album.
    override fun deleteSelectedPhotos() {
        if (loadingNext) return
        loadingNext = true
        // With no cursor there is no next page; the list is still rebuilt so the footer shows the
        // no-more or empty item.
        if (callback.isNullOrBlank()) {
            loadingNext = false
            updateList(true)
            return
        }
        val subscriber = object : ApiSubscriber<FamilyAlbumDetailBean>() {

            override fun onServerError(code: Int, errorMsg: String?) {
                view?.onFail(errorMsg ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(e: Throwable) {
                view?.onFail(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                updateList(true)
                view?.onLoadFinish()
                loadingNext = false
            }

            override fun onData(t: FamilyAlbumDetailBean?) {
                // Each page replaces the cursor, so a response without one ends paging; its photos
                // go after those already loaded.
                callback = t?.callback
                appendItems(t?.items)
            }
        }
        FamilyJoinApi.apiService.getFamilyAlbumDetailNext(callback)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    // Retries the pending upload of this album.
    override fun saveAlbumChanges() {
        FamilyAlbumUploader.retryUpload(getAlbumId())
    }

    // Deletes the album and closes the screen on success.
    override fun refreshAlbumDetail() {

        if (this.getAlbumId() == null) {
            view?.onFinishActivity()
            return
        }
        // Clearing the cursor stops next-page requests while the album is being deleted.
        this.callback = null

        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(t: EmptyResponse?) {
                // Announces the deletion on the event bus, then closes the screen.
                RxEventBus.getInstance().post(FamilyEmptyStub())
                view?.onFinishActivity()
            }

            override fun onServerError(code: Int, errorMsg: String?) {
                view?.onFail(errorMsg ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(e: Throwable) {
                view?.onFail(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
            }

        }
        FamilyJoinApi.apiService.deleteFamilyAlbum(this.getAlbumId())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    // Drops the pending upload of this album and rebuilds the list.
    override fun loadAlbumDetail() {
        FamilyAlbumUploader.removeModel(albumIdValue)
        // Rebuilding without the removed model drops the upload row from the list.
        updateList(false)
    }

    override fun uploadPhotos(paths: List<Uri>) {
        // Nothing starts when the album id is unknown.
        albumIdValue?.run {
            FamilyAlbumUploader.startUpload(albumIdValue, paths)
        }
    }

    /**
     * Converts each photo bean to a PhotoModel in order; a null list adds nothing.
     */
    private fun appendItems(list: List<FamilyAlbumPhotoBean>?) {
        list?.forEach { photo ->
            getPhotoItemList().add(FamilyAlbumPhotoComponent.PhotoModel(
                    photo.id,
                    photo.thumb,
                    photo.url,
                    photo.albumName,
                    photo.creator,
                    photo.createTime,
                    photo.canDelete
            ))
        }
    }

    /**
     * Each call registers the bus subscriptions again, so it is meant to run once per attached
     * view.
     */
    fun onViewAttached(view: FamilyAlbumDetailView) {
        super.attachView(view)
        registerEvents()
    }

    // Returns the paging cursor for the next page.
    override fun getAlbumName(): String? {
        // Null while a first page load or album delete is in flight.
        return callback
    }
}
