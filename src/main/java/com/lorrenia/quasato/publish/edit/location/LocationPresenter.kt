/*
 * Presenter contract for the location picker: it drives a LocationView, receives adapter item
 * clicks, and supplies locating, keyword search and the chosen location.
 */
package com.lorrenia.quasato.publish.edit.location

import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class LocationPresenter : BasePresenter<LocationView>(),
    UpdateRecordLocationAdapter.LocationSelectListener {
    abstract fun locate()
    abstract fun search(keyword: String)
    abstract fun getSelectedLocation(): LocationModel?
}
