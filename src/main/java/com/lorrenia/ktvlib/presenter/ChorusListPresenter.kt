/*
 * Builds the chorus applicant list for the current singer and pushes it to a `ListChangeView`.
 * `loadData` shows loading, then runs the singer through two mappers on the computation scheduler.
 * The first turns the singer's chorus apply map into sorted `ChorusSingerBean`s, and the second
 * appends a `Marker` footer. The finished list reaches the view on the main thread. `start` and
 * `performAction` both reload, and `stop` cancels pending work through the shared
 * `CompositeDisposable`.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.ActionView
import com.lorrenia.ktvlib.contract.ListChangeView
import com.lorrenia.ktvlib.entity.Marker
import com.lorrenia.ktvlib.party.RoomStateManager
import com.lorrenia.quasato.ktv.bean.ChorusSingerBean
import com.lorrenia.quasato.online.smgateway.bean.Singer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Comparator

class ChorusListPresenter(mView: ListChangeView, dataSource: RoomStateManager?) : ActionView {

    private val view = mView
    private val dataSource = dataSource
    private val disposables = CompositeDisposable()

    fun loadData() {
        // Loading is shown before the asynchronous chain starts.
        view.onLoading()
        // With no data source or no singer, a new `Singer` is used so the chain still emits a list
        // to the view.
        disposables.add(Observable.just(dataSource?.getSinger() ?: Singer())
            .subscribeOn(Schedulers.computation())
            .flatMap(ChorusSingerMapper)
            .flatMap(ChorusFooterMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<Any>> {

                override fun accept(list: List<Any>) {
                    onListLoaded(list)
                }

                private fun onListLoaded(list: List<Any>) {
                    view.onDataChanged(list)
                }

            }))
    }

    private object ChorusSingerMapper : Function<Singer, Observable<List<ChorusSingerBean>>> {
        override fun apply(singer: Singer): Observable<List<ChorusSingerBean>> {
            val list = ArrayList<ChorusSingerBean>()
            if (singer != null) {
                val queueExtra = singer.queueExtra
                queueExtra?.chorus_applys_map?.let {
                    // Each key of the apply map becomes one bean paired with its value, and `!!`
                    // requires every key to map to a non-null value.
                    for (uid in it.keys()) {
                        val value = it[uid]!!
                        list.add(ChorusSingerBean(uid, value))
                    }
                }
                // Reversing the beans' own `compareTo` order sorts them from highest to lowest.
                Collections.sort(list, Collections.reverseOrder(ChorusSingerComparator))
            }
            return Observable.just(list)
        }

        private object ChorusSingerComparator : Comparator<ChorusSingerBean> {
            override fun compare(bean: ChorusSingerBean, other: ChorusSingerBean): Int {
                return bean.compareTo(other)
            }
        }
    }

    private object ChorusFooterMapper : Function<List<ChorusSingerBean>, Observable<List<Any>>> {
        override fun apply(chorusSingerBeans: List<ChorusSingerBean>): Observable<List<Any>> {
            val newList = ArrayList<Any>()
            newList.addAll(chorusSingerBeans)
            // The marker is always added last, so the view gets at least one item even with no
            // applicants.
            newList.add(Marker())
            return Observable.just(newList)
        }
    }

    override fun start() {
        loadData()
    }

    override fun stop() {
        // `clear` disposes pending loads but leaves the composite usable, so a later `start` can
        // load again.
        disposables.clear()
    }

    override fun performAction() {
        loadData()
    }
}
