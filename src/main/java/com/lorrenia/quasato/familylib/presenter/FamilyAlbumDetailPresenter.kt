/*
 * Pages through a family album's photos and deletes single photos, passing the results to the
 * attached view. loadPhotos starts from familyId, then follows the callback cursor that each
 * response returns, and the loading flag lets only one page request run at a time. populatePhotos
 * maps each page's items into PhotoModel rows and appends them through the view's addItems. A
 * successful delete posts the photo id on RxEventBus and then tells the view to drop the row, and
 * both requests register their subscriptions with addDisposable.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.model.FamilyTextHolder
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyAlbumDetailBean
import com.lorrenia.quasato.familylib.bean.FamilyAlbumPhotoBean
import com.lorrenia.quasato.familylib.component.FamilyAlbumPhotoComponent.PhotoModel
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.AlbumPhotoPresenter

class FamilyAlbumDetailPresenter : AlbumPhotoPresenter() {

    // set while a page request is in flight, so requests do not overlap
    var loading = false

    // paging cursor of the next page, from the last response
    private var callback: String? = null
    override fun loadPhotos() {
        if (loading) {
            return
        }
        // The flag is set before the id check so that a second call made meanwhile returns early.
        // The blank-id branch below must clear it again, or paging would stay blocked.
        loading = true

        // On the first call callback is still null, so familyId opens the album. Once any page has
        // answered, the stored cursor is used instead, even when it is blank.
        val id = callback ?: familyId
        if (id.isNullOrBlank()) {
            loading = false
            return
        }

        getView()?.showProgress()
        val familyService = FamilyJoinApi.apiService
        val observable = familyService.getFamilyAlbumDetailNext(id)
            .compose(CacheTransformers.defaultTransformer())

        val subscriber = object : ApiSubscriber<FamilyAlbumDetailBean>() {
            override fun onFinished() {
                getView()?.dismissProgress()
                // Only this override clears the flag, so every later loadPhotos call returns early
                // until onFinished has run.
                loading = false
            }

            override fun onData(bean: FamilyAlbumDetailBean?) {
                // Each page replaces the stored callback. It becomes empty when the response has no
                // body, so no further page is requested.
                callback = bean?.callback.orEmpty()
                populatePhotos(bean?.items)
            }

            override fun onServerError(code: Int, message: String?) {
                // The server's message is shown when present, and the generic network-error string
                // is used only when the server sent none.
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.network_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.network_error)
            }

        }
        observable.subscribeWith(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun deletePhoto(photo: PhotoModel) {
        if (photo == null) {
            return
        }
        // Without an id no delete request is made and no progress indicator is shown.
        if (photo.id.isNullOrBlank()) {
            return
        }
        val familyService = FamilyJoinApi.apiService
        getView()?.showProgress()
        addDisposable(familyService.deleteFamilyAlbumPhoto(photo.id)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<EmptyResponse>() {
                override fun onServerError(code: Int, message: String?) {
                    ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.server_error_default))
                }

                override fun onFinished() {
                    getView()?.dismissProgress()
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.delete_network_error))
                }

                override fun onData(t: EmptyResponse?) {
                    // The id is posted to bus subscribers before the view removes its own row.
                    RxEventBus.getInstance().post(FamilyTextHolder(photo.id))
                    getView()?.onItemDeleted(photo)
                }

            }).disposable)
    }

    fun populatePhotos(list: List<FamilyAlbumPhotoBean>?) {
        // A null list reaches addItems as null rather than as an empty list. Otherwise each bean
        // becomes one PhotoModel with its fields copied in constructor order.
        getView()?.addItems(list?.mapTo(mutableListOf()) {
            PhotoModel(
                it.id,
                it.thumb,
                it.url,
                it.albumName,
                it.creator,
                it.createTime,
                it.canDelete
            )
        })
    }
}
