/*
 * One page of the intimacy tabs. newInstance stores the family id, the tab key and the tab name in
 * the arguments. The presenter, adapter and empty state read them back, using "" when a value is
 * missing. The base page fragment supplies the list, the content container and the paging. This
 * class registers one item component for the tab key, removes the list padding and sets its
 * colors, and builds an empty message that includes the tab name.
 */
package com.lorrenia.quasato.familylib.ui

import android.os.Bundle
import android.view.View
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilyIntimacyItemConponent
import com.lorrenia.quasato.familylib.view2.FamilyBaseView
import com.lorrenia.quasato.familylib.view2.FamilyKeyedPresenter
import com.lorrenia.quasato.general.base.BasePageFragment

class FamilyIntimacySubFragment : BasePageFragment<Any, FamilyBaseView, FamilyKeyedPresenter>(), FamilyBaseView {
    companion object {
        /**
         * Creates the page of one intimacy tab.
         * @param channelId key of the tab
         * @param page name of the tab
         */
        fun newInstance(
            familyId: String?,
            channelId: String?,
            page: String?
        ): FamilyIntimacySubFragment {
            // The keys written here must match the keys read back below, or the page silently
            // falls back to "".
            val bundle = Bundle().apply {
                putString("channel_id", channelId)
                putString("page", page)
                putString("familyId", familyId)
            }
            return FamilyIntimacySubFragment().apply { arguments = bundle }
        }
    }

    override fun createPresenter(): FamilyKeyedPresenter {
        // A missing or null argument becomes "", so the presenter always gets non-null strings.
        val familyId: String = arguments?.get("familyId") as String? ?: ""
        val channelId: String = arguments?.get("channel_id") as String? ?: ""
        return FamilyKeyedPresenter(familyId, channelId)
    }

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            // The item component gets the same tab key as the presenter.
            register(FamilyIntimacyItemConponent(arguments?.get("channel_id") as String? ?: ""))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRvList.setPadding(0, 0, 0, 0)
        mRvList.setBackgroundColorID(R.color.A)
        // An empty string for the end-of-list text.
        setNoMoreText("")
    }

    override fun showNoContent() {
        mContentContainer.setBackgroundColor(ResourceUtils.getColor(R.color.A))
        mContentContainer.setDrawable(R.drawable.q0)
        // The tab name is the format argument of the empty message. A missing name is passed as
        // "".
        mContentContainer.setEmptyViewMsg(
            ResourceUtils.getString(
                R.string.family_s0,
                (arguments?.get("page") as String?) ?: ""
            )
        )
        mContentContainer.showEmpty()
    }
}
