/*
 * Shows a family's group conversations in a list and routes taps to chat, group creation or group
 * joining. onCreate reads the extras, builds the views and asks the presenter for the group list.
 * The presenter answers through the FamilyGroupListView callbacks, which switch the content
 * container between loading, empty, warning and content. The info button is shown only when models
 * arrive and is hidden on every empty or error state. While the page is resumed, a delayed
 * runnable asks the presenter to dismiss its popup.
 */
package com.lorrenia.chatlib.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoAdapter
import com.lorrenia.chatlib.ChatAnalytics
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent
import com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupTitleComponent
import com.lorrenia.chatlib.chat.group.FamilyGroupListPresenter
import com.lorrenia.chatlib.chat.group.FamilyGroupListView
import com.lorrenia.chatlib.chat.presenter.FamilyGroupInboxPresenter
import com.lorrenia.chatlib.inbox.ConversationItemListener
import com.lorrenia.chatlib.inbox.InboxConversationComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.action.DialogUtils

import io.rong.imlib.model.Conversation

class FamilyGroupListActivity : MVPActivity<FamilyGroupListPresenter, FamilyGroupListView>(), FamilyGroupListView, ConversationItemListener, CreateSmallFamilyGroupComponent.FamilyGroupInteraction {

    /**
     * Built in initView and null until then, so showModels reaches it through a safe call.
     */
    private var familyGroupAdapter: LegoAdapter? = null
    private var familyId: String? = null
    private var sourcePage: String? = null

    private val mToolbar: Toolbar by ViewFinder.bindView(this, R.id.toolbar)
    private val recyclerView: RecyclerView by ViewFinder.bindView(this, R.id.recycler_view)
    private val contentContainer: ContentContainer by ViewFinder.bindView(this, R.id.content_container)
    private val btnInfo: ImageView by ViewFinder.bindView(this, R.id.btn_info)

    /**
     * Must run after setContentView because the bound views are looked up in that layout. The
     * adapter registers three components, one for each kind of row the presenter may send, and
     * tapping the warning requests the list again.
     */
    private fun initView() {
        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        contentContainer.setWarningClickListener {
            presenter().requestGroupList()
        }
        mToolbar.title = ResourceUtils.getString(R.string.family_group_list_title)
        familyGroupAdapter = LegoAdapter().apply {
            val inboxConversationComponent = InboxConversationComponent(this@FamilyGroupListActivity, sourcePage)
            register(inboxConversationComponent)
            val component = CreateSmallFamilyGroupComponent(this@FamilyGroupListActivity)
            register(component)
            register(CreateSmallFamilyGroupTitleComponent())
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = familyGroupAdapter
        btnInfo.setOnClickListener {
            showTipDialog()
        }
    }

    /**
     * Shows nothing unless the presenter's popup item exists and both its title and message are
     * non-empty. For example, a null item or an empty message makes the tap do nothing.
     */
    private fun showTipDialog() {
        val popupItem = presenter().getPopupItem()
        if (!popupItem?.titleStr.isNullOrEmpty() && !popupItem?.msgStr.isNullOrEmpty()) {
            val dialog =
                DialogUtils.createTextDialog(this, popupItem?.titleStr, popupItem?.msgStr, ResourceUtils.getString(R.string.tip_dialog_button), DialogDismissListener.instance)
            dialog?.show()
        }
    }

    override fun createPresenter(): FamilyGroupListPresenter = FamilyGroupInboxPresenter(this@FamilyGroupListActivity, currentPageName)

    override fun onApiError(errorMsg: String?) {
        contentContainer.showWarning(errorMsg)
        btnInfo.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so these fields are already set for anything
        // it runs; initView later passes sourcePage to the conversation component.
        familyId = intent.getStringExtra("familyId")
        sourcePage = intent.getStringExtra("from_page_source")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_group_list)
        // The presenter gets the intent before requestGroupList so that it is in place for the
        // first request.
        presenter().intent = intent
        initView()
        presenter().requestGroupList()
        AppEventLogger.getInstance().trackVisit(currentPageName, null, sourcePage, null)
    }

    /**
     * A groupType of 1 is logged as create_admin, and any other value, null included, as
     * create_chat. Both cases open the aggregate page in create mode with no target id.
     */
    override fun onCreateFamilyGroup(groupType: Int?) {
        if (groupType == 1) {
            AppEventLogger.getInstance().trackClick(currentPageName, "create_admin", source, null)
        } else {
            AppEventLogger.getInstance().trackClick(currentPageName, "create_chat", source, null)
        }
        FamilyGroupMembersAggregateActivity.start(FamilyGroupMembersAggregateActivity.CREATE_SMALL_FAMILY_GROUP_PAGE_TYPE, groupType, null, familyId, this)
    }

    /**
     * Only conversation rows react to a tap. The chat_message_group parameter is group for GROUP
     * conversations and other for every other type.
     */
    override fun onItemClick(view: View, item: Any?, vararg payloads: Any?) {
        if (item is InboxConversationComponent.ConversationItem) {

            val trackParams = ChatAnalytics.getCommonParams()
            trackParams.put("chat_message_group", when (item.conversationType) {
                Conversation.ConversationType.GROUP -> "group"
                else -> "other"
            })

            ChatAnalytics.logEnterConversation(StateManager.getInstance().topPageName, trackParams)

            ChatActivity.launchChat(this, item.conversationInfo?.familyId, item.targetId, item.conversationType, 0, null, "", sourcePage, true, false, null)
        }
    }

    override fun onJoinFamilyGroup(groupId: String?) {
        presenter().onGroupSelected(groupId)
    }

    override fun onNetError() {
        contentContainer.setWarningConnectMessage(ResourceUtils.getString(R.string.warning_connect_message))
        contentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.warning_retry_message))
        btnInfo.visibility = View.GONE
    }

    override fun getCurrentPageName(): String = "chat_list"

    override fun onResume() {
        super.onResume()
        // Removing the runnable first keeps only one dismiss pending, even after repeated resumes.
        // The popup is dismissed one second after the page resumes.
        MainHandler.removeCallbacks(runnable)
        MainHandler.postDelayed(runnable, 1000)
    }

    override fun onPause() {
        // The runnable is cancelled before pausing so the dismiss never fires while the page is
        // paused.
        MainHandler.removeCallbacks(runnable)
        super.onPause()
    }

    override fun showEmpty() {
        contentContainer.showEmpty()
        btnInfo.visibility = View.GONE
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    /**
     * Shows the content and the info button together; every other view state hides the button.
     */
    override fun showModels(models: List<Any>) {
        contentContainer.showContent()
        familyGroupAdapter?.commitData(models)
        btnInfo.visibility = View.VISIBLE
    }

    companion object {
        fun start(familyId: String?, roleId: Int?, context: Context, sourcePage: String?) {
            val intent = Intent(context, FamilyGroupListActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("familyId", familyId)
            intent.putExtra("roleId", roleId)
            intent.putExtra("from_page_source", sourcePage)
            context.startActivity(intent)
        }
    }

    /**
     * Declared last, but it is read only from onResume and onPause, which run after construction.
     */
    private var runnable = Runnable {
        presenter().dismissPopup()
    }
}
