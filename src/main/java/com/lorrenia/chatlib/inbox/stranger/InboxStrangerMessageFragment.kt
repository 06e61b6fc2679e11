/*
 * Shows the stranger-message conversation list on top of InboxBaseFragment, driven by a
 * StrangerInboxPresenter. onViewCreated wires the toolbar's back button and the menu button. Back
 * asks the host through chatIntercept action 2, and the menu opens InboxStrangerSettingActivity.
 * Each visibility after the first asks the presenter to refresh conversations. An empty list sends
 * action 7 so the host can close. Pinning is turned off, and the page source comes from the
 * "from_page_source" argument.
 */
package com.lorrenia.chatlib.inbox.stranger

import com.lorrenia.chatlib.inbox.InboxListView
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.inbox.InboxBaseFragment
import com.lorrenia.chatlib.inbox.InboxPresenter
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView

/**
 * 陌生人消息
 *
 */

class InboxStrangerMessageFragment : InboxBaseFragment<StrangerInboxPresenter, InboxListView>() {

    /**
     * These views are read only from onViewCreated on, after the layout inflated in onCreateView
     * exists.
     */
    private val translucentTopBar: TranslucentTopBar by bindView(R.id.p4)
    private val mToolbar: Toolbar by bindView(R.id.o4)
    private val mInboxMenu: AppCompatImageButton by bindView(R.id.J1)

    /**
     * lazy reads the argument once on first access; it is null when there are no arguments or the
     * key is missing, and later argument changes are not seen.
     */
    override val pageSource: String? by lazy {
        arguments?.getString("from_page_source")
    }

    override fun createPresenter(): StrangerInboxPresenter {
        AppMethodBeat.i(143089)
        return createStrangerPresenter().also {
            AppMethodBeat.o(143089)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(143100)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.L0, container, false).also {
            AppMethodBeat.o(143100)
        }
    }

    override fun needPin(): Boolean {
        return false
    }

    override fun onFragmentVisible(isFirstVisible: Boolean) {
        AppMethodBeat.i(143094)
        super.onFragmentVisible(isFirstVisible)
        // The first visibility is skipped; later ones, such as coming back from
        // InboxStrangerSettingActivity, trigger a refresh with false as its argument.
        if (!isFirstVisible) {
            presenter().onConversationsRefreshed(false)
        }
        AppMethodBeat.o(143094)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(143092)
        super.onViewCreated(view, savedInstanceState)
        mToolbar.setTitle(R.string.C2)
        mToolbar.setNavigationOnClickListener {
            AppMethodBeat.i(143059)
            // back
            this.chatIntercept?.onChatIntercept(2)
            AppMethodBeat.o(143059)
        }
        translucentTopBar.setBarHeights(ResourceUtils.getDimenPixelSize(R.dimen.chat_g), 0)
        mInboxMenu.setOnClickListener {
            AppMethodBeat.i(143061)
            // Uses the clicked view's context to build the intent for the settings screen.
            this.startActivity(Intent(it.context, InboxStrangerSettingActivity::class.java))
            AppMethodBeat.o(143061)
        }
        AppMethodBeat.o(143092)
    }

    fun createStrangerPresenter(): StrangerInboxPresenter {
        AppMethodBeat.i(143085)
        return StrangerInboxPresenter().also {
            AppMethodBeat.o(143085)
        }
    }

    /**
     * Does not call super; the empty state goes to the host as action 7, which
     * InboxStrangerMessageActivity answers by finishing without a transition.
     */
    override fun showEmpty() {
        AppMethodBeat.i(143096)
        // empty list
        this.chatIntercept?.onChatIntercept(7)
        AppMethodBeat.o(143096)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(143115)
        // Adds nothing beyond super except the trace bracket.
        super.onDestroyView()
        AppMethodBeat.o(143115)
    }
}
