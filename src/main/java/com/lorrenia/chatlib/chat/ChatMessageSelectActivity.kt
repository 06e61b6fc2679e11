/*
 * Shows a conversation's messages in a list where the user picks some, then hands the picked ones
 * back to the screen that opened it. The static launchers build a ChatTargetProfileBean, fill in
 * its name and portrait from ChatInfoCache when cached, and start the activity with the bean, the
 * targetId, a chat type code and an optional group entry key. onCreate wires the views, then
 * passes the intent to the presenter and calls selectAll. The presenter drives the list through
 * the SelectionView callbacks, and taps on items go back to it through MessageSelectionListener.
 * The confirm button reads the presenter's selection and returns it as the activity result.
 */
package com.lorrenia.chatlib.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.ChatTargetProfileBean
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.group.SelectionPresenter
import com.lorrenia.chatlib.chat.group.SelectionView
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.chatlib.chat.model.SelectMessageModel
import com.lorrenia.chatlib.chat.presenter.ChatMessagePresenter
import com.lorrenia.chatlib.utils.rongTypeToCode
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isNullOrEmptyList

import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo

import java.util.ArrayList

class ChatMessageSelectActivity : MVPActivity<SelectionPresenter, SelectionView>(), SelectionView {

    companion object {
        private const val CHAT_TARGET_PROFILE_BEAN = "CHAT_TARGET_PROFILE_BEAN"

        /**
         * Returns without starting anything when the bean or its targetId is null or empty; the
         * chat type travels as the string form of rongTypeToCode's value.
         */
        private fun startChatActivity(context: Context,
                                      targetIdBean: ChatTargetProfileBean?,
                                      messageType: ConversationType, entryKey: String) {
            if (targetIdBean == null || TextUtils.isEmpty(targetIdBean.targetId)) {
                return
            }

            val intent = Intent(context, ChatMessageSelectActivity::class.java)
            intent.putExtra(CHAT_TARGET_PROFILE_BEAN, targetIdBean)
            intent.putExtra("targetId", targetIdBean.targetId)
            intent.putExtra("chatType", messageType.rongTypeToCode().toString())
            if (entryKey.isNotEmpty()) {
                intent.putExtra("group_entry_key", entryKey)
            }
            // An Activity context gets request code 10000 so its onActivityResult receives the
            // selection; any other context needs FLAG_ACTIVITY_NEW_TASK, because Android requires
            // it when starting an activity from outside an activity.
            if (context is Activity) {
                context.startActivityForResult(intent, 10000)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        /**
         * Only PRIVATE takes the private path; every other non-null type, such as GROUP, goes to
         * launchGroupChat with the key. A null requestMessage is stored as "".
         */
        fun launchChat(context: Context,
                       targetId: String?,
                       messageType: ConversationType?,
                       chatMode: Int = 1,
                       requestMessage: String? = "",
                       key: String = "") {

            if (targetId.isNullOrEmpty() || messageType == null) {
                return
            }
            val targetIdBean = ChatTargetProfileBean()
            targetIdBean.targetId = targetId
            targetIdBean.chatMode = chatMode
            targetIdBean.requestMessage = requestMessage ?: ""
            if (messageType == ConversationType.PRIVATE) {
                launchPrivateChat(context, targetIdBean)
            } else {
                launchGroupChat(context, targetIdBean, key)
            }
        }

        /**
         *群聊
         */
        @JvmStatic
        fun launchGroupChat(context: Context, bean: ChatTargetProfileBean?, key: String) {
            if (bean == null) {
                return
            }
            var group: Group? = null
            if (bean != null) {
                group = ChatInfoCache.getInstance().getGroup(bean.targetId)
            }
            // The cached group, looked up by targetId, overrides stageName and portrait; on a
            // cache miss the bean keeps the values it had.
            if (group != null) {
                bean.stageName = group.name
                bean.portrait = group.portraitUri.toString()
            }
            startChatActivity(context, bean, ConversationType.GROUP, key)
        }

        /**
         *私聊
         */
        @JvmStatic
        fun launchPrivateChat(context: Context, bean: ChatTargetProfileBean?) {
            if (bean == null) {
                return
            }
            var userInfo: UserInfo? = null
            if (bean != null) {
                userInfo = ChatInfoCache.getInstance().getUserInfoById(bean.targetId)
            }
            // Same cache overlay as for groups, from the user info; the empty key passed on means
            // no group_entry_key extra is added.
            if (userInfo != null) {
                bean.stageName = userInfo.name
                bean.portrait = userInfo.portraitUri.toString()
            }
            startChatActivity(context, bean, ConversationType.PRIVATE, "")
        }
    }

    private val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mRvChat: RecyclerView by bindView(R.id.mRvChat)
    private val mSwipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.mSwipeRefreshLayout)
    private val btnConfirm: TextView by bindView(R.id.btn_confirm)
    /**
     * Lazy, so it is built on first access, which is in initView after selectMessageListener is
     * assigned; touching it earlier would throw because the lateinit listener is not yet set.
     */
    private val mAdapter by lazy { ChatMessageSelectAdapter(selectMessageListener) }
    private lateinit var selectMessageListener: MessageSelectionListener

    override fun createPresenter(): SelectionPresenter {
        return ChatMessagePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_select_history)
        // initView must run before handleIntent so the adapter and listener exist before the
        // presenter starts pushing models.
        initView()
        handleIntent(intent)
    }

