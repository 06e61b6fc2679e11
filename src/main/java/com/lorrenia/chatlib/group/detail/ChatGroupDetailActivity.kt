package com.lorrenia.chatlib.group.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.connect.MultiLoginBaseActivity
import com.lorrenia.chatlib.group.edit.ChatEditTextActivity
import com.lorrenia.chatlib.utils.isTopicGroup
import com.lorrenia.chatlib.view.SpeakingRestrictionView
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean

/**
 * Detail page of a (non-family) group chat: name, description and members, mute and pin, the
 * chat history, reporting and leaving. Opened by the route /chat/group/detail?group_id=…
 */
class ChatGroupDetailActivity : MultiLoginBaseActivity<GroupDetailPresenter, GroupDetailView>(), GroupDetailView {

    private val toolbar: Toolbar by bindView(R.id.chat_group_detail_toolbar)
    private val avatar: ImageView by bindView(R.id.chat_group_detail_avatar)
    private val name: TextView by bindView(R.id.chat_group_detail_name)
    private val description: TextView by bindView(R.id.chat_group_detail_description)
    private val members: TextView by bindView(R.id.chat_group_detail_members)
    private val mute: SwitchCompat by bindView(R.id.chat_group_detail_mute)
    private val pin: SwitchCompat by bindView(R.id.chat_group_detail_pin)
    private val history: View by bindView(R.id.chat_group_detail_history)
    private val clear: View by bindView(R.id.chat_group_detail_clear)
    private val report: View by bindView(R.id.chat_group_detail_report)
    private val leave: View by bindView(R.id.chat_group_detail_leave)
    private val loading: View by bindView(R.id.chat_group_detail_loading)

    private var group: GroupDetailBean? = null
    private var binding = false

    override fun createPresenter(): GroupDetailPresenter = GroupDetailPresenter2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_group_detail_activity)
        toolbar.setNavigationOnClickListener { finish() }
        // GroupDetailPresenter2 keeps the server-side silence in setChatTopState and the local
        // pin in setUserMuteState.
        mute.setOnCheckedChangeListener { _, checked -> if (!binding) presenter().setChatTopState(checked) }
        pin.setOnCheckedChangeListener { _, checked -> if (!binding) presenter().setUserMuteState(checked) }
        members.setOnClickListener { presenter().openGroupMembers(this) }
        name.setOnClickListener { presenter().openGroupNameEdit(this) }
        description.setOnClickListener { presenter().openGroupDescriptionEdit(this) }
        history.setOnClickListener { presenter().openChatHistory(this) }
        clear.setOnClickListener { presenter().requestChatHistory() }
        report.setOnClickListener { presenter().openReportDialog() }
        leave.setOnClickListener { showLeaveGroupDialog() }
        presenter().setIntent(intent)
    }

    override fun onMultiLoginSuccess() {
        // reads the group's detail again
        presenter().setIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val text = data?.getStringExtra(ChatEditTextActivity.EDIT_RESULT)
        if (resultCode != Activity.RESULT_OK || text == null) return
        when (requestCode) {
            ChatEditTextActivity.EDIT_MODE_GROUP_NAME -> presenter().updateGroupName(text)
            ChatEditTextActivity.EDIT_MODE_GROUP_DESCRIPTION -> presenter().updateGroupDescription(text)
        }
    }

    override fun getCurrentPageName(): String = "chat_group_detail"

    override fun showGroupDetail(bean: GroupDetailBean) {
        group = bean
        toolbar.title = bean.groupName ?: ""
        name.text = bean.groupName ?: ""
        description.text = bean.description ?: ""
        members.text = getString(R.string.chat_group_detail_members, bean.memberCount)
        GlideHelper.withContext(this).load(bean.image).into(avatar)
    }

    override fun updateUserMuteState(isMute: Boolean) {
        binding = true
        mute.isChecked = isMute
        binding = false
    }

    override fun updateChatTopState(isTop: Boolean) {
        binding = true
        pin.isChecked = isTop
        binding = false
    }

    override fun toggleUserState(pushId: Int) {
        presenter().toggleUserState()
    }

    override fun showChatHistoryDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.chat_group_detail_clear_confirm)
            .setNegativeButton(R.string.chat_group_detail_cancel, null)
            .setPositiveButton(R.string.chat_group_detail_confirm) { _, _ -> presenter().requestGroupDetail() }
            .show()
    }

    override fun showLeaveGroupDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.chat_group_detail_leave_confirm)
            .setNegativeButton(R.string.chat_group_detail_cancel, null)
            .setPositiveButton(R.string.chat_group_detail_confirm) { _, _ -> presenter().confirmLeaveGroup() }
            .show()
    }

    /**
     * A topic group's report sheet lists the speech restrictions it can be reported for; any other
     * group is reported as the family group's page reports its group.
     */
    override fun showReportDialog(tweetId: String) {
        if (group?.isTopicGroup() != true) {
            AppRouter.jumpToReportWithFlag(this, 4, tweetId, true)
            return
        }
        val dialog = BottomSheetDialog(this)
        val view = SpeakingRestrictionView(this, null)
        view.setSpeakingRestrictionListener(SpeakingRestrictionCallback(dialog, this))
        group?.topicExtra?.speechList?.let { view.setData(it) }
        dialog.setContentView(view)
        dialog.show()
    }

    override fun close() {
        finish()
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun modifyTopicGroupOpenTimeSuccess(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun modifyTopicGroupSpeechRestrictionSuccess(msg: String) {
        ToastUtils.showShort(msg)
    }

    companion object {
        /**
         * A null or empty groupId opens nothing.
         */
        @JvmStatic
        fun start(context: Context, groupId: String?) {
            if (groupId.isNullOrEmpty()) return
            context.startActivity(Intent(context, ChatGroupDetailActivity::class.java).putExtra("group_id", groupId))
        }
    }
}
