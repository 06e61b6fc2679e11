/*
 * Builds a paged list presenter for one family's daily entries: FamilyDailyLoader is created with
 * the given family id, FamilyDailyItemMapper wraps each bean, and the view contract is
 * TrendSubpageContract.
 */
package com.lorrenia.quasato.family.page

import com.lorrenia.quasato.familyinterface.bean.FamilyDailyBean
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.trend.subpage.FamilyDailyLoader
import com.lorrenia.quasato.trend.subpage.TrendSubpageContract

class FamilyDailyPage(familyId: String)
    : PagedListPresenter<FamilyDailyBean, TrendSubpageContract>(FamilyDailyLoader(familyId), FamilyDailyItemMapper, null) {
    override fun getViewClass(): Class<TrendSubpageContract> {
        return TrendSubpageContract::class.java
    }
}
