/*
 * Shows the followers notification list through the shared message-list fragment. It supplies its
 * own presenter and turns off reloading when the fragment resumes.
 */
package com.lorrenia.quasato.message.fragment

import android.os.Bundle
import com.lorrenia.quasato.messagefeed.contract.PagedMessagePresenter
import com.lorrenia.quasato.message.list.FansMessagePresenter

/**
 * 消息粉丝列表Fragment
 *
 */
class MessageFansFragment : MessageSumFragment() {


    /**
     * Returning false means coming back to this screen keeps the loaded list instead of fetching
     * it again.
     */
    override fun loadDataOnResume(): Boolean {
        return false
    }

    override fun createPresenter(): PagedMessagePresenter {
        return FansMessagePresenter()
    }

    companion object {
        fun newInstance(page: String?, source: String?): MessageSumFragment {
            return MessageFansFragment().apply {
                arguments = Bundle().apply {
                    putString("PAGE", page)
                    putString("SOURCE", source)
                }
            }
        }
    }
}
