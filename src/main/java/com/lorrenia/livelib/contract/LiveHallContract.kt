/*
 * Nests the presenter contract for a live hall screen. Being a LifecycleObserver, it can be added
 * to a Lifecycle, and getRequestObservable returns one page of LiveData as an RxJava Observable,
 * next to loading, paging, visibility and logging hooks.
 */
package com.lorrenia.livelib.contract

import androidx.lifecycle.LifecycleObserver
import com.lorrenia.livelib.bean.LiveDataBean
import io.reactivex.Observable

interface LiveHallContract {
    interface Presenter : LifecycleObserver {
        fun loadData()
        fun loadDataFromNet()
        fun onPrimary(isFirstPrime: Boolean)
        fun loadMore()

        fun getRequestType(): Short

        fun getRequestObservable(page: Int): Observable<LiveDataBean.LiveData>

        fun setUserVisibleHint(isVisibleToUser: Boolean)
        fun recordLogInner(page: String, type: String, eventCategory: String, source: String, params: Map<String, Any>)
    }
}
