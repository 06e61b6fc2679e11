package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.binder.MessageAnnouncementViewBinder
import com.lorrenia.ktvlib.binder.MessageCommentViewBinder
import com.lorrenia.ktvlib.binder.MessageEmojiViewBinder
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder
import com.lorrenia.ktvlib.binder.MessageFriendFollowBinder
import com.lorrenia.ktvlib.binder.MessageGiftViewBinder
import com.lorrenia.ktvlib.binder.MessageIntimacyJoinViewBinder
import com.lorrenia.ktvlib.binder.MessageJoinViewBinder
import com.lorrenia.ktvlib.binder.MessageKickUserViewBinder
import com.lorrenia.ktvlib.binder.MessageLeaveViewBinder
import com.lorrenia.ktvlib.binder.MessageLuckyResultViewBinder
import com.lorrenia.ktvlib.binder.MessageMultiVoiceDeleteSongViewBinder
import com.lorrenia.ktvlib.binder.MessageMultiVoiceSeatViewBinder
import com.lorrenia.ktvlib.binder.MessageRedPacketViewBinder
import com.lorrenia.ktvlib.binder.MessageSeatSongOpViewBinder
import com.lorrenia.ktvlib.binder.MessageStartSingViewBinder
import com.lorrenia.ktvlib.binder.MessageTaskGiftViewBinder
import com.lorrenia.ktvlib.binder.MessageTopViewBinder
import com.lorrenia.ktvlib.binder.MessageTurntableStatusViewBinder
import com.lorrenia.ktvlib.binder.MessageVersionNotifyViewBinder
import com.lorrenia.ktvlib.contract.ChatView
import com.lorrenia.ktvlib.contract.InputView
import com.lorrenia.ktvlib.presenter.MultiVoicePresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.ktvlib.view.CommentInputView
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.ktv.bean.MessageFriendFollowBean
import com.lorrenia.quasato.ktv.bean.MessageIntimacyJoinBean
import com.lorrenia.quasato.ktv.bean.MessageLuckyResultBean
import com.lorrenia.quasato.ktv.bean.MessageMultiVoiceSeatBean
import com.lorrenia.quasato.ktv.bean.MessageStartSingBean
import com.lorrenia.quasato.ktv.bean.MessageTurntableStatus
import com.lorrenia.quasato.online.bean.EmojiMessageBean
import com.lorrenia.quasato.online.bean.KTVMemberRole
import com.lorrenia.quasato.online.bean.MessageAnnouncementBean
import com.lorrenia.quasato.online.bean.MessageCommentBean
import com.lorrenia.quasato.online.bean.MessageGiftBean
import com.lorrenia.quasato.online.bean.MessageJoinBean
import com.lorrenia.quasato.online.bean.MessageKickUserBean
import com.lorrenia.quasato.online.bean.MessageLeaveBean
import com.lorrenia.quasato.online.bean.MessageMultiVoiceDeleteSongBean
import com.lorrenia.quasato.online.bean.MessageSeatSongOpBean
import com.lorrenia.quasato.online.bean.MessageTopBean
import com.lorrenia.quasato.online.bean.MessageVersionNotifyBean
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatSong
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongItem
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkRewardBoxNotify
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand

/**
 * The chat pane of a voice-chat ("multi-voice") room: the room's message list, which
 * [MultiVoicePresenter] fills from the room's gateway messages (joins, chat, gifts, seat changes,
 * seat songs, PK chests ...), each message bean shown by its own binder; and the chat input, whose
 * lines [MultiVoicePresenter] sends.
 */
class MultiVoiceBottomFragment : PartyBaseFragment(), ChatView, InputView, MessageFriendBaseViewBinder.OnMessageFriendClickListener {

