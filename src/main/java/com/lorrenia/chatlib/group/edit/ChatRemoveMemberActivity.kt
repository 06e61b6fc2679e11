/*
 * Shows a group's members so some can be removed. The static start call puts the group id, a
 * family flag and the member list into the intent, and onCreate passes that intent to a
 * GroupMemberEditPresenterImpl. From then on the presenter drives the screen through the
 * GroupMemberEditView callbacks: it fills the adapter, enables the done button, switches the
 * container between content and empty, and shows or hides progress. Tapping done calls
 * requestRemove on the presenter. showRemoveEnsureDialog opens a confirmation whose confirm button
 * calls back into the presenter, along a path chosen by the family flag.
 */
package com.lorrenia.chatlib.group.edit

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.connect.MultiLoginBaseActivity
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.general.action.DialogUtils

class ChatRemoveMemberActivity : MultiLoginBaseActivity<GroupMemberEditPresenter, GroupMemberEditView>(), GroupMemberEditView {
    /**
     * Set from the "family_id" extra in onCreate and read only when the confirm button is clicked,
     * to choose between changeMemberRoles and leaveGroup2.
     */
    private var isFamilyGroup: Boolean = false

    companion object {
        init {
            com.tencent.matrix.trace.core.AppMethodBeat.i(142456)
            com.tencent.matrix.trace.core.AppMethodBeat.o(142456)
        }

        /**
         * A static entry point for Java callers that only forwards its arguments unchanged to
         * start.
         */
        @JvmStatic
        fun launch(
            context: Context,
            groupId: String?,
            memberList: java.util.ArrayList<ChatUserBean>,
            isFamilyGroup: Boolean,
        ) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(142470)
            com.lorrenia.chatlib.group.edit.ChatRemoveMemberActivity.start(context, groupId, memberList, isFamilyGroup)
            com.tencent.matrix.trace.core.AppMethodBeat.o(142470)
        }

