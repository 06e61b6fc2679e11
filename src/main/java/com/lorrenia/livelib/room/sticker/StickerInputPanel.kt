/*
 * Shows a sticker text editor: createView inflates the layout into root, initViews wires the text
 * field, sticker image and buttons, and showKeyboard then passes the field to the base class
 * changeFocus. The OK button and the IME Done action both go through commitContent, which rejects
 * empty text with a toast, writes the text into the shared stickerData and tells the callback
 * whether it differs from the previous content. Cancel only forwards to the callback. The three
 * lateinit views are assigned in initViews, so nothing may touch them before createView has run.
 */
package com.lorrenia.livelib.room.sticker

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

/**
 * 贴纸输入文字
 */
class StickerInputPanel(stickerData: StickerData, callback: StickerEditBase.StickerEditCallback?) :
    StickerEditBase(stickerData, callback) {

    private lateinit var stickerImg: ImageView
    private lateinit var contentEditText: EditText
    private lateinit var btnConfirm: TextView

    private fun initViews(view: View) {
        contentEditText = view.findViewById(R.id.sticker_content_input)
        stickerImg = view.findViewById(R.id.sticker_img)

        // Font color
        stickerData.fontColor?.takeIf { it.isNotEmpty() }?.let { colorString ->
            val color = Color.parseColor(colorString)
            // Text and hint share the sticker's font colour; a null or empty fontColor keeps the
            // layout's own colours.
            contentEditText.setTextColor(color)
            contentEditText.setHintTextColor(color)
        }
        contentEditText.setText(stickerData.content)
        // Puts the caret after the preset text; null content puts it at position 0.
        contentEditText.setSelection(stickerData.content?.length ?: 0)

        // 处理 EditText
        contentEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only Done is consumed; other actions return false so their default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitContent()
                    return true
                }
                return false
            }

        })

        view.findViewById<View>(R.id.cancel)
            .setOnClickListener {
                callback?.onCancel()
            }

        btnConfirm = view.findViewById(R.id.ok)
        btnConfirm.setOnClickListener {
            commitContent()
        }

        // 贴纸
        if (!TextUtils.isEmpty(stickerData.stickerResource)) {
            GlideHelper.withView(view)
                .load(stickerData.stickerResource).into(stickerImg)
        }

        // Sets the OK button from the preset content, which is why btnConfirm must be assigned
        // above this call.
        updateConfirmState()
    }

    private fun showKeyboard() {
        changeFocus(contentEditText)
    }

    private fun hasContent(): Boolean {
        val content = contentEditText.text.toString()
        // Whitespace-only text is not empty here, so "  " passes and is committed.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortRes(R.string.sticker_content_empty)
            return false
        }
        return true
    }

    private fun commitContent() {
        if (hasContent()) {
            val originContent = stickerData.content
            stickerData.content = contentEditText.text.toString()
            // Structural comparison: null content replaced by "hi" gives true, while "hi" replaced
            // by "hi" gives false.
            val hasChange: Boolean = originContent != stickerData.content

            callback?.onConfirm(stickerData, hasChange)
        }
    }

    override fun createView(layoutInflater: LayoutInflater, root: ViewGroup): View {

        // With attachToRoot true, inflate returns root itself, so the returned view and the
        // lookups in initViews work on root.
        val view: View = layoutInflater.inflate(R.layout.layout_sticker_input, root, true)
        initViews(view)

        // Must follow initViews because it reads the lateinit contentEditText.
        showKeyboard()

        return view
    }

    override fun updateConfirmState() {
        val txt = contentEditText.text
        btnConfirm.isEnabled = txt != null && !txt.isEmpty()
    }
}
