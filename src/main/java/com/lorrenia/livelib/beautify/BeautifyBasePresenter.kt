/*
 * Abstract presenter contract for beauty and filter lists tied to LiveFilterView: subclasses
 * supply loading, showing, setting and reading of the lists and value updates, while beauty and
 * filter are shared nullable slots that start empty.
 */
package com.lorrenia.livelib.beautify

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.livelib.bean.LiveFilterBean

abstract class BeautifyBasePresenter : BasePresenter<LiveFilterView>() {

    var beauty: LiveFilterBean? = null
    var filter: LiveFilterBean? = null
    /**
     * 加载美颜列表
     */
    abstract fun loadBeauty()

    /**
     * 加载滤镜列表
     */
    abstract fun loadFilter()

    abstract fun showBeauty(list: List<Any>, position: Int)

    abstract fun showFilter(list: List<Any>, position: Int)

    abstract fun updateBeautyValue(position: Int, value: Float, isOnlyValue: Boolean)

    /**
     * Reports LiveFilterView as the view type this presenter expects.
     */
    override fun getViewClass(): Class<*>? {
        return LiveFilterView::class.java
    }


    abstract fun setBeautyList(list: ArrayList<LiveFilterBean>, position: Int)

    abstract fun setFilterList(list: ArrayList<LiveFilterBean>, position: Int)

    abstract fun getFilterList(): List<LiveFilterBean>
}
