package com.lorrenia.quasato.message.fragment

import android.os.Bundle
import com.lorrenia.quasato.message.list.VisitorMessageListPresenter
import com.lorrenia.quasato.messagefeed.contract.PagedMessagePresenter

/**
 * 访客列表Fragment: who visited the user's profile.
 */
class MessageVisitorFragment : MessageSumFragment() {

    override fun createPresenter(): PagedMessagePresenter {
        return VisitorMessageListPresenter()
    }

    companion object {
        fun newInstance(page: String?, source: String?): MessageSumFragment {
            return MessageVisitorFragment().apply {
                arguments = Bundle().apply {
                    putString("PAGE", page)
                    putString("SOURCE", source)
                }
            }
        }
    }
}
