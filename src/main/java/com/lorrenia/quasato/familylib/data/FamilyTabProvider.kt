/*
 * Loads the family square list for one tab and, for each page that arrives, announces the first
 * listed family the current user belongs to. The tab key picks the first-page request, while later
 * pages use one cursor endpoint whatever the tab. Every emitted page passes through a shared
 * stateless consumer before reaching subscribers.
 */
package com.lorrenia.quasato.familylib.data

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.model.FamilyKeyValuePair
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.general.bean.TabType
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.user.UserManager

import io.reactivex.functions.Consumer
import io.reactivex.Observable

class FamilyTabProvider(private val tabBean: TabBean?) : DataSource<FamilyInfoBean> {

    private fun loadSquareTab(): Observable<CursorResponse<FamilyInfoBean>> {
        // A null tabBean or any key other than RECOMMEND or EXPERIENCE falls back to the recommend
        // request.
        return when (tabBean?.key) {
            TabType.RECOMMEND -> FamilyJoinApi.apiService.getFamilySquareRecommend(true)
            TabType.EXPERIENCE -> FamilyJoinApi.apiService.getFamilySquareExpRank()
            else -> FamilyJoinApi.apiService.getFamilySquareRecommend(true)
        }

    }

    override fun load(isFirst: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<FamilyInfoBean>> {
        // The doOnNext after this if-expression covers both branches, so first and later pages
        // alike trigger the posting side effect.
        return if (isFirst) {
            loadSquareTab()
        } else {
            FamilyJoinApi.apiService.getFamilySquareTabNext(cursor)
        }.doOnNext(FirstInFamilyConsumer)
    }

    // Posts the first family on the page that the current user belongs to.
    private object FirstInFamilyConsumer : Consumer<CursorResponse<FamilyInfoBean>> {
        override fun accept(t: CursorResponse<FamilyInfoBean>) {
            postFirstInFamily(t)
        }

        private fun postFirstInFamily(pagination: CursorResponse<FamilyInfoBean>) {
            // Null items, or no family the user is in, means nothing is posted; only the first
            // match on the page counts.
            val firstInFamily = pagination.items?.firstOrNull { it.isInFamily() }
            if (firstInFamily != null) {
                // The event pairs the current user's id with that family's id, so listeners learn
                // which listed family belongs to the user.
                RxEventBus.getInstance().post(FamilyKeyValuePair(UserManager.currentUserId, firstInFamily.id))
            }
        }
    }

}
