/*
 * Base for sticker text editors. Subclasses build the view and manage the confirm-button state,
 * while this class tracks which EditText has focus. changeFocus is the only place the tracked
 * field changes, and it passes the callback the new field, the previous field and the limits for
 * the new field.
 */
package com.lorrenia.livelib.room.sticker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.lorrenia.livelib.bean.StickerData

abstract class StickerEditBase(
    protected val stickerData: StickerData,
    protected var callback: StickerEditCallback?
) {
    var focusedEditText: EditText? = null
        private set

    fun clearCallback() {
        callback = null
    }

    /**
     * A null or repeated field is ignored, so the callback fires once per real change.
     * focusedEditText is set before the limits are read, so overrides see the new field.
     */
    fun changeFocus(curEditText: EditText?) {
        if (curEditText == null) {
            return
        }
        if (curEditText == focusedEditText) {
            return
        }
        val preEditText = focusedEditText
        focusedEditText = curEditText
        callback?.onEditTextChange(curEditText, preEditText, getTextLimit(), getLineLimit())
    }

    protected open fun getTextLimit(): Int {
        return stickerData.stickerContentLimit
    }

    protected open fun getLineLimit(): Int {
        // Default line limit, used while no field is tracked.
        return 1
    }

    abstract fun updateConfirmState()

    abstract fun createView(layoutInflater: LayoutInflater, container: ViewGroup): View

    interface StickerEditCallback {
        fun onCancel()
        fun onConfirm(stickerData: StickerData, isContentChange: Boolean)
        // called when focus moves to another edit text
        fun onEditTextChange(
            curEditText: EditText,
            preEditText: EditText?,
            textLimit: Int,
            lineLimit: Int
        )
    }
}
