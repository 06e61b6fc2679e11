/*
 * Shows the current room's chat history and lets the user pick entries to return to the calling
 * screen. onCreate wires the toolbar, list and confirm button, then asks ChatSelectPresenter to
 * refresh comments while a loading state shows. The presenter answers through onDataLoaded and
 * refreshList. Each MessageCommentComponent row calls selectMessage and checkSelectLimit on this
 * activity, which forwards them to the presenter.
 */
package com.lorrenia.ktvlib

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.component.MessageCommentComponent
import com.lorrenia.ktvlib.contract.MessageCommentPresenter
import com.lorrenia.ktvlib.contract.MessageCommentView
import com.lorrenia.ktvlib.presenter.ChatSelectPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager

class PartyChatHistoryActivity : PartyBaseActivity<MessageCommentPresenter, MessageCommentView>(), MessageCommentView, MessageSelectionListener {
    private val toolBar: Toolbar by ViewFinder.bindView(this, R.id.toolbar)
    private val recyclerView: RecyclerView by ViewFinder.bindView(this, R.id.recycler_view)
    private val btnConfirm: TextView by ViewFinder.bindView(this, R.id.btn_confirm)
    private val contentContainer: ContentContainer by ViewFinder.bindView(this, R.id.content_container)
    /**
     * The same adapter receives the first data commit and any later full refreshes.
     */
    private val legoAdapter = LegoAdapter()

    override fun createPresenter(): MessageCommentPresenter {
        return ChatSelectPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_party_chat_history)
        initView()
        loadData()
    }

    private fun initView() {
        val roomBean = KtvRoomManager.getRoomBean()
        // With no room bean held, the title is set to null and stays blank.
        toolBar.title = roomBean?.name

        toolBar.setNavigationOnClickListener {
            onBackPressed()
        }

        btnConfirm.setOnClickListener {
            onConfirm()
        }

        // reverseLayout puts position 0 at the bottom and, with stackFromEnd off, keeps a short list
        // pinned to the bottom too, so the newest-first data reads like a chat.
        recyclerView.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            true
        ).apply {
            stackFromEnd = false
        }
        // The component is given this activity, which implements MessageSelectionListener, so row
        // selections reach selectMessage and checkSelectLimit.
        legoAdapter.register(MessageCommentComponent(this))
        recyclerView.adapter = legoAdapter
        recyclerView.itemAnimator = NoAlphaDefaultItemAnimator()

        val halfMargin = resources.getDimensionPixelOffset(R.dimen.chat_history_item_padding)
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // Views with no adapter position, such as ones being removed, keep the default
                // zero offsets.
                if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) return

                // Each item gets the half margin above and below, so neighbours end up twice that
                // apart. For example, a 6px dimension gives a 12px gap.
                outRect.set(0, halfMargin, 0, halfMargin)
            }
        }

        recyclerView.addItemDecoration(itemDecoration)

        recyclerView.smoothScrollToPosition(0)

    }

    private fun loadData() {
        // The loading state stays until onDataLoaded switches to either the empty state or the
        // content.
        contentContainer.showLoading()

        presenter()?.refreshComments()
    }

    private fun onConfirm() {
        val commentEntries = presenter().getChatSelects()
        // With nothing selected, no result is set, so the caller gets the default canceled result.
        // finish runs in both cases.
        if (!ListUtils.isEmpty(commentEntries)){
            Intent().apply {
                // The selected entries are copied into an ArrayList to go into the extra.
                putExtra("select_history_result_key",ArrayList(commentEntries))
                setResult(Activity.RESULT_OK ,this)
            }
        }
        finish()
    }

    override fun onDataLoaded(models: List<Any>) {
        // An empty load shows the empty state and leaves whatever the adapter already held.
        if (ListUtils.isEmpty(models)) {
            contentContainer.showEmpty()
            return
        }
        legoAdapter.commitData(models)
        contentContainer.showContent()
        // With the reversed layout, position 0 is the newest entry, drawn at the bottom.
        recyclerView.scrollToPosition(0)
    }

    override fun refreshList() {
        // Posting to the UI thread lets the presenter call this from any thread.
        runOnUiThread { legoAdapter.notifyDataSetChanged() }
    }

    override fun selectMessage(model: MessageCommentComponent.CommentEntry) {
        presenter().setCommentCallback(model)
    }

    override fun checkSelectLimit(isCheck: Boolean): Boolean {
        // When isCheck is true, the presenter decides whether another selection is allowed. When
        // it is false, the answer is always true.
        if (isCheck){
            return presenter().isCommentEnabled()
        }else{
            return true
        }
    }
}
