/*
 * Loads one country's live feed a page at a time and shows it in the list view.
 * getRequestObservable asks for PAGE_SIZE entries filtered by countryCode, and dispatchData puts
 * the returned lives into the shared mMultiList before refreshing the view.
 */
package com.lorrenia.livelib.presenter

import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.bean.LiveDataBean
import com.lorrenia.livelib.contract.LiveListView
import com.lorrenia.livelib.network.HttpClient
import io.reactivex.Observable

/**
 * Live大厅tab 某一个国家分类的Presenter类
 *
 */
class LiveHallCountryPresenter(categoryID: String, view: LiveListView, source: String, private val countryCode: String) : LiveHallBasePresenter(categoryID, view, source) {

    companion object {
        const val PAGE_SIZE = 20
    }


    override fun getRequestObservable(page: Int): Observable<LiveDataBean.LiveData> {
        return HttpClient.api.getLiveCountryFeed(page, PAGE_SIZE, countryCode).compose(CacheTransformers.applyNetworkSchedulers())
    }

    /**
     * The first activation always loads. Later activations reload through the view only when
     * isNeedReStartLoad is set.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        if (isFirstPrime) {
            loadData()
        } else if (isNeedReStartLoad) {
            mView.showRecyRefViewAndLoadData()
        }
    }

    /**
     * A null or empty response returns false and leaves mMultiList untouched. Otherwise the list
     * is cleared first, so each dispatched response replaces what was shown rather than appending
     * to it.
     */
    override fun dispatchData(liveData: LiveDataBean.LiveData?): Boolean {
        if (liveData == null || liveData.lives.isNullOrEmpty()) return false
        mMultiList.clear()
        mMultiList.addAll(liveData.lives)
        refreshView(mMultiList)
        return true
    }


    override fun getRequestType(): Short = 19
}
