/*
 * Settings screen for two recall options: a box seeded from a local preference, and an accept box
 * whose state comes from the presenter. The accept box has no listener until `fetchRecallSilent`
 * answers through `showModel` or `onModelFailure`, so seeding it is not taken as a user change.
 * Unchecking it needs a confirming dialog, while checking it is sent at once. Results return
 * through the success or error callbacks, and the row `rlIgnoreRecallMessages` is shown only while
 * the accept box is checked.
 */
package com.lorrenia.chatlib.inbox.recall

import com.lorrenia.chatlib.utils.isRecallSilent
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.GetStrangerRecallSilentResult
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.user.UserPrefs

/**
 * 撤回消息设置页面
 */
class InboxRecallSettingActivity : MVPActivity<StrangerRecallPresenter, StrangerRecallView>(), StrangerRecallView {

    private val mToolbar: Toolbar by bindView(R.id.mToolbar)
    private val cbAcceptRecallMessage: CheckBox by bindView(R.id.cb_accept_recall_message)
    private val rlIgnoreRecallMessages: View by bindView(R.id.rl_ignore_recall_messages)
    private val cbIgnoreRecallMessages: CheckBox by bindView(R.id.cb_ignore_recall_messages)
    private val ivIgnoreRecallMessagesDesc: ImageView by bindView(R.id.iv_ignore_recall_messages_desc)
    private val tvClearRecallMessages: TextView by bindView(R.id.tv_clear_ignore_recall_messages)
    private val tvClearRecallMessagesUnread: TextView by bindView(R.id.tv_clear_ignore_recall_messages_unread_message)
    /**
     * Created on first use and shared by `showProgress` and `hideProgress`, so both act on the
     * same dialog.
     */
    private val progress: OptionDialogController by lazy {
        OptionDialogController(this@InboxRecallSettingActivity)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox_recall_setting)
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        // Its listener is set further down, so seeding the box from the local preference sends
        // nothing to the presenter.
        cbIgnoreRecallMessages.isChecked = UserPrefs.isRecallSilent()
        // Starts unchecked, with no listener and the row hidden, until the presenter's answer
        // arrives.
        cbAcceptRecallMessage.isChecked = false
        setUnReadNumberSettingShow(false)
        presenter().fetchRecallSilent()
        ivIgnoreRecallMessagesDesc.setOnClickListener {
            DialogUtils.createTextDialog(this@InboxRecallSettingActivity,
                    null, ResourceUtils.getString(R.string.ignore_recall_messages_desc),
                    ResourceUtils.getString(R.string.ok),
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })?.show()
        }
        // From here on, every change of this box, by the user or by code, is passed as the new
        // state to `saveAcceptStrangers`.
        cbIgnoreRecallMessages.setOnCheckedChangeListener { buttonView, isChecked ->
            presenter().saveAcceptStrangers(isChecked)
        }
        tvClearRecallMessages.setOnClickListener {
            DialogUtils.createMessageDialog(this@InboxRecallSettingActivity,
                    null,
                    ResourceUtils.getString(R.string.clear_recall_messages_tip),
                    ResourceUtils.getString(R.string.confirm),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        // Runs only after Confirm, and Cancel just closes the dialog.
                        presenter().turnOnRecallSilent()
                    }, ResourceUtils.getString(R.string.cancel),
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })?.show()
        }
        tvClearRecallMessagesUnread.setOnClickListener {
            DialogUtils.createMessageDialog(this@InboxRecallSettingActivity,
                    null,
                    ResourceUtils.getString(R.string.clear_recall_messages_unread_tip),
                    ResourceUtils.getString(R.string.confirm),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        // Same confirm-then-call pattern as the button above, but it calls
                        // `turnOffRecallSilent`.
                        presenter().turnOffRecallSilent()
                    }, ResourceUtils.getString(R.string.cancel),
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })?.show()
        }
    }


    override fun onModelFailure(errorMsg: String) {
        ToastUtils.showShort(errorMsg)
        // The listener is attached even when the fetch fails, so the box still works. The row then
        // follows its current state, which is unchecked and hidden unless it was changed earlier.
        cbAcceptRecallMessage.setOnCheckedChangeListener(acceptMessageCheckChangeListener)
        setUnReadNumberSettingShow(cbAcceptRecallMessage.isChecked)
    }

    override fun onSetAcceptStrangerMessageError(accept: Boolean, errorMsg: String) {
        ToastUtils.showShort(errorMsg)
        // The listener is detached while the box is reset, so reverting opens no confirm dialog
        // and sends no second request.
        cbAcceptRecallMessage.setOnCheckedChangeListener(null)
        // Reverts to the state before the failed request. For example, a failed `accept = false`
        // puts the box back to checked and shows the row again.
        cbAcceptRecallMessage.isChecked = !accept
        cbAcceptRecallMessage.setOnCheckedChangeListener(acceptMessageCheckChangeListener)
        setUnReadNumberSettingShow(cbAcceptRecallMessage.isChecked)
    }

    override fun onSetAcceptStrangerMessageSuccess(accept: Boolean) {
        setUnReadNumberSettingShow(accept)
    }

    override fun showModel(model: GetStrangerRecallSilentResult) {
        // If `isStrangersRecallSilent` is true, the box is unchecked and the row hidden. If it is
        // false or null, the box is checked.
        cbAcceptRecallMessage.isChecked = !(model?.isStrangersRecallSilent ?: false)
        // Attached only after the box is set, so the value from the server does not reach the
        // listener as a change.
        cbAcceptRecallMessage.setOnCheckedChangeListener(acceptMessageCheckChangeListener)
        setUnReadNumberSettingShow(cbAcceptRecallMessage.isChecked)
    }

    override fun showProgress() {
        progress.showDialogWithCancel(false, false)
    }

    override fun hideProgress() {
        progress.dismissDialog()
    }

    override fun createPresenter(): StrangerRecallPresenterImpl {
        return StrangerRecallPresenterImpl()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Passes each focus change to the Matrix `AppMethodBeat` tracer after the normal handling.
        AppMethodBeat.at(this,hasFocus)
    }
    /**
     * Handles the accept box. Turning it off asks for confirmation first, while turning it on is
     * sent straight away.
     */
    private inner class AcceptMessageCheckChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (!isChecked) {
                DialogUtils.createMessageDialog(this@InboxRecallSettingActivity,
                        null,
                        ResourceUtils.getString(R.string.refuse_recall_messages_tip),
                        ResourceUtils.getString(R.string.confirm),
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            // Sent only after Confirm. Until the success or error callback
                            // arrives, the box stays unchecked and the row stays as it was.
                            presenter().setAcceptStrangers(false)
                        }, ResourceUtils.getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            // On Cancel, the box goes back to checked with the listener detached,
                            // so the restore does not trigger a `setAcceptStrangers(true)`
                            // request.
                            buttonView?.setOnCheckedChangeListener(null)
                            buttonView?.isChecked = true
                            buttonView?.setOnCheckedChangeListener(this@AcceptMessageCheckChangeListener)
                        })?.apply {
                    // Neither an outside tap nor the Back key closes the dialog, so the box cannot
                    // be left unchecked without either confirming or cancelling.
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)}?.let {
                    it.show()
                }
            } else {
                // No dialog here. The row becomes visible only in
                // `onSetAcceptStrangerMessageSuccess`, or it is reverted by the error callback.
                presenter().setAcceptStrangers(true)
            }
        }
    }

    /**
     * One instance is reused, so each re-attach puts back the same object that the cancel branch
     * restores to itself.
     */
    private val acceptMessageCheckChangeListener: AcceptMessageCheckChangeListener = AcceptMessageCheckChangeListener()


    private fun setUnReadNumberSettingShow(show: Boolean) {
        // `GONE` rather than `INVISIBLE`, so the hidden row also takes no space in the layout.
        rlIgnoreRecallMessages.visibility = if (show) View.VISIBLE else View.GONE
    }

}
