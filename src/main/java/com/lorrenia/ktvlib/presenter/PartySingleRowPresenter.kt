/*
 * Base for presenters that show rooms as single-row party models, where subclasses provide the
 * request through fetchRooms. loadRooms maps each RoomListBean to models, reports errors and empty
 * results to the view, and otherwise hands the models to showRooms. showRooms keeps the
 * accumulated items list that the view is given.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.ktvlib.component.PartySingleRowComponent
import com.lorrenia.ktvlib.contract.ListLoadPresenter
import com.lorrenia.ktvlib.contract.ListLoadView
import com.lorrenia.quasato.ktv.bean.RoomListBean
import io.reactivex.functions.Function
import io.reactivex.Observable
import java.util.ArrayList

abstract class PartySingleRowPresenter : ListLoadPresenter() {
    private fun loadRooms(observable: Observable<RoomListBean>, refresh: Boolean) {
        val subscriber = object : ApiSubscriber<List<PartySingleRowComponent.Model>>() {
            override fun onFinished() {
                // The view receives the inverse of the refresh flag.
                view?.onLoadFinish(!refresh)
            }

            override fun onNetworkError(e: Throwable) {
                Logger.criticalTagged(TAG, "onNetError")
                view?.showNetError()
            }

            override fun onServerError(code: Int, message: String?) {
                Logger.criticalTagged(TAG, "onApiError $code, $message")
                view?.showServerError()
            }

            override fun onData(data: List<PartySingleRowComponent.Model>) {
                // An empty result shows the empty state and leaves items untouched, even when
                // refresh would have cleared them.
                if (ListUtils.isEmpty(data)) {
                    view?.showLoadEmpty()
                } else {
                    showRooms(data, refresh)
                }
            }
        }
        observable.map(RoomListMapper).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun loadFirstPage() {
        loadRooms(fetchRooms(false), false)
    }

    override fun loadNextPage() {
        loadRooms(fetchRooms(true), true)
    }

    /**
     * Attaching shows the loading state and immediately starts a request with refresh set to true.
     */
    override fun attachView(view: ListLoadView?) {
        super.attachView(view)
        getView()?.showLoading()
        loadRooms(fetchRooms(true), true)
    }

    /**
     * When refresh is true the list is replaced, otherwise models are appended. For example, 3
     * held items plus 2 arriving leave 2 with refresh true and 5 with false.
     */
    open fun showRooms(model: List<Any>, refresh: Boolean) {
        if (refresh) {
            items.clear()
        }
        items.addAll(model)
        // The second argument is true only when tag holds non-blank text; tag stays null unless a
        // subclass sets it.
        getView()?.onDataChange(items, !tag.isNullOrBlank())
    }

    abstract fun fetchRooms(refresh: Boolean): Observable<RoomListBean>

    protected val items: MutableList<Any> = ArrayList()
    protected var tag: String? = null

    object RoomListMapper : Function<RoomListBean, List<PartySingleRowComponent.Model>> {
        override fun apply(t: RoomListBean): List<PartySingleRowComponent.Model> {
            // Null names and image URLs become empty strings, and the whole room object is kept as
            // the last field.
            return t.rooms.map {
                PartySingleRowComponent.Model(
                    it.id,
                    it.name ?: "",
                    it.coverImage ?: "",
                    it.borderImage ?: "",
                    it.levelImage ?: "",
                    it.level,
                    it.index,
                    it.onlineCount,
                    it.singerCount,
                    it
                )
            }
        }
    }

    companion object {
        private const val TAG = "PartySingleRowPresenterImpl"
    }
}
