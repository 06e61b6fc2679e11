/*
 * Shows a paged list of system messages on top of the generic page fragment. The presenter loads
 * the items, and the adapter renders each one through one of two registered components. An action
 * handler, built lazily from the host activity, serves one of those components. Each time a list
 * is shown, the unread counts are fetched again so that they follow what the user has just seen.
 */
package com.lorrenia.quasato.message.fragment

import com.lorrenia.quasato.general.base.PagedListView
import android.os.Bundle
import android.view.View
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.message.component.system.SystemFamilyJoinComponent
import com.lorrenia.quasato.message.component.system.SystemMessageComponent
import com.lorrenia.quasato.messagefeed.MessageActionHandler
import com.lorrenia.quasato.messagefeed.UnreadMessageManager
import com.lorrenia.quasato.messagefeed.contract.SystemMessageListPresenter

class MessageFamilyFragment : BasePageFragment<Any, PagedListView, SystemMessageListPresenter>() {

    /**
     * Built on first use by casting the host activity at that moment. The host must be an
     * SMBaseActivity, or the cast throws.
     */
    private val mMessageInteraction: MessageActionHandler by lazy {
        MessageActionHandler(activity as SMBaseActivity, null)
    }

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            // Only this component gets the action handler, while the second component is built
            // without one.
            register(SystemMessageComponent(mMessageInteraction))
            register(SystemFamilyJoinComponent())
        }
    }

    override fun createPresenter(): SystemMessageListPresenter {
        return SystemMessageListPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup and sets the text shown when the list comes back empty.
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.message_zq))
    }

    override fun showList(items: List<Any>, hasMore: Boolean) {
        super.showList(items, hasMore)
        // The base class shows the items first, and the unread data is then fetched again on every
        // call.
        UnreadMessageManager.getInstance().fetchUnreadModel()
    }


    override fun setLayoutResId(): Int {
        return R.layout.ur
    }

    companion object {
        /**
         * Puts the page and source under the same "PAGE" and "SOURCE" keys that the other message
         * fragments use.
         */
        fun newInstance(page: String?, source: String?): MessageFamilyFragment {
            return MessageFamilyFragment().apply {
                arguments = Bundle().apply {
                    putString("PAGE", page)
                    putString("SOURCE", source)
                }
            }
        }
    }
}
