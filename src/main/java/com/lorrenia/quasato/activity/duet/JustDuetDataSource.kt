/*
 * Builds the mixed row list for the duet page from one getDuetList call. The first load requests
 * without a cursor and flattens the response into the banner, the feature card, a titled recommend
 * section and a titled digital-star section, filling each tile's margins and source tag for
 * JustDuetAggregationHistoryAdapter to read later. Later loads pass the cursor but add no items,
 * so only the response's callback is carried forward.
 */
package com.lorrenia.quasato.activity.duet

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

class JustDuetDataSource : DataSource<Any> {
    override fun load(isFirst: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        return if (isFirst) {
            QuasaToApplication.getApplicationComponent().httpClient.api().getDuetList()
        } else {
            QuasaToApplication.getApplicationComponent().httpClient.api().getDuetList(cursor)
        }
            .map {
                val response = CursorResponse<Any>()
                val list = arrayListOf<Any>()
                if (isFirst) {
                    it.banner?.run { list.add(this) }
                    it.feature?.run { list.add(this) }
                    // append records that the recommend section was added, so the divider is added
                    // only when both sections are present.
                    var append = false
                    // An empty or null list skips the whole section, heading included.
                    it.recommend?.takeIf { it.isNotEmpty() }
                        ?.let { recommendList ->
                            list.add(JustDuetTitleModel(ResourceUtils.getString(R.string.lw)))
                            recommendList.withIndex().forEach { item -> applyMargins(item.index, item.value) }
                              recommendList.forEach { item ->  run { item.source = "celebrity" } }
                            list.addAll(recommendList)
                            append = true
                        }
                    it.digitalStar?.takeIf { it.isNotEmpty() }
                        ?.let { digitalList ->
                            if (append) list.add(JustDuetDividerModel())
                            list.add(JustDuetTitleModel(ResourceUtils.getString(R.string.a68)))
                            digitalList.withIndex().forEach { item -> applyMargins(item.index, item.value) }
                            digitalList.forEach { item -> run { item.source = "digital_star" } }
                            list.addAll(digitalList)
                        }
                }
                response.items = list
                response.callback = it.callback
                response
            }
    }

    // Side margins depend on the item's column in a row of three.
    private fun applyMargins(index: Int, model: JustDuetHistoryModel) {
        // The index comes from withIndex over a single section, so columns restart at each
        // section. For example, index 4 gives 4 % 3 = 1, a middle tile with 6dp on both sides,
        // while the outer columns get 12dp only on their outer edge.
        when (index % 3) {
            0 -> {
                model.marginStart = ResourceUtils.dpToPx(12)
                model.marginEnd = ResourceUtils.dpToPx(0)
            }
            1 -> {
                model.marginStart = ResourceUtils.dpToPx(6)
                model.marginEnd = ResourceUtils.dpToPx(6)
            }
            2 -> {
                model.marginStart = ResourceUtils.dpToPx(0)
                model.marginEnd = ResourceUtils.dpToPx(12)
            }
        }
    }
}
