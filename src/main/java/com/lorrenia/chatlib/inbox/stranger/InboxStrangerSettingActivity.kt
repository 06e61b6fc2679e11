/*
 * Shows and edits the stranger-message settings: whether strangers' messages are accepted, whether
 * their unread counts are ignored, and clearing or blocking stranger conversations. onCreate sets
 * the accept box to unchecked with no listener and asks the presenter for the current status;
 * showModel or onModelFailure then attaches the accept listener, so the state set from code is not
 * sent back to the presenter. Unchecking the accept box needs a confirmation dialog, and
 * cancelling it re-checks the box. The ignore-unread row is visible only while the accept box is
 * checked.
 */
package com.lorrenia.chatlib.inbox.stranger

import com.lorrenia.chatlib.utils.isStrangerSilent
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.GetStrangerSilentResult
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.user.UserPrefs

/**
 * 陌生人消息免打扰设置（关闭陌生人消息权限）的页面
 */

class InboxStrangerSettingActivity : MVPActivity<StrangerSilentPresenter, StrangerSilentView>(), StrangerSilentView {

    private val mToolbar: Toolbar by bindView(R.id.toolbar)

    /**
     * Checked means strangers' messages are accepted; showModel sets it to the inverse of the
     * server's silent flag.
     */
    private val cbAcceptMessage: CheckBox by bindView(R.id.cb_accept_stranger_msg)

    private val rlIgnoreStrangerMessages: View by bindView(R.id.rl_ignore_stranger_msg)

    private val cbIgnoreStrangerMessages: CheckBox by bindView(R.id.cb_ignore_stranger_msg)

    private val ivIgnoreStrangerMessagesDesc: ImageView by bindView(R.id.iv_ignore_stranger_message_desc)

    private val tvClearStrangerMessages: TextView by bindView(R.id.tv_clear_stranger_msg)

    private val tvClearStrangerMessagesUnread: TextView by bindView(R.id.tv_clear_stranger_msg_unread)

    /**
     * Created on first use by showProgress or hideProgress.
     */
    private val progress by lazy { OptionDialogController(this) }
    /**
     * GONE also frees the row's space in the layout.
     */
    private fun setUnReadNumberSettingShow(showUnRead: Boolean) {
        rlIgnoreStrangerMessages.visibility = if (showUnRead) View.VISIBLE else View.GONE
    }

    /**
     * One shared instance, so it can be detached and reattached around changes made from code.
     */
    private val acceptMessageCheckChangeListener = AcceptMessageCheckListener(this)

    private class AcceptMessageCheckListener(val activity: InboxStrangerSettingActivity) : CompoundButton.OnCheckedChangeListener {

