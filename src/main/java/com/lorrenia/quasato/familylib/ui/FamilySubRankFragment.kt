/*
 * Shows one family rank sub-page as a paged list. The sub-page key and family id come from the
 * fragment arguments, so the fragment must be built through newInstance before the base class asks
 * for the adapter and presenter. Otherwise both values are null. The key goes to each of the three
 * list components, and both values go to the data presenter.
 */
package com.lorrenia.quasato.familylib.ui

import android.os.Bundle
import com.lorrenia.quasato.general.base.PagedListView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilyRankAboutAdapter
import com.lorrenia.quasato.familylib.component.FamilyRankHeadAdapter
import com.lorrenia.quasato.familylib.component.FamilyRankNormalComponent
import com.lorrenia.quasato.familylib.presenter.FamilyDataRequest
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.base.RefreshListener

class FamilySubRankFragment: BasePageFragment<Any, PagedListView, FamilyDataRequest>(), RefreshListener{
    /**
     * Both getters read the arguments again on each access instead of caching the value.
     */
    private val subPage : String? get() = arguments?.getString("subPage")
    private val familyId :String ? get() = arguments?.getString("familyId")

    companion object {
        /**
         * Values are stored in the arguments as given, null included, so they survive recreation;
         * the adapter components and the presenter read them later.
         */
        fun newInstance(subPage:String?,familyId:String?):FamilySubRankFragment{
            val fragment = FamilySubRankFragment()
            fragment.arguments = Bundle().apply { putString("subPage", subPage); putString("familyId", familyId) }
            return fragment
        }
    }

    override fun createAdapter(): LegoAdapter {
        val adapter = LegoAdapter()
        adapter.register(FamilyRankHeadAdapter(subPage))
        adapter.register(FamilyRankNormalComponent(subPage))
        adapter.register(FamilyRankAboutAdapter(subPage))
        return adapter
    }

    /**
     * The indicator flag is ignored, and every refresh calls loadData with true.
     */
    override fun onRefresh(isIndicatorVisible: Boolean) {
        loadData(true)
    }

    override fun setLayoutResId(): Int = R.layout.family_m1

    override fun createPresenter(): FamilyDataRequest = FamilyDataRequest(subPage,familyId)

    override fun needRefresh(): Boolean = false
}
