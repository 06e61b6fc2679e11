/*
 * Concrete paged presenter for a FamilyBaseView. Its rows come from an IntimacyListRepository
 * built from familyId and key, and IdentityMapper passes them through unchanged.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.quasato.familylib.data.IntimacyListRepository
import com.lorrenia.quasato.general.base.PagedListPresenter

class FamilyKeyedPresenter(
    familyId: String,
    key: String
) : PagedListPresenter<Any, FamilyBaseView>(IntimacyListRepository(familyId, key), IdentityMapper, null) {
    override fun getViewClass(): Class<FamilyBaseView> = FamilyBaseView::class.java
}