        // Checking is sent to the presenter at once. Unchecking only opens a confirmation, while
        // the box already shows unchecked; the choice is made in RejectConfirmListener or
        // RevertCheckListener.
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                activity.presenter().setAcceptStrangerMessage(isChecked)
            } else {
                val dialog = DialogUtils.createMessageDialog(activity, null,
                        ResourceUtils.getString(R.string.chat_lib_stranger_dialog_content),
                        ResourceUtils.getString(R.string.chat_lib_ok),
                        RejectConfirmListener(this),
                        ResourceUtils.getString(R.string.chat_lib_cancel),
                        RevertCheckListener(this, buttonView))
                // createMessageDialog may return null, in which case nothing is shown and the box
                // stays unchecked.
                dialog?.let {
                    // Neither a touch outside nor the Back key closes the dialog, so it does not
                    // end without a button choice.
                    it.setCanceledOnTouchOutside(false)
                    it.setCancelable(false)
                    dialog.show()
                }
            }
        }
    }

    /**
     * Holds no state, so one shared instance is enough; the private constructor allows only that
     * instance.
     */
    private class InfoDismissListener private constructor() : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val instance = InfoDismissListener()
        }
    }

    private class ClearMessagesDismissListener private constructor() : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val instance = ClearMessagesDismissListener()
        }
    }

    private class ClearUnreadDismissListener private constructor() : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val instance = ClearUnreadDismissListener()
        }
    }

    /**
     * OK in the confirmation dialog: only now is the rejection sent to the presenter.
     */
    private class RejectConfirmListener internal constructor(private val parent: AcceptMessageCheckListener) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            parent.activity.presenter().setAcceptStrangerMessage(false)
        }
    }

    /**
     * Cancel in the confirmation dialog: the box is re-checked with its listener detached, so the
     * re-check does not call setAcceptStrangerMessage(true). The parent listener is then attached
     * again.
     */
    private class RevertCheckListener internal constructor(private val parent: AcceptMessageCheckListener, private val button: CompoundButton?) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            button?.setOnCheckedChangeListener(null)
            button?.isChecked = true
            button?.setOnCheckedChangeListener(parent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stranger_setting)

        setSupportActionBar(mToolbar)
        setTitle(R.string.chat_lib_stranger_title)
        mToolbar.setNavigationOnClickListener { onBackPressed() }

        //~~ checkbox
        cbIgnoreStrangerMessages.isChecked = UserPrefs.isStrangerSilent()
        // Stays unchecked until the fetched status arrives in showModel.
        cbAcceptMessage.isChecked = false
        //~~ 显示状态
        setUnReadNumberSettingShow(false)

        /**网络请求接受陌生人消息状态 */
        presenter().fetchStrangerSilentStatus()

        //~~ desc
        ivIgnoreStrangerMessagesDesc.setOnClickListener {
            // Only explains the ignore-unread option; its single button just closes the dialog.
            val dialog = DialogUtils.createTextDialog(this, null,
                    ResourceUtils.getString(R.string.chat_lib_stranger_unread_number_title),
                    ResourceUtils.getString(R.string.chat_lib_info_ok),
                    InfoDismissListener.instance)
            dialog?.show()
        }
        //~~ checkbox
        cbIgnoreStrangerMessages.setOnCheckedChangeListener { _, isChecked ->
            presenter().saveAcceptStrangerSetting(isChecked)
        }
        //~~ action
        tvClearStrangerMessages.setOnClickListener {
            // Stranger messages are cleared only after OK; Cancel just closes the dialog.
            val dialog = DialogUtils.createMessageDialog(this, null,
                    ResourceUtils.getString(R.string.chat_lib_clear_stranger_msg_dialog_title),
                    ResourceUtils.getString(R.string.chat_lib_ok),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        presenter().clearStrangers()
                    },
                    ResourceUtils.getString(R.string.chat_lib_cancel),
                    ClearMessagesDismissListener.instance)
            dialog?.show()
        }
        tvClearStrangerMessagesUnread.setOnClickListener {
            val dialog = DialogUtils.createMessageDialog(this, null,
                    ResourceUtils.getString(R.string.chat_lib_clear_stranger_msg_unread_dialog_title),
                    ResourceUtils.getString(R.string.chat_lib_ok),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        // Runs only after OK in the confirmation dialog.
                        presenter().blockStrangers()
                    },
                    ResourceUtils.getString(R.string.chat_lib_cancel),
                    ClearUnreadDismissListener.instance)
            dialog?.show()
        }

    }

    override fun createPresenter(): StrangerSilentPresenterImpl {
        return StrangerSilentPresenterImpl()
    }

    override fun showProgress() {
        progress.showDialogWithCancel(false, false)
    }

    override fun hideProgress() {
        progress.dismissDialog()
    }

    /**
     * The accept listener is attached here too, so the toggle still works after a failure. The box
     * keeps its current state, which is unchecked if the first fetch failed.
     */
    override fun onModelFailure(errorMsg: String) {
        ToastUtils.showShort(errorMsg)
        cbAcceptMessage.setOnCheckedChangeListener(acceptMessageCheckChangeListener)
        setUnReadNumberSettingShow(cbAcceptMessage.isChecked)
    }

    /**
     * Undoes the failed change with the listener detached, so the undo is not sent again. For
     * example, the user unchecks and confirms, the call fails with accept = false, and the box
     * becomes checked again.
     */
    override fun onSetAcceptStrangerMessageError(accept: Boolean, errorMsg: String) {
        ToastUtils.showShort(errorMsg)
        cbAcceptMessage.setOnCheckedChangeListener(null)
        cbAcceptMessage.isChecked = !accept
        cbAcceptMessage.setOnCheckedChangeListener(acceptMessageCheckChangeListener)
        setUnReadNumberSettingShow(cbAcceptMessage.isChecked)
    }

    override fun onSetAcceptStrangerMessageSuccess(accept: Boolean) {
        // The row follows the value the server accepted, not the box itself.
        setUnReadNumberSettingShow(accept)
    }

    /**
     * For example, if isStrangersSilent is true, the box becomes unchecked and the row is hidden.
     * The listener is attached only after the box is set, so this first value is not sent to the
     * presenter.
     */
    override fun showModel(model: GetStrangerSilentResult) {
        cbAcceptMessage.isChecked = !(model?.isStrangersSilent ?: false)
        cbAcceptMessage.setOnCheckedChangeListener(acceptMessageCheckChangeListener)
        setUnReadNumberSettingShow(cbAcceptMessage.isChecked)
    }

}
