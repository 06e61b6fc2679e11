/*
 * Shows a paged list of chat conversations in a RecyclerView, passing lifecycle, visibility and
 * user actions to an MVP presenter and load states to an optional host callback. The presenter
 * pushes rows into the LegoAdapter through showModel or showEmpty. After each commit, and 300 ms
 * after scrolling stops, the next page is requested when the user is near the end and the list
 * still ends in a loading row. Clicks go through the nearest Interceptor found at attach time
 * before a chat opens, and long presses open a delete/pin popup that reports back to the
 * presenter.
 */
package com.lorrenia.chatlib.inbox

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.chatlib.ChatAnalytics
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.ChatActivity
import com.lorrenia.chatlib.chat.intercept.Interceptor
import com.lorrenia.chatlib.connect.ConnectionStateComponent
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.view.popmenu.ItemPopupWindow
import com.lorrenia.common.view.popmenu.PopupItem
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.chatinterfacelib.ChatInboxView
import io.reactivex.Observable
import io.rong.imlib.model.Conversation
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply pageSource and needPin. This fragment is the ConversationItemListener of its
 * conversation rows, so it receives their clicks and long presses.
 */
abstract class InboxBaseFragment<P: InboxListPresenter<V>, V: InboxListView> : MVPFragment<P, V>() , InboxListView, ConversationItemListener {

    companion object {
        /**
         * Delete is always added to the menu first and pin second, so each id also equals its
         * item's position in the popup list.
         */
        private const val LONG_CLICK_MENU_DELETE = 0
        private const val LONG_CLICK_MENU_PIN = 1
    }

    /**
     * Created in initLegoAdapter during onCreate; reading it before then throws because it is
     * lateinit.
     */
    protected lateinit var legoAdapter: LegoAdapter
    /**
     * Host hook for the progress, content, empty and retry states; when it is null, those calls do
     * nothing.
     */
    var mInboxCallback: ChatInboxView? = null

    private val mRecyclerView: RecyclerView by bindView(R.id.recycler_view)
    /**
     * At most one popup is kept: showMenuDialog dismisses the old one first, and onDestroyView
     * dismisses and clears it.
     */
    private var mPopMenu: ItemPopupWindow? = null

    /**
     * Set in onAttach; it stays null when neither an ancestor fragment nor the activity implements
     * Interceptor.
     */
    protected var chatIntercept: Interceptor? = null

    /**
     * Waits 300 ms after scrolling stops before checking, so the check sees the settled position.
     * The subscription is registered through addDispose.
     */
    private fun checkIfNeedAutoLoadNextPage() {
        // 补偿加载下一页
        addDispose(Observable.timer(300, TimeUnit.MILLISECONDS)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe { checkIfNeedLoadNextPage() })
    }

    private fun checkIfNeedLoadNextPage() {

        if (ifNeedLoadNextPage()) {
            presenter().loadNextPage(true)
        }
    }

    /**
     * True only when the list has a visible row (position >= 0), that row is within the last three
     * positions, and the list still ends in a LoadingModel. Example: with 20 items, last visible
     * position 17 passes because 17 >= 20 - 3.
     */
    private fun ifNeedLoadNextPage(): Boolean {

        val lastVisiblePosition = lastVisibleItemPosition()
        if (lastVisiblePosition >= 0) {
            if (lastVisiblePosition >= legoAdapter.data.size - 3
                    && legoAdapter.data?.lastOrNull() is LoadingItemComponent.LoadingModel) {
                return true
            }
        }
        return false
    }

    /**
     * Returns -1 for any other layout manager or an empty staggered result, so ifNeedLoadNextPage
     * returns false and no page is requested.
     */
    private fun lastVisibleItemPosition(): Int {

        return when (val layoutManager = mRecyclerView.layoutManager) {
            is androidx.recyclerview.widget.LinearLayoutManager -> {
                layoutManager.findLastVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                var lastVisibleItemPosition = -1
                // Only the first span's last visible position is used.
                layoutManager.findLastVisibleItemPositions(null).firstOrNull()?.let {
                    lastVisibleItemPosition = it
                }
                lastVisibleItemPosition
            }
            else -> -1
        }
    }

    override fun hideProgress() {
        mInboxCallback?.hideProgress()
    }

    /**
     * 初始化RecyclerView的Adapter
     */
    open fun initLegoAdapter() {
        // Overrides must assign legoAdapter. pageSource is read here during onCreate, so
        // subclasses must have it ready by then.
        legoAdapter = LegoAdapter()

        legoAdapter.register(ConnectionStateComponent())
        // Passing this fragment as the row listener routes row taps to onItemClick and
        // onItemLongClick.
        legoAdapter.register(InboxConversationComponent(this, pageSource))
        legoAdapter.register(LoadingItemComponent())
        legoAdapter.register(NoMoreDataComponent())
    }

