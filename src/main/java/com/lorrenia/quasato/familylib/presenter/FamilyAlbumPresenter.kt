/*
 * Creates a new family album or edits an existing one on the server, and drives the view's loading
 * state and navigation from the result. Each call builds a request bean, shows the loading view,
 * subscribes through the default cache transformer and registers the subscription with
 * addDisposable. Because onFinished is empty in both subscribers, each error and success callback
 * hides the loading view itself. On success both methods post an event on RxEventBus; creation
 * then jumps to the new album, while editing closes the screen.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.model.FamilyEmptyHolder
import com.lorrenia.quasato.familyinterface.model.FamilyPlaceholder
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyAlbumCreateBean
import com.lorrenia.quasato.familylib.bean.FamilyAlbumCreateResponse
import com.lorrenia.quasato.familylib.bean.FamilyAlbumEditBean
import com.lorrenia.quasato.familylib.bean.FamilyAlbumInfo
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.AlbumEditPresenter

class FamilyAlbumPresenter : AlbumEditPresenter() {

    // server error code after which the album screen is closed
    private val exitCode = 1100200

    override fun saveAlbumInfo(name: String, description: String?, visibility: String) {
        val familyService = FamilyJoinApi.apiService
        val createBean = FamilyAlbumCreateBean(
            name = name,
            desc = description,
            visibility = visibility
        )

        getView()?.showLoadingView()
        val subscriber = object : ApiSubscriber<FamilyAlbumCreateResponse>() {
            override fun onServerError(code: Int, message: String?) {
                // The loading view is hidden before the toast and before a possible
                // finishActivity, since onFinished will not do it.
                getView()?.hideLoadingView()
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.server_error_default))
                // Only this code closes the screen. Any other server error leaves the form open so
                // the user can retry.
                if (code == exitCode) {
                    getView()?.finishActivity()
                }
            }

            override fun onFinished() {
            }

            override fun onNetworkError(tr: Throwable) {
                getView()?.hideLoadingView()
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onData(response: FamilyAlbumCreateResponse?) {
                // FamilyEmptyHolder carries no data and only signals that an album was created.
                RxEventBus.getInstance().post(FamilyEmptyHolder())
                getView()?.hideLoadingView()
                ToastUtils.showShortRes(R.string.album_create_success)
                // The view receives albumId converted to a String.
                getView()?.jumpToFamilyDetailAlbum(response?.albumId.toString())
            }
        }
        familyService.createFamilyAlbum(createBean)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }


    override fun saveAlbumItems(
        id: Long?,
        name: FamilyAlbumEditBean.EditItem,
        description: FamilyAlbumEditBean.EditItem,
        visibility: FamilyAlbumEditBean.EditItem
    ) {
        // A null id means there is nothing to edit, so no request is made and no loading view is
        // shown.
        if (id == null) {
            return
        }

        val familyService = FamilyJoinApi.apiService
        // The three EditItem objects are passed on exactly as received, paired with the album id.
        val createBean = FamilyAlbumEditBean(
            id = id,
            name = name,
            desc = description,
            visibility = visibility
        )

        getView()?.showLoadingView()
        val subscriber = object : ApiSubscriber<FamilyAlbumInfo>() {
            // Unlike album creation, no server code closes the screen here; a server error only
            // hides loading and shows a toast.
            override fun onServerError(code: Int, message: String?) {
                getView()?.hideLoadingView()
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.server_error_default))
            }

            override fun onFinished() {
            }

            override fun onNetworkError(tr: Throwable) {
                getView()?.hideLoadingView()
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onData(info: FamilyAlbumInfo?) {
                // FamilyPlaceholder is posted as the change signal, and the screen closes after
                // the success toast.
                RxEventBus.getInstance().post(FamilyPlaceholder())
                getView()?.hideLoadingView()
                ToastUtils.showShortRes(R.string.album_edit_success)
                getView()?.finishActivity()
            }
        }
        familyService.editFamilyAlbum(createBean)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

}
