/*
 * Inbox screen that adds chat-request, family-invite, native-ad, stranger-message and
 * recall-entrance rows to the base conversation list and routes their clicks. Loading is delegated
 * to InboxPresenter2; the first time the fragment is visible, it fetches recent messages and
 * invites, then stranger and recall entrances. A click on an entrance row is first offered to
 * chatIntercept with code 6, and only opens the matching activity if it is not intercepted;
 * conversation rows go to the base class. Event-bus subscriptions, handled on the main thread,
 * remove family invite rows or zero their unread count. The page source comes from the arguments
 * that newInstance sets.
 */
package com.lorrenia.chatlib.inbox

import android.content.Intent
import android.graphics.Point
import android.view.View
import androidx.core.os.bundleOf
import com.lorrenia.chatlib.bean.invite.FamilyInviteEntrance
import com.lorrenia.chatlib.event.NoOpChatEvent
import com.lorrenia.chatlib.event.PlaceholderChatEvent
import com.lorrenia.chatlib.inbox.recall.InboxRecallActivity
import com.lorrenia.chatlib.inbox.recall.InboxRecallEntranceComponent
import com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageActivity
import com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageEntranceComponent
import com.lorrenia.chatlib.invite.FamilyInviteListActivity
import com.lorrenia.chatlib.RequestMessageManager
import com.lorrenia.chatlib.request.ChatRequestActivity
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.chatinterfacelib.ChatInbox
import com.lorrenia.quasato.familyinterface.model.FamilyKeyValuePair
import com.lorrenia.quasato.nativead.component.NativeAdItemComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class InboxFragment : InboxBaseFragment<InboxPresenter2, InboxListView>(), ChatInbox, NativeAdItemComponent.OnAdCloseListener {
    companion object {
        /**
         * Stores pageSource under the same "from_page_source" key that readPageSource reads, so a
         * null source comes back as null.
         */
        fun newInstance(pageSource: String?): InboxFragment {
            val result = InboxFragment()
            result.arguments = bundleOf(
                "from_page_source" to pageSource
            )
            return result
        }
    }

    private fun readPageSource(): String? {
        return arguments?.getString("from_page_source")
    }

    /**
     * Read once on first access, so arguments replaced after that are not seen.
     */
    private val pageSourceValue: String? by lazy { readPageSource() }
    /**
     * The shared adClosed flag is set even when pos is negative; only a position of 0 or more
     * removes the row and sends a single-item removal to the adapter.
     */
    override fun adClose(pos: Int) {
        ChatInbox.DEFAULT.adClosed = true
        if (pos >= 0) {
            legoAdapter.data.removeAt(pos)
            legoAdapter.notifyItemRemoved(pos)
        }
    }

    override val pageSource: String?
        get() = pageSourceValue

    override fun needPin(): Boolean {
        return true
    }

    override fun createPresenter(): InboxPresenter2 {
        return InboxPresenter2()
    }

    /**
     * Super runs first, so the base components are registered before these five; each one receives
     * this fragment.
     */
    override fun initLegoAdapter() {
        super.initLegoAdapter()
        legoAdapter.register(InboxChatRequestComponent(this))
        legoAdapter.register(InboxFamilyInviteComponent(this))
        legoAdapter.register(NativeAdItemComponent(this))
        legoAdapter.register(InboxStrangerMessageEntranceComponent(this))
        legoAdapter.register(InboxRecallEntranceComponent(this))
    }

    /**
     * The cast relies on createPresenter returning InboxPresenter2, which is also true of the
     * other presenter calls below.
     */
    fun loadChatConversations(isNeedRefreshConversationInfo: Boolean) {
        (presenter() as InboxPresenter2).loadChatConversations(isNeedRefreshConversationInfo)
    }

    /**
     * Maps to the same presenter fetch that runs on first visibility.
     */
    override fun loadChatRequestMessages() {
        (presenter() as InboxPresenter2).fetchRecentMessagesAndInvites()
    }

    /**
     * Maps to the stranger and recall entrance fetch, which also runs on first visibility.
     */
    override fun loadStrangerMessages() {
        (presenter() as InboxPresenter2).fetchStrangerAndRecallEntrances()
    }

    override fun markAllMessageRead() {
        (presenter() as InboxPresenter2).clearUnread()
    }

    /**
     * Only the first visibility starts both fetches, recent messages and invites first; later
     * visibility changes only run the base handling.
     */
    override fun onFragmentVisible(firstVisible: Boolean) {
        super.onFragmentVisible(firstVisible)
        if (firstVisible) {
            (presenter() as InboxPresenter2).fetchRecentMessagesAndInvites()
            (presenter() as InboxPresenter2).fetchStrangerAndRecallEntrances()
        }
    }

    /**
     * Each entrance branch passes chatIntercept the item followed by the payloads, e.g. (item, p0,
     * p1); a true result stops navigation. Types that do not match, including null, do nothing.
     */
    override fun onItemClick(view: View, item: Any?, vararg payloads: Any?) {
        when (item) {
            is InboxChatRequestComponent.ChatRequestItem -> {
                if (chatIntercept?.onChatIntercept(6, arrayOf(item, *payloads)) == true) {
                    return
                }
                // All requests are marked read before the screen opens, even when context is null
                // and nothing opens.
                RequestMessageManager.getInstance().markAllRead()
                context?.let { ChatRequestActivity.launch(it) }
            }
            is FamilyInviteEntrance -> {
                if (chatIntercept?.onChatIntercept(6, arrayOf(item, *payloads)) == true) {
                    return
                }
                // The entrance's list-days value is passed on to the invite list screen.
                context?.let { context ->
                    FamilyInviteListActivity.launch(context, item.familyInviteListDays)
                }
            }
            is InboxStrangerMessageEntranceComponent.Item2 -> {
                if (chatIntercept?.onChatIntercept(6, arrayOf(item, *payloads)) == true) {
                    return
                }
                context?.let { context ->
                    context.startActivity(
                        Intent(context, InboxStrangerMessageActivity::class.java)
                    )
                }
            }
            is InboxRecallEntranceComponent.RecallItemModel -> {
                if (chatIntercept?.onChatIntercept(6, arrayOf(item, *payloads)) == true) {
                    return
                }
                context?.let { context ->
                    context.startActivity(
                        Intent(context, InboxRecallActivity::class.java)
                    )
                }
            }
            is InboxConversationComponent.ConversationItem -> super.onItemClick(view, item, *payloads)
        }
    }

    /**
     * Entrance rows expect the first payload to be a Point that places the menu dialog. The chat
     * request row passes its viewType and the other entrance rows pass legoIndex as the second
     * argument.
     */
    override fun onItemLongClick(view: View, item: Any?, vararg payloads: Any?): Boolean {
        when (item) {
            is InboxChatRequestComponent.ChatRequestItem -> {
                showMenuDialog(
                    view,
                    item.viewType,
                    null,
                    item.top,
                    payloads[0] as Point
                )
            }
            is InboxConversationComponent.ConversationItem -> super.onItemLongClick(view, item, *payloads)
            is InboxStrangerMessageEntranceComponent.Item2 -> {
                showMenuDialog(
                    view,
                    item.legoIndex,
                    null,
                    item.top,
                    payloads[0] as Point
                )
            }
            is InboxRecallEntranceComponent.RecallItemModel -> {
                showMenuDialog(
                    view,
                    item.legoIndex,
                    null,
                    item.top,
                    payloads[0] as Point
                )
            }
        }
        // False is returned whatever the branch, including the conversation branch, whose super
        // result is discarded.
        return false
    }

    /**
     * Forwards the refresh flag to the presenter's onConversationsRefreshed.
     */
    override fun refreshChatConversations(refresh: Boolean) {
        (presenter() as InboxPresenter2).onConversationsRefreshed(refresh)
    }

    /**
     * Every subscription goes through addDispose and switches to the main thread before it touches
     * legoAdapter.
     */
    override fun registerRxEvent() {
        // Drop the family invite entrance from the list
        addDispose(
            RxEventBus.getInstance().observe(PlaceholderChatEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<PlaceholderChatEvent> {
                    override fun accept(t: PlaceholderChatEvent?) {
                        // The loop runs backwards so that removeAt does not shift indices still to
                        // be visited; with invites at 1 and 2, removing 2 first leaves index 1
                        // valid.
                        for (i in legoAdapter.data.size - 1 downTo 0) {
                            val data = legoAdapter.data[i]
                            if (data is FamilyInviteEntrance) {
                                legoAdapter.data.removeAt(i)
                            }
                        }
                        // A single full refresh follows all removals, and it is sent even when
                        // nothing was removed.
                        legoAdapter.notifyDataSetChanged()
                    }
                })
        )

        // A FamilyKeyValuePair event clears family invite rows just as PlaceholderChatEvent does,
        // whatever the event holds.
        addDispose(
            RxEventBus.getInstance().observe(FamilyKeyValuePair::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<FamilyKeyValuePair> {
                    override fun accept(t: FamilyKeyValuePair?) {
                        for (i in legoAdapter.data.size - 1 downTo 0) {
                            val data = legoAdapter.data[i]
                            if (data is FamilyInviteEntrance) {
                                legoAdapter.data.removeAt(i)
                            }
                        }
                        legoAdapter.notifyDataSetChanged()
                    }
                })
        )

        // Clear the unread count of the family invite entrance
        addDispose(
            RxEventBus.getInstance().observe(NoOpChatEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<NoOpChatEvent> {
                    override fun accept(t: NoOpChatEvent?) {
                        for (i in legoAdapter.data.size - 1 downTo 0) {
                            val data = legoAdapter.data[i]
                            if (data is FamilyInviteEntrance) {
                                // Unread is zeroed in place and each changed model is notified on
                                // its own; no row is removed.
                                data.unread = 0
                                legoAdapter.notifyModelChanged(data)
                            }
                        }
                    }
                })
        )
    }
}