    private fun dealSelectMessage() {
        // An empty or null selection sets no result, so the caller sees the default
        // RESULT_CANCELED; finish runs either way.
        val data = (presenter() as SelectionPresenter).getSelectedMessages()
        if (!data.isNullOrEmptyList()) {
            val intent = Intent()
            // Copied into an ArrayList so the list goes through the Serializable overload of
            // putExtra.
            intent.putExtra("select_history_result_key", ArrayList(data))
            setResult(Activity.RESULT_OK, intent)
        }
        finish()

    }

    private fun handleIntent(data: Intent?) {
        if (data == null) {
            finish()
            return
        }

        val targetId = data.getStringExtra("targetId")
        // Without a targetId the screen closes; otherwise the whole intent goes to the presenter,
        // and selectAll starts with every message selected.
        if (targetId.isNullOrEmpty()) {
            finish()
            return
        }
        presenter().setIntent(data)

        (presenter() as SelectionPresenter).selectAll()

    }


    private fun initView() {
        selectMessageListener = object : MessageSelectionListener {
            override fun onMessageSelected(message: SelectMessageModel?) {
                (presenter() as SelectionPresenter).toggleSelect(message)
            }

            // Adding a message (included true) is allowed only while the presenter reports
            // selection mode; removing one is always allowed.
            override fun checkSelectLimit(included: Boolean): Boolean {
                return if (included) {
                    (presenter() as SelectionPresenter).isSelectionMode()
                } else {
                    true
                }
            }
        }

        mSwipeRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.swipe_refresh_color))
        // A pull-to-refresh clears the selection instead of loading more history.
        mSwipeRefreshLayout.setOnRefreshListener {
            presenter().clearSelection()
        }
        mToolbar.setNavigationOnClickListener { view -> onBackPressed() }
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRvChat.layoutManager = layoutManager
        mRvChat.adapter = mAdapter
        mRvChat.itemAnimator = NoAlphaDefaultItemAnimator()

        btnConfirm.setOnClickListener {
            //确认选中的消息
            dealSelectMessage()
        }
    }

    override fun setRefreshing(active: Boolean) {
        // runOnUiThread lets these view callbacks be called from any thread; when already on the
        // main thread the block runs at once.
        runOnUiThread {
            mSwipeRefreshLayout.isRefreshing = active
        }
    }

    override fun setTitle(title: String?) {
        runOnUiThread {
            mToolbar.title = title
        }
    }

    override fun showModels(models: List<Any>) {
        runOnUiThread {
            mAdapter.commitData(models)
        }
    }

    override fun notifyModelChanged(model: Any?) {
        // A null model is ignored, so no refresh is posted.
        model?.let {
            runOnUiThread {
                mAdapter.notifyModelChanged(it)
            }
        }
    }

    override fun refreshList() {
        runOnUiThread {
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun setStrangerButtonType(type: Int) {

    }

    override fun getCurrentPageName(): String {
        return "chat_conversation"
    }

    override fun showToast(msg: String?) {
        msg?.let {
            ToastUtils.showShort(it)
        }
    }

    override fun close() {
        finish()
    }

    override fun scrollToListBottom(isSmooth: Boolean) {
        // Posting waits until the RecyclerView's pending work has run, so itemCount reflects data
        // just committed; the target is the last item.
        mRvChat.post {
            if (isSmooth) {
                mRvChat.smoothScrollToPosition(mAdapter.itemCount - 1)
            } else {
                mRvChat.scrollToPosition(mAdapter.itemCount - 1)
            }
        }
    }

    override fun checkIfNeedScrollToBottom() {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }


}
