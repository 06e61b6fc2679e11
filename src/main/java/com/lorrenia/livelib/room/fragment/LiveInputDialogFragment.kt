package com.lorrenia.livelib.room.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.livelib.R
import com.lorrenia.quasato.livemodule.state.LiveRoomState

/**
 * The live room's chat input: a text field over the keyboard, a danmu switch, an announcement
 * switch for the broadcaster, and a send button. The text stays between openings until it is
 * sent or cleaned.
 */
class LiveInputDialogFragment : BaseDialogFragment() {

    /** A message the user sent. */
    fun interface InputCallback {
        fun onInput(isDanmu: Boolean, isAnnouncement: Boolean, text: String)
    }

    private var hostFragmentManager: FragmentManager? = null
    private var inputCallback: InputCallback? = null
    private var editText: EditText? = null
    private var danmuSwitch: CheckBox? = null
    private var announcementSwitch: CheckBox? = null
    private var pendingText: String = ""

    fun setInputCallback(callback: InputCallback?) {
        inputCallback = callback
    }

    fun showInputView() {
        showInputView(getInputContent())
    }

    /** Opens the input with the text in it, e.g. "@name " to mention a user. */
    fun showInputView(text: String?) {
        pendingText = text ?: ""
        editText?.setText(pendingText)
        editText?.setSelection(pendingText.length)
        hostFragmentManager?.let { fm ->
            fm.executePendingTransactions()
            if (!isAdded) {
                showAllowingStateLoss(fm, LiveInputDialogFragment::class.java.simpleName)
            }
        }
    }

    fun hideInputView() {
        editText?.let { pendingText = it.text.toString() }
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    fun getInputContent(): String = editText?.text?.toString() ?: pendingText

    fun cleanInputView() {
        pendingText = ""
        editText?.setText("")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_live_chat_input, container, false)
        editText = view.findViewById(R.id.live_input_text)
        danmuSwitch = view.findViewById(R.id.live_input_danmu)
        announcementSwitch = view.findViewById(R.id.live_input_announcement)
        // Only the broadcaster may post the room announcement.
        announcementSwitch?.visibility = if (LiveRoomState.isAudioRoom()) View.VISIBLE else View.GONE
        editText?.setText(pendingText)
        editText?.setSelection(pendingText.length)
        view.findViewById<View>(R.id.live_input_send).setOnClickListener { send() }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        editText?.requestFocus()
    }

    private fun send() {
        val text = editText?.text?.toString()?.trim() ?: ""
        if (text.isEmpty()) {
            return
        }
        inputCallback?.onInput(danmuSwitch?.isChecked == true, announcementSwitch?.isChecked == true, text)
    }

    override fun onDestroyView() {
        editText?.let {
            pendingText = it.text.toString()
            KeyboardUtils.hideKeyboard(it)
        }
        editText = null
        danmuSwitch = null
        announcementSwitch = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentManager: FragmentManager): LiveInputDialogFragment {
            return LiveInputDialogFragment().apply { hostFragmentManager = fragmentManager }
        }
    }
}
