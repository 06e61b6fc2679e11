/*
 * Shows a family's daily entries in a list whose adapter draws each item with
 * MomentFamilyDailyChildItemConponent, loaded by a FamilyDailyPage presenter. onCreate reads the
 * family id from the host activity's intent, and createPresenter passes it on.
 */
package com.lorrenia.quasato.trend.subpage

import android.os.Bundle
import android.view.View
import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.family.page.FamilyDailyPage
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent
import com.lorrenia.quasato.familyinterface.bean.FamilyDailyBean

/**
 * @Desc: 家族的每日页面
 */
class FamilyDailyDetailFragment : BasePageFragment<FamilyDailyBean, TrendSubpageContract, FamilyDailyPage>(), TrendSubpageContract {
    private var familyId: String? = null

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            register(MomentFamilyDailyChildItemConponent())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id comes from the activity's intent extras, not from fragment arguments; it stays
        // null if either is missing.
        familyId = activity?.intent?.extras?.getString("familyId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes all padding from the list view set up by the base class.
        mRvList.setPadding(0, 0, 0, 0)
    }

    override fun createPresenter(): FamilyDailyPage {
        // A missing family id is passed as an empty string.
        return FamilyDailyPage(familyId ?: "")
    }

    companion object {

    }
}
