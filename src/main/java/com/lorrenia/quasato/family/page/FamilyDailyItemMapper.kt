/*
 * Converts each FamilyDailyBean into a DailyItemModel, one model per bean, with no filtering or
 * reordering.
 */
package com.lorrenia.quasato.family.page

import com.lorrenia.quasato.familyinterface.bean.FamilyDailyBean
import com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent

object FamilyDailyItemMapper : (FamilyDailyBean) -> Any {
    override fun invoke(bean: FamilyDailyBean): Any {
        return MomentFamilyDailyChildItemConponent.DailyItemModel(bean)
    }
}
