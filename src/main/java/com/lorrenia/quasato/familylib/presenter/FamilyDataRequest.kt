/*
 * Paged list presenter backed by a FamilyRankRepository for the given family id and type, passing
 * an identity lambda.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.familylib.data.FamilyRankRepository
import com.lorrenia.quasato.general.base.PagedListPresenter

class FamilyDataRequest(familyId: String?, type: String?) : PagedListPresenter<Any, PagedListView>(FamilyRankRepository(familyId, type), { it }, null) {

}
