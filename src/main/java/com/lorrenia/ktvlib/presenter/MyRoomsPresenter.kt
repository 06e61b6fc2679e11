/*
 * Loads the user's rooms in four categories (owner, co_owner, admin, lead_singer) and pushes them
 * to a CreatableRoomView. A full load fetches every category in one request, while later calls
 * either reload one category or fetch its next page using the callback token the server returned.
 * The whole-list and per-category loaders share two maps keyed by the same four strings, one for
 * rooms and one for tokens, and the view always receives the whole room map. Asking for more
 * before any load finds no token and reports no more data, and stop cancels every pending request.
 */
package com.lorrenia.ktvlib.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.contract.CreatableRoomView
import com.lorrenia.ktvlib.contract.MessageView
import com.lorrenia.quasato.ktv.bean.MyRoomsBean
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.RoomListBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider

import io.reactivex.disposables.CompositeDisposable

class MyRoomsPresenter(private val view: CreatableRoomView) : MessageView {
    private val tag = MyRoomsPresenter::class.java.simpleName
    private val apiLazy = lazy { ApiServiceProvider }
    private val api by apiLazy
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Set when start begins a load and not reset in the shown code, so start triggers loadMyRooms
     * at most once per presenter.
     */
    private var loading = false
    /**
     * False when the last full response lacked any of the four lists; onFinished then shows error
     * -200 instead of data.
     */
    private var dataReady = true

    private val pendingState = 0
    private val netErrorState = 1
    private val serverErrorState = 2
    /**
     * Records which error callback fired during a full load so onFinished can pick the error view.
     */
    private var state = pendingState
    /**
     * Last server error code, read only when state is serverErrorState.
     */
    private var errorCode = -1


    /**
     * Accumulated rooms per category; the keys are fixed here, and notifyViews walks all four.
     */
    private val roomsByType = mutableMapOf<String, MutableList<Any>>("owner" to ArrayList(), "co_owner" to ArrayList(), "admin" to ArrayList(), "lead_singer" to ArrayList())

    /**
     * Paging token per category from the last response; null or empty means no further page.
     */
    private val callbacks = mutableMapOf<String, String?>("owner" to null, "co_owner" to null, "admin" to null, "lead_singer" to null)

    override fun start() {
        if (!loading) {
            loading = true
            view.showLoading()
            loadMyRooms(true)
        }
    }

    /**
     * Clearing disposes in-flight requests but keeps the container usable, so later loads can
     * still register with it.
     */
    override fun stop() {
        disposables.clear()
    }

    private fun loadMyRooms(refresh: Boolean) {
        val subscriber = object : ApiSubscriber<MyRoomsBean>() {

            override fun onNetworkError(e: Throwable) {
                Logger.verboseTagged(tag, "onNetError")
                state = netErrorState
            }

            override fun onServerError(code: Int, message: String?) {
                Logger.verboseTagged(tag, "onApiError $code, $message")
                errorCode = code
                state = serverErrorState
            }

            override fun onFinished() {
                if (isDelivered) {//确保show一个view
                    // Delivered data with a missing list still counts as a failure, so the -200
                    // error is shown in place of the rooms.
                    if (!dataReady) {
                        view.showServerError(-200)
                    } else {
                        notifyViews()
                        view.hideLoadError()
                    }
                } else {
                    // No data arrived: a server error shows its code, a network error shows the
                    // net view, and any other ending shows -100.
                    when (state) {
                        serverErrorState -> view.showServerError(errorCode)
                        netErrorState -> view.showNetError()
                        else -> view.showServerError(-100)
                    }
                }
                Logger.verboseTagged(tag, "onFinish")
                // Resetting here keeps an error from one load from affecting the next.
                state = pendingState
            }

            override fun onData(data: MyRoomsBean) {
                handleRooms(data)
            }

            fun handleRooms(data: MyRoomsBean) {
                view.showCreate(data.creatable)

                // For example, owners present but broads null gives false, even though the three
                // lists that did arrive are still stored below.
                dataReady = !(data.admins == null || data.owners == null || data.coOwners == null || data.broads == null)

                val roomsMap = mapOf("owner" to data.owners, "co_owner" to data.coOwners, "admin" to data.admins, "lead_singer" to data.broads)

                roomsMap.forEach { (s, listBean) ->
                    if (listBean != null) {

                        // The token replaces the previous one, so the next load-more continues
                        // from this response.
                        callbacks[s] = listBean.callback

                        // Every call shown passes true, so a full load replaces each list rather
                        // than appending to it.
                        if (refresh) {
                            roomsByType[s]?.clear()
                        }
                        roomsByType[s]?.addAll(listBean.rooms)
                    } else {
                        // A missing list empties its category, but its previous token is left in
                        // place.
                        roomsByType[s]?.clear()
                    }
                }
                state = pendingState
            }
        }

        api.getService().ktvMyRoom.compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        // Registered so stop can cancel the request.
        disposables.add(subscriber.disposable)
    }

    private fun loadRoomsByType(refresh: Boolean, type: String) {

        val subscriber = object : ApiSubscriber<RoomListBean>() {

            override fun onNetworkError(e: Throwable) {
                Logger.verboseTagged(tag, "onNetError")
            }

            override fun onServerError(code: Int, message: String?) {
                Logger.verboseTagged(tag, "onApiError $code, $message")
            }

            // Runs whether or not data arrived, so the view always learns whether more pages
            // remain, judged by the token now stored.
            override fun onFinished() {
                val afterToken = callbacks[type]
                view.showLoadFinish(type, !afterToken.isNullOrEmpty())
                Logger.verboseTagged(tag, "onFinish")
            }

            override fun onData(data: RoomListBean) {
                handleRoomList(data)
            }


            fun handleRoomList(data: RoomListBean) {

                // A null token in the response ends paging for this type.
                callbacks[type] = data.callback

                if (refresh) {
                    roomsByType[type]?.clear()
                }
                data.rooms?.let {
                    roomsByType[type]?.addAll(it)
                }
                view.showChangedData(type, roomsByType)
            }
        }

        // Refresh fetches the first page by type; otherwise the stored token requests the
        // following page.
        if (refresh) {
            api.getService().getKtvMyRoom(type).compose(CacheTransformers.defaultTransformer()).subscribeWith(subscriber)
            disposables.add(subscriber.disposable)
        } else {
            val afterToken = callbacks[type]
            if (afterToken.isNullOrEmpty()) {//已无更多
                view.showLoadFinish(type, false)
            } else {
                api.getService().getKtvMyRoomAffiliated(afterToken).compose(CacheTransformers.defaultTransformer()).subscribeWith(subscriber)
                disposables.add(subscriber.disposable)
            }
        }

    }

    /**
     * Pushes every category together with its has-more flag; called after a successful full load.
     */
    private fun notifyViews() {
        roomsByType.forEach { (type, _) ->
            view.showChangedData(type, roomsByType)
            val after = callbacks[type]
            view.showLoadFinish(type, !after.isNullOrEmpty())
        }
    }

    override fun showMessage(type: String) {//通知加载更多房间
        loadRoomsByType(false, type)
    }

    override fun showWarning(type: String?) {//重新加载：type 为 null 时加载全部房间，否则只加载该类型
        if (type == null) {
            loadMyRooms(true)
        } else {
            loadRoomsByType(true, type)
        }
    }
}
