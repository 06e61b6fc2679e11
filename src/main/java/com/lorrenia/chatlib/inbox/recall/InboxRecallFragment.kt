package com.lorrenia.chatlib.inbox.recall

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
import com.lorrenia.framework.utils.view.ViewFinder

class InboxRecallFragment : InboxBaseFragment<RecallConversationPresenter, InboxListView>() {

    private val translucentTopBar: TranslucentTopBar by ViewFinder.bindFragmentView(this, R.id.translucent_top_bar)
    private val mToolbar: Toolbar by ViewFinder.bindFragmentView(this, R.id.toolbar)
    private val mInboxMenu: AppCompatImageButton by ViewFinder.bindFragmentView(this, R.id.inbox_menu)

    override val pageSource: String? by lazy {
        AppMethodBeat.i(142951)
        val from = (this.arguments?.getString("from_page_source"))
        AppMethodBeat.o(142951)
        from
    }

    override fun createPresenter(): RecallConversationPresenter {
        AppMethodBeat.i(142972)
        val presenter = createRecallPresenter()
        AppMethodBeat.o(142972)
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(142985)
        val view = inflater.inflate(R.layout.fragment_inbox_recall,container,false)
        AppMethodBeat.o(142985)
        return view
    }

    override fun showEmpty() {
        AppMethodBeat.i(142981)
        chatIntercept?.onChatIntercept(7)
        AppMethodBeat.o(142981)
    }

    override fun onFragmentVisible(firstVisible: Boolean) {
        AppMethodBeat.i(142979)
        super.onFragmentVisible(firstVisible)
        if (!firstVisible) (presenter() as InboxPresenter).onConversationsRefreshed(false)
        AppMethodBeat.o(142979)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(142976)
        super.onViewCreated(view, savedInstanceState)
        mToolbar.setTitle(R.string.inbox_recall_title)
        mToolbar.setNavigationOnClickListener {
            AppMethodBeat.i(142939)
            chatIntercept?.onChatIntercept(2)
            AppMethodBeat.o(142939)
        }
        translucentTopBar.setBarHeights(ResourceUtils.getDimensionPixelSize(R.dimen.inbox_top_bar_height), 0)
        mInboxMenu.setOnClickListener {
            AppMethodBeat.i(142942)
            startActivity(Intent(it.context, InboxRecallSettingActivity::class.java))
            AppMethodBeat.o(142942)
        }
        AppMethodBeat.o(142976)
    }

    fun createRecallPresenter():RecallConversationPresenter{
        AppMethodBeat.i(142970)
        val recallConversationPresenter = RecallConversationPresenter()
        AppMethodBeat.o(142970)
        return recallConversationPresenter
    }

    override fun onDestroyView() {
        AppMethodBeat.i(143104)
        super.onDestroyView()
        AppMethodBeat.o(143104)
    }

    override fun needPin()=false
}