        fun start(
            context: Context,
            groupId: String?,
            memberList: java.util.ArrayList<ChatUserBean>,
            isFamilyGroup: Boolean,
        ) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(142364)
            // A null or empty group id opens nothing. The early return repeats the closing trace
            // call, so every entry still has its matching exit.
            if (groupId.isNullOrEmpty()) {
                com.tencent.matrix.trace.core.AppMethodBeat.o(142364)
                return
            }
            // The three keys must match what the reading side uses. onCreate reads "family_id"
            // with a false fallback, so a renamed key would quietly turn every group into a
            // non-family group. The whole intent, with all three extras, goes to the presenter
            // through setIntent.
            val intent: Intent = Intent(context, com.lorrenia.chatlib.group.edit.ChatRemoveMemberActivity::class.java)
                    .apply {
                        this.putExtra("group_id", groupId)
                        this.putExtra("family_id", isFamilyGroup)
                        this.putParcelableArrayListExtra("group_member_list", memberList)
                    }
            // Launches from the caller's context.
            context.startActivity(intent)
            com.tencent.matrix.trace.core.AppMethodBeat.o(142364)
        }
    }

    /**
     * Each view is found lazily on first access, so that first access has to come after
     * setContentView. initViews is where these lookups first happen.
     */
    private val mToolbar: Toolbar by lazy {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142389)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        com.tencent.matrix.trace.core.AppMethodBeat.o(142389)
        toolbar
    }

    private val mTvDone: TextView by lazy {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142391)
        val doneView = findViewById<TextView>(R.id.tv_done)
        com.tencent.matrix.trace.core.AppMethodBeat.o(142391)
        doneView
    }

    private val mContentContainer: ContentContainer by lazy {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142382)
        val container = findViewById<ContentContainer>(R.id.content_container)
        com.tencent.matrix.trace.core.AppMethodBeat.o(142382)
        container
    }

    private val mRvMember: RecyclerView by lazy {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142385)
        val memberList = findViewById<RecyclerView>(R.id.rv_member)
        com.tencent.matrix.trace.core.AppMethodBeat.o(142385)
        memberList
    }

    /**
     * A single adapter instance, created when initViews first reads it, receives both showModel
     * and notifyModelChanged.
     */
    private val mAdapter: ChatRemoveMemberAdapter by lazy {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142378)
        val adapter = ChatRemoveMemberAdapter()
        com.tencent.matrix.trace.core.AppMethodBeat.o(142378)
        adapter
    }

    /**
     * A progress dialog kept for the activity's lifetime, so showProgressBar and hideProgressBar
     * act on the same instance.
     */
    private val mProgressBar: OptionDialogController by lazy {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142384)
        val progressBar = OptionDialogController(this)
        com.tencent.matrix.trace.core.AppMethodBeat.o(142384)
        progressBar
    }

    /**
     * Builds a message dialog with a confirm button and a cancel button. The cancel button only
     * dismisses, through the shared DismissClickListener.
     */
    private fun createRemoveEnsureDialog(): SMAlertDialog? {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142435)
        val dialog = DialogUtils.createMessageDialog(this,
                getString(R.string.chat_remove_member_title),
                getString(R.string.chat_remove_member_message),
                getString(R.string.chat_confirm),
                DialogInterface.OnClickListener { _, _ ->
                    com.tencent.matrix.trace.core.AppMethodBeat.i(142367)
                    // A family group takes the changeMemberRoles path and any other group takes
                    // leaveGroup2. The flag is whatever onCreate read from the intent.
                    if (isFamilyGroup) presenter().changeMemberRoles()
                    else {
                        presenter().leaveGroup2()
                    }
                    com.tencent.matrix.trace.core.AppMethodBeat.o(142367)
                },
                getString(R.string.chat_cancel),
                DismissClickListener
        )
        com.tencent.matrix.trace.core.AppMethodBeat.o(142435)
        return dialog
    }

    /**
     * Wires clicks, the list and the empty message. This must run after setContentView because it
     * triggers the lazy view lookups.
     */
    private fun initViews() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142416)
        mToolbar.setNavigationOnClickListener {
            com.tencent.matrix.trace.core.AppMethodBeat.i(142375)
            // The toolbar's navigation icon behaves like the system back button.
            onBackPressed()
            com.tencent.matrix.trace.core.AppMethodBeat.o(142375)
        }
        mTvDone.setOnClickListener {
            com.tencent.matrix.trace.core.AppMethodBeat.i(142373)
            // Done does not remove anyone by itself; it hands the request to the presenter.
            presenter().requestRemove()
            com.tencent.matrix.trace.core.AppMethodBeat.o(142373)
        }
        mRvMember.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRvMember.adapter = mAdapter
        // The list uses NoAlphaDefaultItemAnimator as its item animator.
        mRvMember.itemAnimator = NoAlphaDefaultItemAnimator()
        // Done starts disabled and dimmed until the presenter calls setDoneEnable(true).
        setDoneEnable(false)
        // The text shown whenever the presenter calls showEmpty.
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.chat_no_member))
        com.tencent.matrix.trace.core.AppMethodBeat.o(142416)
    }

    override fun close() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142439)
        finish()
        com.tencent.matrix.trace.core.AppMethodBeat.o(142439)
    }

    override fun createPresenter(): GroupMemberEditPresenter {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142441)
        val presenter = GroupMemberEditPresenterImpl()
        com.tencent.matrix.trace.core.AppMethodBeat.o(142441)
        return presenter
    }

    override fun hideProgressBar() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142432)
        mProgressBar.dismissDialog()
        com.tencent.matrix.trace.core.AppMethodBeat.o(142432)
    }

    override fun notifyModelChanged(model: Any?) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142437)
        mAdapter.notifyModelChanged(model)
        com.tencent.matrix.trace.core.AppMethodBeat.o(142437)
    }

    /**
     * The order matters. The layout is inflated before initViews looks up views, and isFamilyGroup
     * is set before the presenter receives the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142411)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_remove_member)
        initViews()
        isFamilyGroup = intent.getBooleanExtra("family_id", false)
        presenter().setIntent(intent)
        com.tencent.matrix.trace.core.AppMethodBeat.o(142411)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        com.tencent.matrix.trace.core.AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Besides blocking clicks, a disabled button is drawn at half opacity. For example, false
     * gives alpha 0.5 and true gives 1.
     */
    override fun setDoneEnable(isEnabled: Boolean) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142447)
        mTvDone.isEnabled = isEnabled
        if (isEnabled) mTvDone.alpha = 1f
        else mTvDone.alpha = 0.5f
        com.tencent.matrix.trace.core.AppMethodBeat.o(142447)
    }

    override fun showContent() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142424)
        mContentContainer.showContent()
        com.tencent.matrix.trace.core.AppMethodBeat.o(142424)
    }

    override fun showEmpty() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142426)
        mContentContainer.showEmpty()
        com.tencent.matrix.trace.core.AppMethodBeat.o(142426)
    }

    /**
     * Passes the presenter's list, which may be null, straight to the adapter.
     */
    override fun showModel(model: List<Any?>?) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142420)
        mAdapter.commitData(model)
        com.tencent.matrix.trace.core.AppMethodBeat.o(142420)
    }

    override fun showProgressBar() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142429)
        mProgressBar.showDialogWithCancel(false, false)
        com.tencent.matrix.trace.core.AppMethodBeat.o(142429)
    }

    override fun showRemoveEnsureDialog() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142422)
        // If the builder returns null, nothing is shown and no error is raised.
        createRemoveEnsureDialog()?.show()
        com.tencent.matrix.trace.core.AppMethodBeat.o(142422)
    }

    override fun onMultiLoginSuccess() {
    }
}
