package com.lorrenia.quasato.message.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.chatinterfacelib.ChatInbox
import com.lorrenia.quasato.chatinterfacelib.ChatInboxView
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.databinding.FragmentMessageBinding
import com.lorrenia.quasato.message.activity.MessageCommentActivity
import com.lorrenia.quasato.message.activity.MessageFriendActivity
import com.lorrenia.quasato.message.activity.MessageMentionActivity
import com.lorrenia.quasato.message.activity.MessageRankActivity
import com.lorrenia.quasato.message.activity.MessageSystemActivity
import com.lorrenia.quasato.message.activity.MessageVisitorActivity
import com.lorrenia.quasato.message.bean.MessageAggregationModel
import com.lorrenia.quasato.message.bean.MessageNotificationBean
import com.lorrenia.quasato.message.bean.UnReadNumModel
import com.lorrenia.quasato.message.view.MessageAggregationView
import com.lorrenia.quasato.messagefeed.contract.UnreadMessagePresenter
import com.lorrenia.quasato.messagefeed.contract.UnreadMessageView
import com.lorrenia.quasato.messagefeed.presenter.UnreadMessagePresenterImpl
import com.lorrenia.quasato.trend.bean.LivePartyItem

/**
 * The home screen's message tab: the entrances to friends (follows, fans, likes), comments,
 * mentions and gifts with their unread badges, the system, official and visitor rows, and under
 * them the chat inbox from the chat module. The type argument ("chat" or a message kind) says
 * what was asked for when the tab was opened from a link.
 */
class MessageFragment : MVPFragment<UnreadMessagePresenter, UnreadMessageView>(), UnreadMessageView, ChatInboxView {

    private var binding: FragmentMessageBinding? = null
    private var inbox: ChatInbox? = null

    override fun createPresenter(): UnreadMessagePresenter = UnreadMessagePresenterImpl()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentMessageBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.tvFriend.setOnClickListener {
            b.tvFriend.setNum(0)
            presenter().clearFansBadge()
            open(MessageFriendActivity::class.java)
        }
        b.tvComment.setOnClickListener {
            b.tvComment.setNum(0)
            open(MessageCommentActivity::class.java)
        }
        b.tvMentions.setOnClickListener {
            b.tvMentions.setNum(0)
            open(MessageMentionActivity::class.java)
        }
        b.tvGifts.setOnClickListener {
            b.tvGifts.setNum(0)
            open(MessageRankActivity::class.java)
        }
        b.systemMessage.setOnClickListener {
            b.systemMessage.clearUnreadCount()
            open(MessageSystemActivity::class.java)
        }
        b.officialMessage.setOnClickListener {
            b.officialMessage.clearUnreadCount()
            startActivity(Intent(requireContext(), MessageSystemActivity::class.java).putExtra(MessageSystemActivity.FRAGMENT_INDEX, MessageSystemActivity.TAB_SUPPORT))
        }
        b.visitorMessage.setOnClickListener {
            b.visitorMessage.clearUnreadCount()
            open(MessageVisitorActivity::class.java)
        }
        b.ivCleanUnreadMsg.setOnClickListener {
            presenter().clearLikeBadge()
            inbox?.markAllMessageRead()
        }
        b.ivCreateConversation.setOnClickListener {
            LinkRouter.openUrl(requireContext(), DeepLinkUtils.getCreateConversationUrl())
        }
        b.ivSearchUser.setOnClickListener {
            LinkRouter.openUrl(requireContext(), DeepLinkUtils.getCreateConversationUrl())
        }
        b.swipeRefreshLayout.setOnRefreshListener {
            loadAll()
            inbox?.refreshChatConversations(true)
            b.swipeRefreshLayout.isRefreshing = false
        }
        attachInbox()
        loadAll()
    }

    /**
     * The chat module's inbox fills the lower part; without the chat module the part stays empty.
     */
    private fun attachInbox() {
        val existing = childFragmentManager.findFragmentByTag(INBOX_TAG)
        if (existing is ChatInbox) {
            inbox = existing
            return
        }
        val created = ChatServiceProxy.newInboxFragment(this, arguments?.getString(KEY_TYPE))
        if (created is Fragment) {
            inbox = created
            childFragmentManager.beginTransaction().replace(binding!!.flMessageContent.id, created, INBOX_TAG).commitAllowingStateLoss()
        }
    }

    private fun loadAll() {
        presenter().loadUnreadNum()
        presenter().loadAggregations()
        presenter().loadNotifications()
        presenter().loadRecommendations()
    }

    private fun open(activity: Class<*>) {
        startActivity(Intent(requireContext(), activity))
    }

    override fun onPrimary(firstPrimary: Boolean) {
        super.onPrimary(firstPrimary)
        if (!firstPrimary) presenter().loadUnreadNum()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // ---- UnreadMessageView ----

    override fun showUnReadNum(num: Int) {
        binding?.title?.isSelected = num > 0
    }

    override fun refreshTabUnReadNum(model: UnReadNumModel) {
        val b = binding ?: return
        b.tvFriend.setNum(model.friendCount)
        b.tvComment.setNum(model.comments)
        b.tvMentions.setNum(model.mentions)
        b.tvGifts.setNum(model.gifts)
    }

    override fun clearLikeUnread() {
        val b = binding ?: return
        b.tvFriend.setNum(0)
        b.tvComment.setNum(0)
        b.tvMentions.setNum(0)
        b.tvGifts.setNum(0)
    }

    override fun clearFansUnread() {
        binding?.tvFriend?.setNum(0)
    }

    override fun showSystemAggregation(model: MessageAggregationModel) {
        binding?.systemMessage?.apply {
            visibility = View.VISIBLE
            bind(model)
            startSwitching()
        }
    }

    override fun showOfficialAggregation(model: MessageAggregationModel) {
        binding?.officialMessage?.apply {
            visibility = View.VISIBLE
            bind(model)
            startSwitching()
        }
    }

    /**
     * The notifications entry (under the binding's views, looked up by id): the notice's title and
     * text; a tap opens the page its deeplink names. A notice with neither leaves the entry hidden.
     */
    override fun showNotificationMessage(model: MessageNotificationBean) {
        if (model.title.isNullOrEmpty() && model.text.isNullOrEmpty()) return
        binding?.root?.findViewById<MessageAggregationView>(R.id.message_notification)?.apply {
            visibility = View.VISIBLE
            bind(MessageAggregationModel().apply {
                title = model.title
                icon = model.icon
                link = model.deeplink
                contentList = listOf(MessageAggregationModel.ContentModel().apply { content = model.text })
            })
            setOnClickListener { LinkRouter.openUrl(requireContext(), model.deeplink) }
            startSwitching()
        }
    }

    override fun showVisitorAggregation(model: MessageAggregationModel) {
        binding?.visitorMessage?.apply {
            visibility = View.VISIBLE
            bind(model)
            startSwitching()
        }
    }

    override fun showLiveRecommend(list: List<LivePartyItem>) {
        binding?.liveRecommendRecyclerView?.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    // ---- ChatInboxView ----

    override fun showProgress() {
    }

    override fun hideProgress() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun showContent() {
        binding?.tvChatTitle?.visibility = View.VISIBLE
    }

    override fun showRetry() {
    }

    override fun showEmpty() {
        binding?.tvChatTitle?.visibility = View.VISIBLE
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val INBOX_TAG = "message_inbox"

        @JvmStatic
        fun newInstance(type: String?): MessageFragment = MessageFragment().apply {
            arguments = Bundle().apply { putString(KEY_TYPE, type) }
        }
    }
}
