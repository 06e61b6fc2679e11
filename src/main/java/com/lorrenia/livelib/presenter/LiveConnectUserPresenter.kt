/*
 * Loads and manages the list of users tied to live connection requests for the current live room,
 * choosing the endpoint by the type string given at construction. start() must run first: it
 * creates the user list and the disposable container that loadData, showUserIds and refresh all
 * rely on, then fetches the first page. Each successful response stores a cursor in callback,
 * which refresh uses to append further pages and which decides the flag passed to
 * onLoadMoreFinish. showUserIds posts a removal request and reloads the first page when it
 * succeeds, and stop disposes the requests still held.
 */
package com.lorrenia.livelib.presenter

import android.text.TextUtils
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveConnectUserModel
import com.lorrenia.livelib.bean.LiveConnectUserResponse
import com.lorrenia.livelib.bean.LiveVideoCallDeleteListBean
import com.lorrenia.livelib.contract.LiveRoomListView
import com.lorrenia.livelib.contract.LiveUserListView
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import io.reactivex.disposables.CompositeDisposable

class LiveConnectUserPresenter(val view: LiveRoomListView<LiveConnectUserModel>,
                               private val mType: String) : LiveUserListView {
    /**
     * Created in start(); the response handlers use !! on it, so calling loadData or refresh
     * before start() throws.
     */
    private var userList: ArrayList<LiveConnectUserModel>? = null
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Paging cursor from the last successful response; empty or null means no further page. It is
     * overwritten on each success, so a response without a cursor clears it.
     */
    private var callback: String? = null

    override fun start() {
        userList = arrayListOf()
        compositeDisposable = CompositeDisposable()
        loadData()
    }

    fun loadData() {
        view.onLoading()
        val observer = object : ApiSubscriber<LiveConnectUserResponse>() {
            override fun onFinished() {
                // Runs when the request ends; passes true only while a cursor is stored.
                if (!TextUtils.isEmpty(callback)) {
                    view.onLoadMoreFinish(true)
                } else {
                    view.onLoadMoreFinish(false)
                }
            }

            override fun onData(t: LiveConnectUserResponse?) {
                handleResponse(t)
            }

            override fun onServerError(code: Int, msg: String?) {
                view.onLoadFinish()
                view.handleErrorMsg(0, msg)
            }

            override fun onNetworkError(tr: Throwable) {
                view.onLoadFinish()
                view.handleErrorMsg(0, ResourceUtils.getString(R.string.theme_network_error_message))
            }

            fun handleResponse(data: LiveConnectUserResponse?) {
                data?.run {
                    if (dm_error == 0) {
                        data.data?.let {
                            callback = it.callback
                            it.userList?.run {
                                if (this.isNotEmpty()) {
                                    // The first page replaces the whole list rather than
                                    // appending, so the reload after showUserIds drops users that
                                    // were removed.
                                    userList!!.clear()
                                    userList!!.addAll(it.userList!!)
                                    view.onDataChanged(userList)
                                } else {
                                    view.onShowEmpty()
                                }
                            } ?: run {
                                view.onShowEmpty()
                            }
                            view.onLoadFinish()
                        }
                    }
                }
            }
        }
        // Only the exact string "waitlist" selects the wait list; any other type, including
        // "audiencelist", loads the audience list starting at page 1.
        if (mType == "waitlist") {
            LiveApiRepository.getApiService()
                    .getLiveSplitConnectList(LiveRoomState.liveId)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(observer)
            // Under RxJava's CompositeDisposable rules, adding to a container that stop() already
            // disposed disposes the new subscription at once, so start() must run again to get a
            // fresh container.
            compositeDisposable?.add(observer.disposable)
        } else {
            LiveApiRepository.getApiService()
                    .getLiveSplitConnectAudience(LiveRoomState.liveId, 1)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(observer)
            compositeDisposable?.add(observer.disposable)
        }
    }

    override fun stop() {
        // dispose() cancels all held subscriptions and makes the container refuse new ones, so the
        // clear() after it has nothing left to cancel.
        if (compositeDisposable?.isDisposed == false) {
            compositeDisposable?.dispose()
        }
        compositeDisposable?.clear()
    }


    /**
     * Posts the given user ids with the current live id as a removal request; on dm_error 0 it
     * reloads the first page through loadData.
     */
    override fun showUserIds(uidList: List<String>) {
        view.onLoading()
        val observer = object : ApiSubscriber<BaseResponse>() {
            override fun onFinished() {
            }

            override fun onData(t: BaseResponse?) {
                handleResponse(t)
            }

            override fun onServerError(code: Int, msg: String?) {
                view.onLoadFinish()
                view.handleErrorMsg(0, msg)
            }

            override fun onNetworkError(tr: Throwable) {
                view.onLoadFinish()
                view.handleErrorMsg(0, ResourceUtils.getString(R.string.theme_network_error_message))
            }

            fun handleResponse(data: BaseResponse?) {
                data?.run {
                    if (dm_error == 0) {
                        loadData()
                    }
                }
            }
        }
        var body = LiveVideoCallDeleteListBean(uidList)
        body.liveId = LiveRoomState.liveId
        LiveApiRepository.getApiService()
                .postLiveSplitConnectDeleteList(body)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        compositeDisposable?.add(observer.disposable)
    }

    override fun refresh() {

        // With no cursor the last page was already loaded, so false is reported at once and no
        // request is made.
        if (TextUtils.isEmpty(callback)) {
            view.onLoadMoreFinish(false)
        } else {
            // Cursor paging runs only for "audiencelist"; for other types with a cursor the method
            // makes no call to the view.
            if (mType == "audiencelist") {
                val observer = object : ApiSubscriber<LiveConnectUserResponse>() {
                    override fun onFinished() {
                        if (!TextUtils.isEmpty(callback)) {
                            view.onLoadMoreFinish(true)
                        } else {
                            view.onLoadMoreFinish(false)
                        }
                    }

                    override fun onData(t: LiveConnectUserResponse?) {
                        handleResponse(t)
                    }

                    // Page errors only end the load-more with true and show no error text; the
                    // cursor is unchanged, so the next refresh requests the same page again.
                    override fun onServerError(code: Int, msg: String?) {
                        view.onLoadMoreFinish(true)
                    }

                    override fun onNetworkError(tr: Throwable) {
                        view.onLoadMoreFinish(true)

                    }

                    fun handleResponse(data: LiveConnectUserResponse?) {
                        data?.run {
                            if (dm_error == 0) {
                                data.data?.let {
                                    callback = it.callback
                                    // Appends to the users from earlier pages; a page with no
                                    // users still updates the cursor and notifies the view.
                                    it.userList?.let { list -> userList!!.addAll(list) }
                                    view.onDataChanged(userList)
                                }
                            }
                        }
                    }
                }
                LiveApiRepository.getApiService()
                        .getLiveSplitConnectAudience(callback!!)
                        .compose(CacheTransformers.defaultTransformer())
                        .subscribe(observer)
                compositeDisposable?.add(observer.disposable)
            }
        }
    }
}
