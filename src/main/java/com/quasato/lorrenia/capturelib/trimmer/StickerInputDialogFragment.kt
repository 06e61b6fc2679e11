package com.quasato.lorrenia.capturelib.trimmer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Edits the text of a cover sticker above the keyboard. Confirming (the button or the keyboard's
 * done key) hands the text and the sticker's style to the listener.
 */
class StickerInputDialogFragment : DialogFragment() {

    interface OnTextChangedListener {
        fun onStickerTextChanged(style: Int, text: String)
    }

    companion object {
        private const val KEY_TEXT = "sticker_text"
        private const val KEY_STYLE = "sticker_style"
        private const val MAX_LENGTH = 60
        /** Styles whose text may span several lines. */
        private val MULTI_LINE_STYLES = setOf(10, 11, 12)

        fun newInstance(text: String?, style: Int?): StickerInputDialogFragment {
            return StickerInputDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TEXT, text)
                    putInt(KEY_STYLE, style ?: -1)
                }
            }
        }
    }

    private var listener: OnTextChangedListener? = null
    private var editText: EditText? = null

    fun setOnStickerTextChangedListener(listener: OnTextChangedListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        val padding = (12 * density).toInt()
        val style = arguments?.getInt(KEY_STYLE, -1) ?: -1
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(Color.parseColor("#E6000000"))
            setPadding(padding, padding, padding, padding)
        }
        val input = EditText(context).apply {
            setTextColor(Color.WHITE)
            setHintTextColor(Color.GRAY)
            setText(arguments?.getString(KEY_TEXT).orEmpty())
            setSelection(text.length)
            filters = arrayOf(android.text.InputFilter.LengthFilter(MAX_LENGTH))
            if (style in MULTI_LINE_STYLES) {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                maxLines = 3
            } else {
                inputType = InputType.TYPE_CLASS_TEXT
                maxLines = 1
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        confirm()
                        true
                    } else {
                        false
                    }
                }
            }
        }
        editText = input
        root.addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val done = TextView(context).apply {
            text = context.getString(android.R.string.ok)
            setTextColor(Color.WHITE)
            setPadding(padding, 0, 0, 0)
            setOnClickListener { confirm() }
        }
        root.addView(done, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        editText?.let { input ->
            input.requestFocus()
            input.post {
                (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private fun confirm() {
        val style = arguments?.getInt(KEY_STYLE, -1) ?: -1
        listener?.onStickerTextChanged(style, editText?.text?.toString().orEmpty())
        dismissAllowingStateLoss()
    }
}
