/*
 * Message tab backed by SupportMessageListPresenter. Its newInstance takes no arguments, so no
 * page or source bundle is set, unlike the other tabs here. Once the base view setup is done, it
 * calls setGoneButton.
 */
package com.lorrenia.quasato.message.fragment

import android.os.Bundle
import android.view.View
import com.lorrenia.quasato.messagefeed.contract.PagedMessagePresenter
import com.lorrenia.quasato.message.list.SupportMessageListPresenter

class MessageSupportFragment : MessageSumFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): MessageSupportFragment {
            return MessageSupportFragment()
        }
    }

    override fun createPresenter(): PagedMessagePresenter {
        return SupportMessageListPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called after super so that it acts on views the base class has already set up.
        setGoneButton()
    }
}
