/*
 * Shows a single family invite as a short chat-style conversation and lets the user accept it,
 * ignore it or message the inviter. The invite bean arrives as a parcelable intent extra from
 * start, is read in onCreate and is then used both to build the RecyclerView rows and as the
 * presenter's inviteBean. Accepting is handled here through FamilyServiceLocator, while ignoring
 * and chatting go through the presenter, which calls back onIgnore and startChat. A progress
 * dialog is created on first use and reused by showProgress and dismissProgress.
 */
package com.lorrenia.chatlib.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.FamilyInviteInfoBean
import com.lorrenia.chatlib.chat.ChatActivity
import com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent
import com.lorrenia.chatlib.chat.component.text.TextCellActionListener
import com.lorrenia.chatlib.chat.component.text.TextCellComponent
import com.lorrenia.chatlib.inbox.InboxTextMessage
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.model.FamilyKeyValuePair
import com.lorrenia.quasato.user.UserManager2
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class FamilyInviteDetailActivity :
    MVPActivity<FamilyInvitePresenter, FamilyInviteView>(),
    FamilyInviteView {

    companion object {
        private val KEY_DATA = "key_data"
        /**
         * The bean travels as an intent extra under KEY_DATA, and onCreate reads it back with
         * getParcelableExtra, so the two must use the same key.
         */
        fun start(context: Context, bean: FamilyInviteInfoBean) {
            context.startActivity(
                Intent(context, FamilyInviteDetailActivity::class.java)
                    .putExtra(KEY_DATA, bean))
        }
    }

    private val toolbar: Toolbar by ViewDelegateUtils.bindView(this, R.id.toolbar)

    private val rvList: RecyclerView by ViewDelegateUtils.bindView(this, R.id.rv_list)

    private val tvIgnore: TextView by ViewDelegateUtils.bindView(this, R.id.tv_ignore)
    private val tvChat: TextView by ViewDelegateUtils.bindView(this, R.id.tv_chat)

    private var model: FamilyInviteInfoBean? = null

    /**
     * Needs model to be set first, because every row is built from it; if model is null only a
     * notification row with a null title is added.
     */
    private fun initListAdapter() {
        val adapter = LegoAdapter()
        adapter.register(FamilyInviteCardComponent(object : FamilyInviteCardComponent.InviteClickListener {
            override fun onInviteClick(invite: FamilyInviteInfoBean) {
                showProgress()
                // The true flag and the family id and code are passed as given; a missing family
                // leaves the id null rather than skipping the call.
                FamilyServiceLocator.joinFamilyByInviteCode(
                    invite.family?.id,
                    invite.code,
                    true,
                    Runnable {
                        dismissProgress()
                        ChatActivity.launchChat(
                            this@FamilyInviteDetailActivity,
                            invite.family?.id,
                            invite.family?.groupId,
                            Conversation.ConversationType.GROUP)
                        finish()
                        ToastUtils.showShort(ResourceUtils.getString(R.string.family_join_success))
                        RxEventBus.getInstance().post(
                            FamilyKeyValuePair(UserManager2.getCurrentUserId(), invite.family?.id))
                    },
                    Runnable {
                        dismissProgress()
                    })
            }
        }))
        // Text cells get no action listener here; ChatTextListener is passed only to the
        // notification component.
        adapter.register(TextCellComponent(null, null))
        adapter.register(ChatNotificationMessageComponent(ChatTextListener()))
        rvList.adapter = adapter
        val list = mutableListOf<Any>()
        // The first row is always this notification, titled with the invite's info text.
        val notification = ChatNotificationMessageComponent.NotificationItem()
        notification.title = model?.info
        list.add(notification)

        // The inviter's optional message gets a row only when its text is non-null and non-empty.
        if (!model?.text.isNullOrEmpty()) {
            list.add(
                TextCellComponent.TextCellData().apply {
                    text = model?.text
                    messageId = 0

                    userAvatar = model?.user?.avatar
                    // A missing createTime falls back to 0.
                    messageTime = model?.createTime ?: 0
                    senderIMId = UserIdCodec.convertSmUserId(model?.user?.userID ?: "")
                    status = Message.SentStatus.SENT
                    // The current user is set as the target, so the row reads as a private message
                    // sent by the inviter to this user.
                    targetId = UserIdCodec.convertSmUserId(UserManager2.getCurrentUserId()
                        ?: "")

                    senderId = model?.user?.userID
                    conversationType = Conversation.ConversationType.PRIVATE
                })
        }
        // The invite itself is shown as the last message from the inviter
        model?.apply {
            messageId = 0
            userAvatar = model?.user?.avatar
            messageTime = model?.createTime ?: 0
            senderIMId = UserIdCodec.convertSmUserId(model?.user?.userID ?: "")
            status = Message.SentStatus.SENT
            targetId = UserIdCodec.convertSmUserId(UserManager2.getCurrentUserId()
                ?: "")

            senderId = model?.user?.userID
            conversationType = Conversation.ConversationType.PRIVATE
            list.add(this)
        }
        // Rows go in the order notification, optional text, invite card.
        adapter.commitData(list)
    }

    var progressDialog: OptionDialogController? = null

    override fun createPresenter(): FamilyInvitePresenter {
        return FamilyInviteActionPresenter()
    }

    /**
     * Does nothing if showProgress has never created the dialog.
     */
    override fun dismissProgress() {
        if (progressDialog != null) {
            progressDialog?.dismissDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_invite_detail)
        // This must run before initListAdapter and before the presenter setup, since both read
        // model.
        model = intent.getParcelableExtra(KEY_DATA)
        initListAdapter()

        presenter().setIntent(intent)
        presenter().inviteBean = model
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // An empty title is used when the inviter's name is missing.
        toolbar.title = model?.user?.name ?: ""

        tvIgnore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter().ignoreInvite()
            }

        })
        tvChat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter().chatWithInviter()
            }

        })


    }

    override fun onIgnore() {
        finish()
    }

    override fun showProgress() {
        // The dialog is built on the first call and then reused, so repeated calls don't stack new
        // dialogs.
        if (progressDialog == null) {
            progressDialog = OptionDialogController(this@FamilyInviteDetailActivity)
        }
        progressDialog?.showDialog()
    }

    /**
     * The message argument is not used; the private chat is opened with the inviter from model.
     */
    override fun startChat(rest: InboxTextMessage?) {
        ChatActivity.launchPrivateChat(
            this,
            model?.user)
    }

    /**
     * Every callback is a no-op, and isFollowingTarget always returns false.
     */
    class ChatTextListener : TextCellActionListener {
        override fun onClickStrangerMessage() {
        }

        override fun isFollowingTarget(): Boolean {
            return false
        }

        override fun onClickFollow() {
        }

        override fun onClickPost() {

        }

        override fun onPullKeyborad(inputText: String?) {
        }


    }
}
