/*
 * Bridges filter scroll events to the capture screen. onFilterSelect applies a filter only when
 * RecordFilterManager reports it as built-in or downloaded; in that case it logs a filter_chosen
 * click and returns true, and otherwise it returns false. A plain click asks the presenter to
 * download the filter. Both paths cast the fragment's presenter to CapturePresenter, which throws
 * if it is any other type.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.RecordFilterManager
import com.lorrenia.baserecord.view.FilterScrollView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.beauty.BeautyFilterType
import com.lorrenia.quasato.video.model.RecordFilterBean

internal class FilterSelectListener constructor(
    private val list: List<*>,
    private val fragment: CaptureFragment
) : FilterScrollView.FilterSelectListener {
    override fun onFilterSelect(position: Int, id: String?, data: RecordFilterBean): Boolean {
        AppMethodBeat.i(122269)
        if (data != null) {
            "Index $position selected"
            if (RecordFilterManager.isBuildInFilter(data.filterType) || RecordFilterManager.isFilterDownloaded(data.filterType)) {
                // Positions wrap by list size: position 12 with 10 entries maps to index 2. The
                // list must be non-empty, since modulo by zero throws ArithmeticException.
                val positionInList = position % list.size
                AppEventLogger.getInstance().trackClick(
                    fragment.page,
                    "filter_chosen",
                    fragment.source,
                    mapOf("name" to BeautyFilterType.getFilterName(BeautyFilterType.getFilterId(positionInList)))
                )
                (fragment.presenter() as CapturePresenter).setFilter(data)
                AppMethodBeat.o(122269)
                return true
            }
        }
        AppMethodBeat.o(122269)
        return false
    }

    override fun onFilterClick(filter: RecordFilterBean) {
        AppMethodBeat.i(122272)
        (fragment.presenter() as CapturePresenter).downloadFilter(filter)
        AppMethodBeat.o(122272)
    }
}
