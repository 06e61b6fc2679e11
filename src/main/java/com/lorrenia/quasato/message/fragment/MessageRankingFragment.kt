/*
 * Message tab backed by GiftMessageListPresenter that reuses the list behaviour of
 * MessageSumFragment. newInstance stores page and source in the arguments under "PAGE" and
 * "SOURCE". After the base view setup it pads the list, and it replaces the empty state with its
 * own warning text.
 */
package com.lorrenia.quasato.message.fragment

import android.os.Bundle
import android.view.View
import com.lorrenia.framework.utils.ResourceUtils
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.messagefeed.contract.PagedMessagePresenter
import com.lorrenia.quasato.message.list.GiftMessageListPresenter

class MessageRankingFragment : MessageSumFragment() {

    companion object {
        fun newInstance(page: String?, source: String?): MessageSumFragment {
            val fragment = MessageRankingFragment()
            val bundle = Bundle()
            bundle.putString("PAGE", page)
            bundle.putString("SOURCE", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): PagedMessagePresenter {
        return GiftMessageListPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With clipToPadding off, items scroll through the 10dp top and 50dp bottom padding
        // instead of being cut off at its edge.
        mRecyclerView.clipToPadding = false
        mRecyclerView.setPadding(0, ResourceUtils.dp(10F), 0, ResourceUtils.dp(50F))
    }

    override fun showNoData() {
        // The base handling runs first, so the custom message and warning state set here are the
        // ones that remain.
        super.showNoData()
        mContainer.setWarningMessage(ResourceUtils.getString(R.string.d7m))
        mContainer.showWarningState()
    }
}
