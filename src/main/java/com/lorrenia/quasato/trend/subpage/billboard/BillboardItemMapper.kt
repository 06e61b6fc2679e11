/*
 * Converts raw billboard feed items: TrendResponseItemModel becomes BillboardHotModel, and
 * anything else passes through unchanged.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import com.lorrenia.quasato.trend.bean.TrendResponseItemModel

object BillboardItemMapper {

    fun wrapModel(model: Any): Any {
        return when (model) {
            is TrendResponseItemModel -> BillboardHotModel(model)
            else -> model
        }
    }


}
