/*
 * Presents one live category's list by fetching pages from LiveApiRepository through the default
 * cache transformer. It loads the first time the page becomes primary. Later, if the previous
 * result was empty, it asks the view to show the list and reload.
 */
package com.lorrenia.livelib.presenter

import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.bean.LiveDataBean
import com.lorrenia.livelib.contract.LiveListView
import com.lorrenia.livelib.network.LiveApiRepository
import io.reactivex.Observable

/**
 * Description:直播大厅分类页面Presenter
 */
class LiveHallCategoryPresenter(categoryID: String, view: LiveListView, source: String)
    : LiveHallBasePresenter(categoryID, view, source) {

    override fun getRequestObservable(page: Int): Observable<LiveDataBean.LiveData> = LiveApiRepository.fetchLiveCategoryData(mCategoryID, page).compose(CacheTransformers.defaultTransformer())

    /**
     * 首次可见时加载数据，之后若列表为空则重新加载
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
     * 3 is not 18, so refresh decides load-more through isNeedLoadMore() rather than haveNextPage.
     */
    override fun getRequestType(): Short = 3
}
