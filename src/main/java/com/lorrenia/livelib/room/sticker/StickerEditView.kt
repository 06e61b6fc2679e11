/*
 * Sticker editor with a title field and a content field. createView inflates the layout into the
 * container, binds both fields from the sticker data, and then moves tracked focus to content.
 * Focus listeners route both fields through changeFocus, so the callback gets per-field limits:
 * title uses 1 line and stickerTitleLimit, content uses 4 lines and stickerContentLimit. Confirm
 * validates both fields, writes them into the same StickerData and reports whether either one
 * changed.
 */
package com.lorrenia.livelib.room.sticker

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.StickerData

class StickerEditView(stickerData: StickerData, callback: StickerEditBase.StickerEditCallback?) :
    StickerEditBase(stickerData, callback) {
    private lateinit var stickerImg: ImageView
    private lateinit var titleEditText: EditText
    private lateinit var contentEditText: EditText
    private lateinit var btnConfirm: TextView

    private fun requestContentFocus() {
        changeFocus(contentEditText)
    }

    @SuppressLint("InflateParams")
    override fun createView(layoutInflater: LayoutInflater, root: ViewGroup): View {
        // Because attachToRoot is true, inflate returns the container, so the view lookups in
        // initView search the whole container.
        val inflateView = layoutInflater.inflate(R.layout.layout_sticker_edit, root, true)
        initView(inflateView)
        // This must follow initView because it reads lateinit fields. It updates only the tracked
        // focus and the callback, not the view's input focus.
        requestContentFocus()
        return inflateView
    }

    /**
     * Only focus gains matter, and the checks skip a field that is already tracked.
     */
    private val OnFocusChanged = View.OnFocusChangeListener { curTextView, hasFocus ->
        if (hasFocus) {
            if (curTextView == titleEditText && focusedEditText != titleEditText) {
                changeFocus(titleEditText)
            } else if (curTextView == contentEditText && focusedEditText != contentEditText) {
                changeFocus(contentEditText)
            }
        }
    }

    private fun initView(inflateView: View) {
        titleEditText = inflateView.findViewById(R.id.sticker_title_input)
        contentEditText = inflateView.findViewById(R.id.sticker_content_input)
        stickerImg = inflateView.findViewById(R.id.sticker_img)

        titleEditText.run {
            val fontColor = stickerData.fontColor
            if (!fontColor.isNullOrEmpty()) {
                // Color.parseColor throws IllegalArgumentException for an unrecognised string.
                val color = Color.parseColor(fontColor)
                setTextColor(color)
                setHintTextColor(color)
            }
            setText(stickerData.title)
            // Places the cursor at the end of the text. A null title gives position 0.
            setSelection(stickerData.title?.length ?: 0)
            onFocusChangeListener = OnFocusChanged
            setOnEditorActionListener(EditorDoneListener)
        }

        contentEditText.run {
            val fontColor = stickerData.fontColor
            if (!fontColor.isNullOrEmpty()) {
                val color = Color.parseColor(fontColor)
                setTextColor(color)
                setHintTextColor(color)
            }
            setText(stickerData.content)
            setSelection(stickerData.content?.length ?: 0)
            onFocusChangeListener = OnFocusChanged
        }

        if (!TextUtils.isEmpty(stickerData.stickerResource)) {
            GlideHelper
                .with(inflateView)
                .load(stickerData.stickerResource)
                .into(stickerImg)
        }

        inflateView.findViewById<View>(R.id.cancel).setOnClickListener {
            callback?.onCancel()
        }

        btnConfirm = inflateView.findViewById<TextView>(R.id.ok)
        btnConfirm.setOnClickListener {
            if (validateInput()) {
                val oldTitle = stickerData.title
                val oldContent = stickerData.content
                // The caller's own StickerData already holds the new text when onConfirm runs.
                stickerData.title = titleEditText.text.toString()
                stickerData.content = contentEditText.text.toString()
                // True when either field differs from its old value. A null old title compared
                // with the new text counts as changed.
                callback?.onConfirm(
                    stickerData,
                    !(oldTitle.equals(stickerData.title) && oldContent.equals(stickerData.content))
                )
            }
        }

        // This must come after btnConfirm is assigned above, because updateConfirmState reads it.
        updateConfirmState()
    }

    private object EditorDoneListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Attached only to the title field. Returning true for done consumes the action, so
            // TextView's default done handling does not run, and other actions fall through.
            return actionId == EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * The title is checked first, so at most one toast shows per tap.
     */
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(titleEditText.text.toString())) {
            ToastUtils.showShortRes(R.string.sticker_title_empty)
            return false
        }
        if (TextUtils.isEmpty(contentEditText.text.toString())) {
            ToastUtils.showShortRes(R.string.sticker_content_empty)
            return false
        }
        return true
    }

    /**
     * Called from changeFocus after focusedEditText is updated, so the limit matches the field
     * that was just focused.
     */
    override fun getTextLimit(): Int {
        if (focusedEditText == null) {
            return super.getTextLimit()
        }
        return if (focusedEditText == titleEditText) {
            stickerData.stickerTitleLimit
        } else {
            stickerData.stickerContentLimit
        }
    }

    override fun getLineLimit(): Int {
        if (focusedEditText == null) {
            return super.getLineLimit()
        }
        return if (focusedEditText == titleEditText) {
            1
        } else {
            4
        }
    }

    /**
     * Enabled only when both fields contain text, and whitespace counts as text.
     */
    override fun updateConfirmState() {
        btnConfirm.isEnabled = !titleEditText.text.isNullOrEmpty()
            && !contentEditText.text.isNullOrEmpty()
    }
}
