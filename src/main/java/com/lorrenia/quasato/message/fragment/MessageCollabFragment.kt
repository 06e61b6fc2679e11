/*
 * Reuses MessageSumFragment's page as it is and changes only its presenter. newInstance stores
 * PAGE and SOURCE in the arguments and passes no page type.
 */
package com.lorrenia.quasato.message.fragment

import android.os.Bundle
import com.lorrenia.quasato.messagefeed.contract.PagedMessagePresenter
import com.lorrenia.quasato.message.list.CollabMessageListPresenter

class MessageCollabFragment : MessageSumFragment() {
    companion object {
        fun newInstance(page: String?, source: String?): MessageSumFragment {
            val fragment = MessageCollabFragment()
            val bundle = Bundle()
            bundle.putString("PAGE", page)
            bundle.putString("SOURCE", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The list content comes from CollabMessageListPresenter.
     */
    override fun createPresenter(): PagedMessagePresenter {
        return CollabMessageListPresenter()
    }
}