    override fun notifyModelChanged(model: Any) {
        legoAdapter.notifyModelChanged(model)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walks up through the parent fragments and keeps the nearest one that implements
        // Interceptor. The activity is used only if no ancestor does.
        var parent = parentFragment
        while (parent != null) {
            if (parent is Interceptor) {
                chatIntercept = parent
                break
            }
            parent = parent.parentFragment
        }
        if (chatIntercept == null && activity is Interceptor) {
            chatIntercept = activity as Interceptor
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which installs legoAdapter on the RecyclerView.
        initLegoAdapter()

        registerRxEvent()

    }

    /**
     * Empty hook, called once from onCreate after the adapter exists.
     */
    open fun registerRxEvent() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_inbox, container, false)
    }

    override fun onDestroyView() {
        // The popup is anchored to a row of this view, so it is closed and released along with the
        // view.
        mPopMenu?.dismiss()
        mPopMenu = null
        presenter().onViewDestroyed()

        super.onDestroyView()
    }

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        presenter().setPageVisible(false)
    }

    /**
     * Visibility is passed to the presenter on every pass, but data is loaded only the first time
     * the page becomes visible.
     */
    override fun onFragmentVisible(isFirstVisible: Boolean) {
        super.onFragmentVisible(isFirstVisible)

        presenter().setPageVisible(true)
        if (isFirstVisible) {
            presenter().loadData(true)
        }
    }

    override fun onItemClick(view: View, item: Any?, vararg payloads: Any?) {
        if (item is InboxConversationComponent.ConversationItem) {
            // 统计
            val params = ChatAnalytics.getCommonParams()
            // Any conversation type other than private or group is logged as "other".
            params["chat_message_group"] = when (item.conversationType) {
                Conversation.ConversationType.PRIVATE -> "private"
                Conversation.ConversationType.GROUP -> "group"
                else -> "other"
            }
            ChatAnalytics.logEnterConversation(StateManager.getInstance().topPageName, params)

            // 如果存在外部拦截，则调用
            chatIntercept?.let {
                // A true result from the interceptor consumes the click, and no chat is opened.
                if (it.onChatIntercept(1, item, *payloads)) {
                    return
                }
            }

            // 第一个payload作为uid传递
            val uid = payloads.getOrNull(0) as? String

            // No chat is opened while the fragment has no context.
            context?.let {
                ChatActivity.launchChat(it,
                        item.conversationInfo?.familyId,
                        item.targetId,
                        item.conversationType)
            }
        }
    }

    override fun onItemLongClick(view: View, item: Any?, vararg payloads: Any?): Boolean {
        if (item is InboxConversationComponent.ConversationItem) {
            // Expects the first payload to be the touch Point used to place the popup. This method
            // always returns false.
            showMenuDialog(view, item.targetId, item.conversationType, item.top, payloads[0] as Point)
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        mRecyclerView.adapter = legoAdapter
        mRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        // Next-page checks run only when a scroll comes to rest, not on every scroll frame.
        mRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedAutoLoadNextPage()
                }
            }
        })
    }

    fun scrollToTop() {
        mRecyclerView.scrollToPosition(0)
    }

    override fun showContent() {
        mInboxCallback?.showContent()
    }

    override fun showEmpty() {
        // Clears the rows before the host shows its empty state.
        legoAdapter.commitData(emptyList<Any>())
        mInboxCallback?.showEmpty()
    }

    /**
     * 弹出操作菜单
     */
    protected fun showMenuDialog(view: View, targetId: String?, conversationType: Conversation.ConversationType?, isPinned: Boolean, fingerDownPoint : Point) {
        mPopMenu?.dismiss()

        mPopMenu = ItemPopupWindow(view.context, view)

        val items: MutableList<PopupItem> = ArrayList()

        //delete conversation
        items += PopupItem(LONG_CLICK_MENU_DELETE, ResourceUtils.getString(R.string.stringDelete))

        // Pin is left out for the three entrance rows identified by these target ids, and when the
        // subclass turns it off through needPin.
        if (targetId != "lego_index_chat_request" && targetId != "lego_index_stranger" &&
                targetId != "lego_index_broadcaster_call" && needPin()) {
            //add pin/un-pin menu item
            items += PopupItem(LONG_CLICK_MENU_PIN, ResourceUtils.getString(if (isPinned) R.string.stringUnpin else R.string.stringPin))
        }

        mPopMenu?.setOnItemClickListener(object : ItemPopupWindow.OnItemClickListener {
            override fun onItemClick(popMenu: View, index: Int) {
                when (index) {
                    LONG_CLICK_MENU_DELETE -> presenter().deleteConversation(targetId, conversationType)
                    // Toggles the state: a pinned conversation is unpinned, and an unpinned one is
                    // pinned.
                    LONG_CLICK_MENU_PIN -> presenter().pinConversation(targetId, conversationType, !isPinned)
                    else -> { }
                }
            }

        })
        mPopMenu?.showItems(items)
        mPopMenu?.showAt(fingerDownPoint)
    }

    override fun showModel(dataList: List<Any>) {
        legoAdapter.commitData(dataList)
        // Checks right after each commit, without the scroll delay, so a page too short to fill
        // the screen can still pull in the next one.
        checkIfNeedLoadNextPage()
    }

    override fun showProgress() {
        mInboxCallback?.showProgress()
    }

    override fun showRetry() {
        mInboxCallback?.showRetry()
    }

    /**
     * Passed to InboxConversationComponent in initLegoAdapter, so it is read during onCreate.
     */
    abstract val pageSource: String?

    abstract fun needPin(): Boolean


}
