/*
 * Defines the contract for a recording filter picker's presenter. Subclasses turn filter beans
 * into display models, change and save the selection, and set filter strength. The base class
 * holds the selected main filter and sub-filter, and binds the presenter to BaseRecordFilterView.
 */
package com.lorrenia.baserecord.filter

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.video.model.RecordFilterBean

abstract class BaseRecordFilterPresenter : BasePresenter<BaseRecordFilterView>() {

    var selectedFilter: RecordFilterBean? = null

    var selectedSubFilter: RecordFilterBean? = null

    override fun getViewClass(): Class<*> {
        return BaseRecordFilterView::class.java
    }

    abstract fun loadFilters(list: ArrayList<RecordFilterBean>?, initSelected: Int)

    abstract fun updateSelection(data: List<*>, selectedId: Int)

    abstract fun saveSelectedFilter()

    abstract fun showSubFilters(data: List<*>, parentId: Int)

    abstract fun setFilterLevel(filterType: Int, value: Float, subFilter: Boolean)

    abstract fun getFilters(): List<RecordFilterBean>

}
