/*
 * Shows the chat conversation list by hosting an InboxFragment under a toolbar with create and
 * mark-all-read buttons. onCreate sets the layout, wires the views, then reuses or adds the
 * fragment and makes itself the fragment's callback. showContent, showEmpty and showRetry switch
 * the ContentContainer between states, and showRetry hides both toolbar buttons until content or
 * the multi-login hide brings them back. A retry click and a successful multi-login both reload
 * the conversation, request and stranger lists through the fragment.
 */
package com.lorrenia.chatlib.inbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import com.lorrenia.chatlib.ChatAnalytics
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.connect.MultiLoginBaseActivity
import com.lorrenia.chatlib.create.CreateConversationActivity
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.ItemPopupMenu
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.chatinterfacelib.ChatInboxView

/**
 * 聊天消息会话列表页
 *
 */
class InboxActivity : MultiLoginBaseActivity<InboxBasePresenter, InboxView>(), InboxView, ChatInboxView {
    private val mToolbar: Toolbar  by ViewFinder.bindView(this, R.id.toolbar)
    private val mContentContainer: ContentContainer  by ViewFinder.bindView(this, R.id.content_container)
    private val mInboxCreate: AppCompatImageButton  by ViewFinder.bindView(this, R.id.inbox_create)
    private val mInboxMenu: AppCompatImageButton  by ViewFinder.bindView(this, R.id.inbox_menu)
    /**
     * Null until onCreate, then either the instance the fragment manager restored or a newly added
     * one; every call through it is null-safe.
     */
    private var mInboxFragment: InboxFragment? = null

    companion object {
        /**
         * Index of the menu's only item, the mark-all-read entry added in initView.
         */
        private const val MENU_POSITION_MARK_UNREAD = 0

        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, InboxActivity::class.java))
        }
    }

    override fun createPresenter(): InboxBasePresenter = InboxBasePresenter()

    private fun initView() {
        setSupportActionBar(mToolbar)
        mToolbar.setTitle(R.string.inbox_title)
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        mInboxCreate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                CreateConversationActivity.launchCreate(this@InboxActivity)
            }
        })
        mInboxMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val menu = ItemPopupMenu(this@InboxActivity)
                menu.addItem(ItemPopupMenu.MenuItem(getString(R.string.inbox_mark_all_read)))
                menu.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                        menu.dismiss()
                        // Position 0 is the only item, so tapping it asks the fragment to mark all
                        // messages read; the menu is dismissed first in any case.
                        if (position == MENU_POSITION_MARK_UNREAD) {
                            mInboxFragment?.markAllMessageRead()
                        }
                    }
                })
                menu.showAsDropDown(mInboxMenu)
            }
        })
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.inbox_empty_message))
    }

    /**
     * Built on first use; onDestroy always dismisses it, so it is created there if it was never
     * shown.
     */
    private val mProgressBar: OptionDialogController by lazy {
        OptionDialogController(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox)
        initView()
        // After recreation the fragment manager has already re-added the fragment, so it is reused
        // rather than stacking a second one in the container.
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? InboxFragment
        mInboxFragment = restoredFragment ?: InboxFragment()
        // Set on both paths so the fragment, new or restored, reports to this activity instance.
        mInboxFragment?.mInboxCallback = this
        if (restoredFragment == null) mInboxFragment?.let {
            // commitAllowingStateLoss does not throw if state was already saved; the add may then
            // be lost on restore.
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, it).commitAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Fires on every start, including returns from other screens, not only on first creation.
        ChatAnalytics.logSimpleEvent(currentPageName)
    }

    override fun showProgress() {
        mProgressBar.showDialog()
    }

    override fun hideProgress() {
        mProgressBar.dismissDialog()
    }

    /**
     * Brings back the buttons hidden by showRetry or onMultiLoginShow.
     */
    override fun showContent() {
        mContentContainer.showContent()
        mInboxMenu.visibility = View.VISIBLE
        mInboxCreate.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        mContentContainer.showEmpty()
    }

    override fun showRetry() {
        mContentContainer.setWarningButtonText(ResourceUtils.getString(R.string.retry))
        mContentContainer.setWarningMessage(ResourceUtils.getString(R.string.load_failed_message))
        // The click re-runs all three loads behind a loading state but does not re-show the
        // buttons, which wait for showContent.
        mContentContainer.setWarningClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mContentContainer.showLoading()
                mInboxFragment?.loadChatConversations(false)
                mInboxFragment?.loadChatRequestMessages()
                mInboxFragment?.loadStrangerMessages()
                ChatAnalytics.logInboxRetry(currentPageName)
            }
        })
        // Stay hidden until showContent or onMultiLoginHide makes them visible again.
        mInboxMenu.visibility = View.GONE
        mInboxCreate.visibility = View.GONE
        mContentContainer.showWarningState()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the window it is
        // attached to.
        mProgressBar.dismissDialog()
        super.onDestroy()
    }

    /**
     * Reloads the same three lists as retry, requests first, without changing the container state.
     */
    override fun onMultiLoginSuccess() {
        mInboxFragment?.loadChatRequestMessages()
        mInboxFragment?.loadStrangerMessages()
        mInboxFragment?.loadChatConversations(false)
    }

    override fun onMultiLoginShow() {
        super.onMultiLoginShow()
        // Hidden while the multi-login view shows and made visible again in onMultiLoginHide,
        // whatever the load state.
        mInboxMenu.visibility = View.GONE
        mInboxCreate.visibility = View.GONE
    }

    override fun onMultiLoginHide() {
        super.onMultiLoginHide()
        mInboxMenu.visibility = View.VISIBLE
        mInboxCreate.visibility = View.VISIBLE
    }

    /**
     * Page name sent with the start and retry analytics events.
     */
    override fun getCurrentPageName(): String = "chat_list_inbox"
}
