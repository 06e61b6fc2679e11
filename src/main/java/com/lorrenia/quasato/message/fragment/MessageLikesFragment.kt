/*
 * Shows the likes notification list through the shared message-list fragment. It uses an
 * aggregating presenter and turns off reloading when the fragment resumes.
 */
package com.lorrenia.quasato.message.fragment

import android.os.Bundle
import com.lorrenia.quasato.messagefeed.contract.PagedMessagePresenter
import com.lorrenia.quasato.message.list.AggregateLikesPresenter

/**
 * 消息点赞列表Fragment
 *
 */
class MessageLikesFragment : MessageSumFragment() {


    /**
     * Returning false means coming back to this screen keeps the loaded list instead of fetching
     * it again.
     */
    override fun loadDataOnResume(): Boolean {
        return false
    }

    override fun createPresenter(): PagedMessagePresenter {
        return AggregateLikesPresenter()
    }

    companion object {
        fun newInstance(page: String?, source: String?): MessageSumFragment {
            return MessageLikesFragment().apply {
                arguments = Bundle().apply {
                    putString("PAGE", page)
                    putString("SOURCE", source)
                }
            }
        }
    }

}
