/*
 * Loads, creates and removes play lists for a user whose id is read from the "uid" intent extra.
 * loadPlayLists uses the "play_list_type" extra to choose between the collected and the owned play
 * list request, then passes the count and list to the view, or tells it the list is empty.
 * createPlayList2 posts PlayListUpdateEvent and hands the view the new id. deletePlayLists turns
 * string ids into longs, sends them to one of two endpoints chosen by isMyPlayList, and calls
 * loadPlayLists again when that succeeds. Each request's observer is registered through
 * addDisposable.
 */
package com.lorrenia.quasato.playlist.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.playlist.contract.PlayListListPresenter
import com.lorrenia.quasato.playlist.contract.PlayListListView
import com.lorrenia.quasato.playlist.model.CreatePlayListBody
import com.lorrenia.quasato.playlist.model.PlayListAllResponse
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.playlist.model.PlayListIdsReqBody
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.playlist.event.PlayListUpdateEvent
import java.util.ArrayList

class PlayListListPresenterImpl : PlayListListPresenter() {

    private val component: QuasatoApiClient = QuasaToApplication.getApplicationComponent().apiClient
    /**
     * Reads the extra once, on first access, and caches it, null included. intent!! throws
     * NullPointerException if intent is null at that moment.
     */
    private val uidLazy = lazy { intent!!.getStringExtra("uid") }
    override fun createPlayList2(playListName: String, playListType: Int) {
        view?.showLoading(true)
        val reqBody = CreatePlayListBody(playListName, playListType)
        val disposableObserver: DisposableCacheObserver<PlayListDetailModel> =
            object : ApiSubscriber<PlayListDetailModel>() {
                override fun onNetworkError(e: Throwable) {
                    // The error handlers only show a toast. The loading indicator is turned off in
                    // onFinished alone.
                    ToastUtils.showShort(com.lorrenia.framework.utils.ResourceUtils.getString(com.horadrim.android.sargam.R.string.bmu))
                }

                override fun onServerError(code: Int, message: String?) {
                    ToastUtils.showShort(
                        message ?: com.lorrenia.framework.utils.ResourceUtils.getString(
                            com.horadrim.android.sargam.R.string.profile_bmq
                        )
                    )
                }

                override fun onFinished() {
                    view?.showLoading(false)
                }

                override fun onData(data: PlayListDetailModel) {
                    RxEventBus.getInstance().post(PlayListUpdateEvent())
                    view?.createdPlayList(data.playListId)
                }
            }
        component.getApiService().createPlayList(reqBody).compose(CacheTransformers.defaultTransformer()).subscribe(disposableObserver)
        addDisposable(disposableObserver.disposable)
    }

    override fun getKeyword(): String {
        // Uses the intent uid first, then the current user id, then an empty string.
        return getIntentUid() ?: UserManager2.getCurrentUserId() ?: ""
    }

    override fun loadPlayLists() {
        view?.showLoading(true)
        val disposableObserver: DisposableCacheObserver<PlayListAllResponse> =
            object : ApiSubscriber<PlayListAllResponse>() {

                override fun onNetworkError(e: Throwable) {
                    view?.showLoading(false)
                    view?.showApiError()
                }

                override fun onServerError(code: Int, message: String?) {
                    view?.showLoading(false)
                    view?.showApiError()
                }

                override fun onFinished() {
                }

                override fun onData(data: PlayListAllResponse) {
                    view?.showLoading(false)
                    // Both a null list and an empty list lead to the empty state.
                    if (data.allPlayList.isNullOrEmpty()) {
                        view?.showEmpty()
                    } else {
                        data.allPlayList?.apply {
                            view?.setPlayListCounts(size)
                            view?.notifyModelChanged(this)
                        }
                    }
                }
            }
        // A null intent or a missing extra counts as not collect, so the owned play lists are
        // requested.
        val isCollectionType = intent?.getStringExtra("play_list_type") == "collect"
        if (isCollectionType) {
            // Unlike getKeyword, there is no fallback to the current user here. A missing uid is
            // sent as an empty string.
            component.getApiService().getCollectionPlayListByUid(getIntentUid() ?: "").compose(CacheTransformers.defaultTransformer()).subscribe(disposableObserver)
        } else {
            component.getApiService().getPlayListByUid(getIntentUid() ?: "").compose(CacheTransformers.defaultTransformer()).subscribe(disposableObserver)
        }
        addDisposable(disposableObserver.disposable)
    }

    override fun deletePlayLists(playListIds: ArrayList<String>, isMyPlayList: Boolean) {
        // For example, ["12", "40"] becomes [12, 40]. A string that is not a number throws
        // NumberFormatException before the loading indicator is shown.
        val reqBody = PlayListIdsReqBody(ArrayList<Long>().apply {
            playListIds.forEach { add(it.toLong()) }
        })
        view?.showLoading(true)
        // isMyPlayList chooses sortsMyPlayList or sortsMyCollectPlayList for the request sent
        // below.
        val disposableObserver: DisposableCacheObserver<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {
            override fun onNetworkError(e: Throwable) {
                view?.showLoading(false)
                view?.showApiError()
            }

            override fun onServerError(code: Int, message: String?) {
                view?.showLoading(false)
                view?.showApiError()
            }

            override fun onFinished() {
            }

            override fun onData(data: EmptyResponse) {
                // A successful call does not touch the loading indicator itself. loadPlayLists
                // turns it on again and hides it once its own response arrives.
                loadPlayLists()
            }
        }
        (if (isMyPlayList) component.getApiService().sortsMyPlayList(reqBody) else component.getApiService().sortsMyCollectPlayList(reqBody)).compose(CacheTransformers.defaultTransformer()).subscribe(disposableObserver)
        addDisposable(disposableObserver.disposable)
    }

    /**
     * Tells the base presenter which view interface this presenter drives.
     */
    override fun getViewClass(): Class<*> {
        return PlayListListView::class.java
    }

    private fun getIntentUid(): String? {
        return uidLazy.value
    }
}