    private val chatAdapter = MultiTypeAdapter()
    private var recyclerView: RecyclerView? = null
    private var presenter: MultiVoicePresenter? = null
    private var commentInput: CommentInputView? = null
    /** What the input opens with: the mention picked in the chat, kept until the input closes. */
    private var inputText = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_multi_voice_bottom, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.mvChatList).apply {
            layoutManager = LinearLayoutManager(inflater.context)
        }
        commentInput = view.findViewById<CommentInputView>(R.id.mvCommentInput).apply {
            setCustomView(ImageView(inflater.context).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setImageResource(R.drawable.z2)
                layoutParams = FrameLayout.LayoutParams(ResourceUtils.dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT)
            })
            setupEditorAction()
            setPresenter(this@MultiVoiceBottomFragment)
        }
        view.findViewById<View>(R.id.mvInputHolder).setOnClickListener {
            if (!KtvRoomUtils.checkLoginState(context)) {
                showInputCommentDialog("")
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBinders()
        val roomPresenter = MultiVoicePresenter(requireContext(), this, KtvRoomManager.roomState)
        presenter = roomPresenter
        chatAdapter.setItems(roomPresenter.binder)
        recyclerView?.adapter = chatAdapter
        roomPresenter.start()
    }

    override fun onDestroyView() {
        presenter?.stop()
        presenter = null
        recyclerView = null
        commentInput = null
        super.onDestroyView()
    }

    private fun registerBinders() {
        val context = requireActivity()
        chatAdapter.register(MessageTopBean::class.java, MessageTopViewBinder(context))
        chatAdapter.register(MessageAnnouncementBean::class.java, MessageAnnouncementViewBinder(context, VIEW_STYLE))
        chatAdapter.register(MessageCommentBean::class.java, MessageCommentViewBinder(context, this, VIEW_STYLE))
        chatAdapter.register(MessageJoinBean::class.java, MessageJoinViewBinder(context, this))
        chatAdapter.register(MessageLeaveBean::class.java, MessageLeaveViewBinder(context, this))
        chatAdapter.register(MessageKickUserBean::class.java, MessageKickUserViewBinder(context, this))
        chatAdapter.register(MessageMultiVoiceSeatBean::class.java, MessageMultiVoiceSeatViewBinder(context, this))
        chatAdapter.register(MessageStartSingBean::class.java, MessageStartSingViewBinder(context, this))
        chatAdapter.register(RedEnvelopeMsgBean::class.java, MessageRedPacketViewBinder(context, this, VIEW_STYLE))
        chatAdapter.register(MessageGiftBean::class.java, MessageGiftViewBinder(context, this))
        chatAdapter.register(RoomTaskCommMessageBean::class.java, MessageTaskGiftViewBinder(context, this))
        chatAdapter.register(EmojiMessageBean::class.java, MessageEmojiViewBinder(context, this))
        chatAdapter.register(MessageSeatSongOpBean::class.java, MessageSeatSongOpViewBinder(this))
        chatAdapter.register(MessageMultiVoiceDeleteSongBean::class.java, MessageMultiVoiceDeleteSongViewBinder(this))
        chatAdapter.register(MessageTurntableStatus::class.java, MessageTurntableStatusViewBinder(this))
        chatAdapter.register(MessageLuckyResultBean::class.java, MessageLuckyResultViewBinder(context, this, VIEW_STYLE))
        chatAdapter.register(MessageFriendFollowBean::class.java, MessageFriendFollowBinder(this, this))
        chatAdapter.register(MessageIntimacyJoinBean::class.java, MessageIntimacyJoinViewBinder(this))
        chatAdapter.register(MessageVersionNotifyBean::class.java, MessageVersionNotifyViewBinder(this, VIEW_STYLE))
    }

    /** A tap on the follow button of a "followed you" message follows that user back. */
    override fun onMessageFriendClick(binder: MessageFriendBaseViewBinder, userInfo: UserInfo) {
        if (binder is MessageFriendFollowBinder) {
            presenter?.requestFollow(userInfo)
        }
    }

    /**
     * Room messages of the voice-chat room reach the presenter here, by the code the room server
     * sent them under.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val roomPresenter = presenter ?: return
        val obj = msg.obj
        when (msg.what) {
            MSG_USERS_DISPATCHED, MSG_USERS_CHANGED, MSG_USERS_UPDATED, MSG_USER_LIST_CHANGED ->
                (obj as? List<UserInfo>)?.let { roomPresenter.showUserList(it) }
            MSG_USERS_ADDED -> (obj as? List<UserInfo>)?.forEach { roomPresenter.onUserEnter(it) }
            MSG_USERS_REMOVED -> (obj as? List<UserInfo>)?.forEach { roomPresenter.onUserLeave(it) }
            MSG_USER_COUNT -> (obj as? Int)?.let { roomPresenter.showCount(it) }
            MSG_ROOM_COMMAND -> (obj as? RoomMessageCommand)?.let { roomPresenter.showCommandMessage(it) }
            MSG_ROOM_MESSAGE, MSG_ROOM_MESSAGE_SYNCED -> obj?.let { roomPresenter.onMessage(it) }
            MSG_GIFT -> (obj as? IncrSyncRoomGift)?.let { roomPresenter.showGift(it) }
            MSG_PROP -> (obj as? IncrSyncRoomProp)?.let { roomPresenter.showProp(it) }
            MSG_SEAT_CHANGE -> (obj as? IncrSyncRoomSeatChange)?.let { roomPresenter.updateSeatChange(it) }
            MSG_SEAT_SONG -> (obj as? IncrSyncRoomSeatSong)?.seatSongMsg?.let { roomPresenter.showSeatSong(it) }
            MSG_PK_REWARD_BOX -> (obj as? KtvRoomPkRewardBoxNotify)?.let { roomPresenter.showPkRewardBox(it) }
            MSG_ROOM_ERROR, MSG_GATEWAY_ERROR -> roomPresenter.onRoomError()
        }
    }

    override fun notifyDataSetChanged() {
        chatAdapter.notifyDataSetChanged()
        val count = chatAdapter.itemCount
        if (count > 0) {
            recyclerView?.scrollToPosition(count - 1)
        }
    }

    override fun notifyDataSetAllChanged() {
        presenter?.let { chatAdapter.setItems(it.binder) }
        notifyDataSetChanged()
    }

    override fun sendMessageError(message: String?) {
        if (!message.isNullOrEmpty()) {
            ToastUtils.showShort(message)
        }
    }

    override fun showInputCommentDialog(message: String?) {
        inputText = message ?: ""
        commentInput?.prepareInputState()
    }

    /** A line from the input goes out through the room's presenter, as a bullet message when that box is checked. */
    override fun checkInput(message: String): Boolean {
        val input = commentInput ?: return false
        return presenter?.checkPermission(message, input.isInputVisible, input.isSendEnabled) ?: false
    }

    override fun getInputText(): String = inputText

    override fun clearInput() {
        inputText = ""
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun sendMessage2Fragment(status: Int, message: String?) {
        sendMessage(status, message)
    }

    override fun onFollowChanged(from: UserInfo?, to: UserInfo?, add: Boolean) {
        notifyDataSetChanged()
    }

    override fun updateApplySeatCount(count: Int) {
    }

    override fun updateNewAtMessageCnt() {
        notifyDataSetChanged()
    }

    override fun playSeatSong(message: SeatSongItem?) {
    }

    override fun stopSeatSong(message: SeatSongItem?) {
    }

    override fun updateRole(role: KTVMemberRole?, fromConfig: Boolean) {
        notifyDataSetChanged()
    }

    override fun getChatAdapter(): MultiTypeAdapter = chatAdapter

    override fun showSeatSongStartSingDialog(message: SeatSongItem?) {
    }

    override fun cleanInputView() {
        commentInput?.cleanInputView()
    }

    companion object {
        private const val VIEW_STYLE = 1

        private const val MSG_USER_LIST_CHANGED = 700101
        private const val MSG_USERS_CHANGED = 700102
        private const val MSG_USERS_REMOVED = 700103
        private const val MSG_USERS_UPDATED = 700104
        private const val MSG_USERS_ADDED = 700105
        private const val MSG_USERS_DISPATCHED = 700106
        private const val MSG_USER_COUNT = 700107
        private const val MSG_ROOM_COMMAND = 900401
        private const val MSG_ROOM_MESSAGE = 900301
        private const val MSG_ROOM_MESSAGE_SYNCED = 900403
        private const val MSG_GIFT = 700203
        private const val MSG_PROP = 700213
        private const val MSG_SEAT_CHANGE = 720101
        private const val MSG_SEAT_SONG = 720102
        private const val MSG_PK_REWARD_BOX = 700226
        private const val MSG_ROOM_ERROR = 700009
        private const val MSG_GATEWAY_ERROR = 700013


        @JvmStatic
        fun newInstance(): MultiVoiceBottomFragment = MultiVoiceBottomFragment()
    }
}
