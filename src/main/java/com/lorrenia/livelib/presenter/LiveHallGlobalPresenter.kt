/*
 * Loads the global live feed a page at a time and shows a country entrance row above the lives
 * when there are countries to display. On the network path, each response passes through
 * filterData, which stores a showCount-limited copy of the country list and removes the full-list
 * entrance from the original. dispatchData then places the country bean first, followed by the
 * lives.
 */
package com.lorrenia.livelib.presenter

import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.bean.LiveDataBean
import com.lorrenia.livelib.contract.LiveListView
import com.lorrenia.livelib.network.HttpClient
import io.reactivex.Observable
import kotlin.math.min

/**
 * Live大厅tab Global的Presenter类
 * 展示全球直播，国家入口
 */
class LiveHallGlobalPresenter(categoryID: String, view: LiveListView, source: String) : LiveHallBasePresenter(categoryID, view, source) {
    companion object {
        const val PAGE_SIZE = 20
    }


    override fun getRequestObservable(page: Int): Observable<LiveDataBean.LiveData> {
        return HttpClient.api.getLiveGlobalCategoryData(page, PAGE_SIZE)
                .map {
                    filterData(it)
                }
                .compose(CacheTransformers.applyNetworkSchedulers())
    }

    /**
     * 裁剪国家入口的显示条数
     */
    private fun filterData(model: LiveDataBean.LiveData): LiveDataBean.LiveData {
        model.country?.let {
            val list = it.countryList
            if (list != null) {
                // Example: 8 countries with showCount 5 keep the first 5; 3 countries with
                // showCount 5 keep all 3. If showCount is 0 or less, displayCountryList is left as
                // received.
                val showCount = min(list.size, it.showCount)
                // 记录显示的数据
                if (showCount > 0) {
                    // A new ArrayList is needed because subList is a view backed by list, and the
                    // removeAll below would invalidate that view. The copy is taken before the
                    // removal, so an entrance within the first showCount entries stays in the
                    // display list.
                    it.displayCountryList = ArrayList(list.subList(0, showCount))
                }
                // 移除全部国家列表入口
                list.removeAll { it.isFullCountryListEntrance() }
            }
        }
        return model
    }


    /**
     * lives为空时返回false；有显示的国家列表时添加国家入口
     */
    override fun dispatchData(liveData: LiveDataBean.LiveData?): Boolean {
        // Returns false when lives is null or empty, even if countries exist, and leaves
        // mMultiList unchanged. A successful dispatch clears and replaces the list.
        liveData?.let {
            if (!it.lives.isNullOrEmpty()) {
                mMultiList.clear()
                // 添加国家入口
                it.country?.let {
                    if (!it.displayCountryList.isNullOrEmpty()) {
                        mMultiList.add(it)
                    }
                }
                // 添加全球Live
                mMultiList.addAll(it.lives)
                refreshView(mMultiList)
                return true
            }

        }
        return false
    }


    override fun getRequestType(): Short = 19

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        if (isFirstPrime) {
            loadData()
        } else if (isNeedReStartLoad) {
            mView.showRecyRefViewAndLoadData()
        }
    }
}
