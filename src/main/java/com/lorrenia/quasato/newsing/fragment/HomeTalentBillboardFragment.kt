/*
 * Reuses the trend billboard screen with its own layout and shows the tab row only when there are
 * tabs. A new instance is built through newInstance, which puts the category into the fragment
 * arguments.
 */
package com.lorrenia.quasato.newsing.fragment

import android.os.Bundle
import android.view.View
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.trend.subpage.billboard.TrendBillboardFragment
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory

class HomeTalentBillboardFragment : TrendBillboardFragment() {
    private val rlTabLayout: View by bindView(R.id.cnl)

    companion object {

        fun newInstance(category: TrendTabCategory): HomeTalentBillboardFragment {
            return HomeTalentBillboardFragment().apply {
                arguments = Bundle().apply {
                    // Stores the category as a Parcelable argument under the key "trend_tabs".
                    putParcelable("trend_tabs", category)
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.tn
    }

    override fun updateArea() {
        super.updateArea()
        // A null adapter or a null or empty tab list makes this false, so the row is removed with
        // GONE rather than just hidden.
        val visible = !adapter?.tabs.isNullOrEmpty()
        rlTabLayout.setVisibility(if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
