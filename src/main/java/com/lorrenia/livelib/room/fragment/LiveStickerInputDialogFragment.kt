/*
 * Shows a full-screen, transparent dialog that hosts a sticker text editor picked by the sticker's
 * category, and caps what is typed in it. Callers get an instance from create, which stores the
 * fragment manager. They then call showInputView, which stores the data and a fresh watcher before
 * adding the dialog, and onCreateView builds the editor from that data. The editor reports each
 * newly focused edit text through onEditTextChange, which moves the watcher there, and reports
 * confirm or cancel, both of which close the dialog. A layout listener on the activity's decor
 * view closes the dialog when the keyboard hides.
 */
package com.lorrenia.livelib.room.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentManager
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.StickerData
import com.lorrenia.livelib.room.sticker.StickerEditBase
import com.lorrenia.livelib.room.sticker.StickerEditView
import com.lorrenia.livelib.room.sticker.StickerInputPanel

class LiveStickerInputDialogFragment : BaseDialogFragment(),
    StickerEditBase.StickerEditCallback {

    /**
     * Created once, added to the decor view in onCreate, then removed and nulled in onDestroy.
     */
    private var keyboardListener: KeyboardUtils.VisibleHeightListener? = null

    private var fragmentmanager: FragmentManager? = null
    /**
     * Must be set by showInputView before the view is created, since getStickerInput reads it.
     */
    private var stickerData: StickerData? = null
    private var textWatcher: StickerTextWatcher? = null
    /**
     * Null until onCreateView, and stays null unless the category is 1 or 2; its focused edit text
     * is what the watcher and keyboard code act on.
     */
    private var stickerInput: StickerEditBase? = null
    var inputCallback: StickerSelectListener? = null

    @Synchronized
    private fun showFragmentDialog() {
        fragmentmanager?.apply {
            // Queued transactions run first so isAdded reflects a pending add, which keeps
            // repeated calls from adding the fragment twice.
            executePendingTransactions()
            if (!this@LiveStickerInputDialogFragment.isAdded) {
                this@LiveStickerInputDialogFragment.showAllowingStateLoss(
                    this, LiveInputDialogFragment::class.java.simpleName
                )
            } else {
                this.beginTransaction().commitAllowingStateLoss()
            }
        }
    }

    /**
     * The fresh watcher holds limits of 0 and 1 until the editor reports its edit text through
     * onEditTextChange.
     */
    fun showInputView(stickerData: StickerData) {
        textWatcher = StickerTextWatcher()
        this.stickerData = stickerData
        showFragmentDialog()
    }

    fun hideInputView() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        addGlobalListener()
    }

    private fun addGlobalListener() {
        activity?.window?.decorView?.apply {
            if (keyboardListener == null) {
                keyboardListener = KeyboardUtils.VisibleHeightListener(this,
                    object : KeyboardUtils.KeyboardListener {
                        override fun onKeyboardShown(height: Int) {

                        }

                        // Only closes the dialog while it is showing, so a hide before it appears
                        // or after it closes does nothing.
                        override fun onKeyboardHidden(height: Int) {
                            if (dialog?.isShowing == true) {
                                dismissAllowingStateLoss()
                            }
                        }
                    })
            }
            viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)
        }
    }

    private fun removeGlobalListener() {
        activity?.window?.decorView?.apply {
            viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        }
        keyboardListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        removeGlobalListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        stickerInput = getStickerInput()
        val view = inflater.inflate(R.layout.layout_input_dialog, container, false)
        val controlHolder = view.findViewById<ViewGroup>(R.id.control_holder)
        stickerInput?.apply {
            createView(inflater, controlHolder)
        }
        return view
    }

    private fun getStickerInput(): StickerEditBase? {

        var stickerInput: StickerEditBase? = null
        stickerData?.apply {
            // Any category other than 1 or 2, or missing data, leaves no editor, and
            // control_holder stays empty.
            when (stickerCategory) {
                1 -> {
                    stickerInput = StickerEditView(this, this@LiveStickerInputDialogFragment)
                }
                2 -> {
                    stickerInput = StickerInputPanel(this, this@LiveStickerInputDialogFragment)
                }
            }
        }
        return stickerInput
    }

    override fun onDestroyView() {
        textWatcher = null
        stickerInput?.apply {
            clearCallback()
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        inputCallback?.onDismiss()
    }

    override fun onConfirm(stickerData: StickerData, isChange: Boolean) {
        // The listener hears onConfirm first, then onDismiss from the dismissal that follows.
        inputCallback?.onConfirm(stickerData, isChange)
        dismissAllowingStateLoss()
    }

    override fun onCancel() {
        dismissAllowingStateLoss()
    }

    override fun onEditTextChange(
        editText: EditText,
        oldEditText: EditText?,
        maxNumber: Int,
        maxLineCount: Int
    ) {
        // The watcher moves from the field that lost focus to the new one, so one field at a time
        // is limited.
        oldEditText?.apply {
            removeTextChangedListener(textWatcher)
        }
        registerEditTextChange(maxNumber, maxLineCount)
    }

    private fun registerEditTextChange(maxNumber: Int, maxLineCount: Int) {
        // Limits go in before the watcher is attached, so its first check uses this field's
        // limits.
        textWatcher?.setLimits(maxNumber, maxLineCount)
        stickerInput?.apply {
            focusedEditText?.addTextChangedListener(textWatcher)
        }
    }

    override fun onPause() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
            hideSoftInputFromWindow(stickerInput?.focusedEditText?.windowToken, 0)
        }
        stickerInput?.focusedEditText?.apply {
            clearFocus()
        }
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        stickerInput?.focusedEditText?.apply {
            // Posting runs the focus request once the field is attached to the dialog's window,
            // not during onStart itself; onPause undoes it.
            post(FocusInputRunnable(this, this@LiveStickerInputDialogFragment))
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hostActivity = activity as Context
        // Uses the fragment's context, else the host activity, and gives the dialog no title, a
        // transparent background and the whole screen.
        return AppCompatDialog(context ?: hostActivity, R.style.StickerInputDialog).apply {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                setBackgroundDrawableResource(android.R.color.transparent)
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }


    /**
     * Caps the focused field at maxLineCount laid-out lines and at maxNumber as measured by
     * StringUtils.V on the text without newlines, undoing or trimming any edit that breaks a cap.
     */
    inner class StickerTextWatcher : TextWatcher {

        private var maxNumber = 0
        private var maxLineCount = 1
        private var cursorStart: Int = 0
        private var lastText: String = ""

        fun setLimits(maxNumber: Int, maxLineCount: Int) {
            this.maxNumber = maxNumber
            this.maxLineCount = maxLineCount
            lastText = stickerInput?.focusedEditText?.editableText.toString()
            cursorStart = stickerInput?.focusedEditText?.selectionStart ?: 0
        }

        override fun afterTextChanged(editable: Editable?) {
            stickerInput?.apply {
                focusedEditText?.apply {
                    // lineCount counts wrapped lines too, while the size check below ignores
                    // newlines.
                    val lineMoreThanFour: Boolean = lineCount > maxLineCount
                    val newText = text.toString().replace("\n", "")
                    val inputMoreThanTen: Boolean = StringUtils.V(newText) > maxNumber
                    if (lineMoreThanFour || inputMoreThanTen) {
                        // Detached so the replace calls below do not re-enter this method; it is
                        // reattached after the try, even when the try fails.
                        removeTextChangedListener(this@StickerTextWatcher)
                        try {
                            if (inputMoreThanTen) {
                                // Cursor inside the old text: only the inserted run is trimmed and
                                // spliced in, so text after the cursor survives.
                                if (cursorStart < lastText.length) {//not the end
                                    val lastSize = StringUtils.V(lastText)
                                    // Room is maxNumber minus the old size; with maxNumber 10 and
                                    // an old size of 10 there is none, so the old text and cursor
                                    // return.
                                    if (maxNumber - lastSize > 0) {
                                        // For example, lastText "abcd" with cursorStart 2 and
                                        // pasted "XYZ" gives text "abXYZcd", lengthDiff 3 and
                                        // addedText "XYZ".
                                        val lengthDiff = text.length - lastText.length
                                        val addedText =
                                            text.subSequence(cursorStart, cursorStart + lengthDiff)
                                        // The kept part of the insertion ends at the index
                                        // StringUtils.Z gives for that room.
                                        val sub = addedText.subSequence(0, StringUtils.Z(
                                                addedText.toString(), maxNumber - lastSize))
                                        val sb = StringBuilder(lastText)
                                        // The old text is kept unchanged when the kept part is
                                        // empty or StringUtils.z holds for it trimmed.
                                        if (sub.isNotEmpty() && !StringUtils.z(
                                                sub.trim())) {

                                            sb.insert(cursorStart, sub)
                                        }

                                        editable?.replace(0, editable.length, sb.toString())
                                        setSelection(cursorStart + sub.length)
                                    } else {
                                        editable?.replace(0, editable.length, lastText)
                                        setSelection(cursorStart)
                                    }
                                } else {//end of the selection
                                    // Cursor at the end: the new text, newlines stripped, is cut
                                    // at the index StringUtils.Z gives for maxNumber and passed
                                    // through StringUtils.h, so the result has no newlines and the
                                    // cursor goes to its end.
                                    val result = StringUtils.h(
                                            newText.subSequence(0, StringUtils.Z(newText, maxNumber))
                                                    .toString())
                                    editable?.replace(0, editable.length, result)
                                    setSelection(result.length)
                                }
                            } else {
                                // Only the line limit was broken, so the edit is undone.
                                editable?.replace(0, editable.length, lastText)
                                setSelection(cursorStart)
                            }

                        } catch (e: Exception) {
                            Logger.debug(e.message)
                        }
                        addTextChangedListener(this@StickerTextWatcher)
                    }
                    updateConfirmState()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            stickerInput?.focusedEditText?.apply {
                // This snapshot, taken before each edit, is what afterTextChanged restores or
                // splices into.
                lastText = text.toString()
                cursorStart = selectionStart
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    companion object {

        /**
         * The stored manager is what showFragmentDialog uses, so an instance made any other way
         * never adds itself.
         */
        fun create(manager: FragmentManager): LiveStickerInputDialogFragment {
            val fragment = LiveStickerInputDialogFragment()
            fragment.fragmentmanager = manager
            return fragment
        }

        @JvmStatic
        fun newInstance(manager: FragmentManager): LiveStickerInputDialogFragment {
            return create(manager)
        }
    }



}
