/*
 * Builds SMAlertDialog instances for the app's common dialog shapes: a custom view, a title and
 * message with up to two buttons, a one-button text dialog, a list, and a text-input dialog. Each
 * builder returns null (or, for the input dialog, does nothing) when the context is null, and
 * otherwise fills an SMAlertDialog.Builder only with the parts it was given before calling
 * create(). The create functions return a dialog without showing it; showInputDialog shows its own
 * dialog and then wires the text watcher, buttons and keyboard to it. Every early return repeats
 * the AppMethodBeat.o call so each i call stays paired.
 */
package com.lorrenia.quasato.general.action

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.quasato.general.R

/**
 * Consumes hardware Enter key events by returning true, so the input field never acts on Enter;
 * IME action callbacks that arrive with a null event return false and keep their default handling.
 */
private object EnterKeyListener : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        AppMethodBeat.i(82174)
        val result = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        AppMethodBeat.o(82174)
        return result
    }
}

object DialogUtils {

@JvmStatic @JvmOverloads
fun createViewDialog(context: Context?, view: View?, cancelOnTouchOutside: Boolean = true): SMAlertDialog? {
    AppMethodBeat.i(82202)
    // Delegates with no cancel listener; cancelOnTouchOutside defaults to true, so the dialog
    // closes on an outside tap unless the caller passes false.
    val result = createViewDialogWithCancel(context, view, cancelOnTouchOutside, null)
    AppMethodBeat.o(82202)
    return result
}

@JvmStatic @JvmOverloads
fun createViewDialogWithCancel(context: Context?, view: View?,
                               cancelOnTouchOutside: Boolean,
                               cancelListener: DialogInterface.OnCancelListener?): SMAlertDialog? {
    AppMethodBeat.i(82213)
    if (context == null) {
        AppMethodBeat.o(82213)
        return null
    }

    val builder = SMAlertDialog.Builder(context)
    builder.setCustomView(view)
    val dialog = builder.create()
    // The cancel listener goes on the created dialog rather than the builder, and only when
    // non-null, so a null argument leaves the dialog's existing listener in place.
    if (cancelListener != null) {
        dialog.setOnCancelListener(cancelListener)
    }
    dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
    AppMethodBeat.o(82213)
    return dialog
}

@JvmStatic @JvmOverloads
fun createMessageDialog(context: Context?, title: String? = null,
                        message: String? = null,
                        positiveText: String? = null,
                        p: DialogInterface.OnClickListener? = null,
                        negativeText: String? = null,
                        n: DialogInterface.OnClickListener? = null): SMAlertDialog? {
    AppMethodBeat.i(82231)
    if (context == null) {
        AppMethodBeat.o(82231)
        return null
    }

    // Forwards every argument unchanged, with a null cancel listener.
    val dialog = createMessageDialogWithCancel(context, title, message, positiveText, p, negativeText, n, null)
    AppMethodBeat.o(82231)
    return dialog
}

@JvmStatic @JvmOverloads
fun createMessageDialogWithCancel(context: Context?, title: String?,
                                  message: String?,
                                  positiveText: String?,
                                  p: DialogInterface.OnClickListener?,
                                  negativeText: String?,
                                  n: DialogInterface.OnClickListener?,
                                  cancelListener: DialogInterface.OnCancelListener?
): SMAlertDialog? {
    AppMethodBeat.i(82244)
    if (context == null) {
        AppMethodBeat.o(82244)
        return null
    }
    val builder = SMAlertDialog.Builder(context)
    // Each part is added only when its text is non-null and non-empty; a button with empty text is
    // left out entirely and its listener (p or n) is dropped with it. For example, passing only
    // message and positiveText gives a message with one button and no title.
    if (!title.isNullOrEmpty()) {
        builder.setTitleText(title)
    }
    if (!message.isNullOrEmpty()) {
        builder.setMessageText(message)
    }
    if (!negativeText.isNullOrEmpty()) {
        builder.setNegativeButtonTextWithListener(negativeText, n)
    }

    if (!positiveText.isNullOrEmpty()) {
        builder.setPositiveButtonTextWithListener(positiveText, p)
    }

    if (cancelListener != null) {
        // Unlike createViewDialogWithCancel, the cancel listener here is set on the builder before
        // create().
        builder.setOnCancelListener2(cancelListener)
    }

    val result = builder.create()
    AppMethodBeat.o(82244)
    return result
}

/**
 * Takes CharSequence title and message so spanned text can be passed, and offers at most one
 * positive button.
 */
@JvmStatic @JvmOverloads
@SuppressLint("show")
fun createTextDialog(context: Context?, title: CharSequence? = null,
                     message: CharSequence? = null,
                     positiveText: String? = null,
                     p: DialogInterface.OnClickListener? = null): SMAlertDialog? {
    AppMethodBeat.i(82223)
    if (context == null) {
        AppMethodBeat.o(82223)
        return null
    }
    val builder = SMAlertDialog.Builder(context)
    if (!title.isNullOrEmpty()) {
        builder.setTitleText(title)
    }
    if (!message.isNullOrEmpty()) {
        builder.setMessageText(message)
    }
    if (!positiveText.isNullOrEmpty()) {
        builder.setPositiveButtonTextWithListener(positiveText, p)
    }

    val result = builder.create()

    AppMethodBeat.o(82223)
    return result
}

@JvmStatic @JvmOverloads
fun createListDialog(context: Context?,
                     title: String? = null,
                     array: Array<String>? = null,
                     listener: DialogInterface.OnClickListener? = null,
                     cancelListener: DialogInterface.OnCancelListener? = null): SMAlertDialog? {
    AppMethodBeat.i(82196)
    if (context == null) {
        AppMethodBeat.o(82196)
        return null
    }
    val builder = SMAlertDialog.Builder(context)
    // The title is passed straight through even when null or empty, unlike the other builders that
    // skip it; the items and listener likewise reach setItems without checks.
    builder.setTitleText(title)
    builder.setItems(array, listener)
    if (cancelListener != null) {
        builder.setOnCancelListener2(cancelListener)
    }
    val result = builder.create()
    AppMethodBeat.o(82196)
    return result
}

/**
 * 显示输入对话框
 * @param maxLength 输入内容的最大长度
 * @param titleRes 标题
 * @param hint 输入框提示文字
 * @param positiveBtn 确认按钮的文本
 * @param positiveListener 确认的监听
 * @param negativeBtn 取消按钮的文本
 * @param negativeListener 取消按钮的监听
 * @param checkBoxText 勾选按钮的文本, 为空时不显示勾选按钮
 * @param checkBoxChecked 勾选按钮的初始状态
 */
@JvmStatic @JvmOverloads
fun showInputDialog(context: Context?,
                    maxLength: Int,
                    titleRes: Int,
                    hint: String,
                    positiveBtn: String,
                    positiveListener: InputConfirmListener,
                    negativeBtn: String,
                    negativeListener: DialogInterface.OnClickListener,
                    checkBoxText: String?,
                    checkBoxChecked: Boolean?) {
    AppMethodBeat.i(82264)
    if (context == null) {
        AppMethodBeat.o(82264)
        return
    }

    // Inflated with a null root and not attached; it becomes the dialog's custom view below.
    val mView = LayoutInflater.from(context)
            .inflate(R.layout.general_l, null, false)
    val et_tag_input = mView.findViewById<EditText>(R.id.Y)
    val tv_tag_limit = mView.findViewById<TextView>(R.id.c2)
    val checkBox = mView.findViewById<CheckBox>(R.id.C)
    // Stays null until the dialog is created further down; the text watcher reads it through the
    // closure, so edits made before then change only the counter, not the positive button.
    var dialog: SMAlertDialog? = null
    et_tag_input.hint = hint //要输入的内容
    et_tag_input.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            AppMethodBeat.i(82168)
            AppMethodBeat.o(82168)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                   count: Int) {
            AppMethodBeat.i(82175)
            // The counter shows the trimmed length against maxLength through a format string and
            // switches to the over-limit color once that length exceeds maxLength; with maxLength
            // 10, typing "  hello world " gives a trimmed length of 11 and the warning color.
            // Clearing the text resets the count to 0 but leaves the counter visible.
            if (!StringUtils.isEmpty(et_tag_input.text.toString().trim { it <= ' ' })) {
                tv_tag_limit?.text = ResourceUtils.getString(R.string.X, et_tag_input.text.toString().trim { it <= ' ' }.length, maxLength)
                tv_tag_limit?.visibility = View.VISIBLE
                KeyboardUtils.showKeyboard(et_tag_input)
                if ((et_tag_input.text.toString().trim { it <= ' ' }).length > maxLength) {
                    tv_tag_limit?.setTextColor(ResourceUtils.getColor(R.color.o))
                } else {
                    tv_tag_limit?.setTextColor(ResourceUtils.getColor(R.color.j))
                }
            } else {
                tv_tag_limit?.text = ResourceUtils.getString(R.string.X, 0, maxLength)
            }
            AppMethodBeat.o(82175)
        }

        override fun afterTextChanged(s: Editable) {
            AppMethodBeat.i(82182)
            // Blankness and the limit are both checked on the trimmed text, matching the counter.
            if (s.toString().trim().isNotEmpty() && s.toString().trim { it <= ' ' }.length <= maxLength) {
                dialog?.setPositiveButtonEnable(true)
            } else {
                dialog?.setPositiveButtonEnable(false)
            }
            AppMethodBeat.o(82182)
        }
    })
    et_tag_input.setOnEditorActionListener(EnterKeyListener)
    // The checkbox appears only for non-empty checkBoxText; the same test decides below whether
    // onConfirm gets the checkbox state or null, and a null checkBoxChecked starts it unchecked.
    if (checkBoxText.isNullOrEmpty()) {
        checkBox.visibility = View.GONE
    } else {
        checkBox.visibility = View.VISIBLE
        checkBox.setPadding(checkBox.paddingStart + ResourceUtils.dpToPx(2), checkBox.paddingTop, checkBox.paddingEnd, checkBox.paddingBottom)
        checkBox.text = checkBoxText
        checkBox.isChecked = checkBoxChecked ?: false
    }
    val builder = SMAlertDialog.Builder(context)
    // Auto-dismiss and cancelling are both switched off, so closing the dialog is left to the
    // button listeners, which here only hide the keyboard before calling the caller's listener.
    builder.setAutoDismiss(false)
    builder.setCancelableAndTouch(false)
    builder.setTitleRes(titleRes)
    builder.setCustomView(mView)
    builder.setPositiveButtonTextWithListener(positiveBtn) { dialog, which ->
        AppMethodBeat.i(82189)
        KeyboardUtils.hideKeyboard(et_tag_input)
        // The raw text is passed on untrimmed, even though the counter and button state use the
        // trimmed length; a null Editable becomes an empty string.
        val comment: String? = et_tag_input.text?.toString() ?: ""
        val choseAutoUpdate = if (checkBoxText.isNullOrEmpty()) null else checkBox.isChecked
        positiveListener.onConfirm(dialog, comment ?: "", choseAutoUpdate)
        AppMethodBeat.o(82189)
    }
    builder.setNegativeButtonTextWithListener(negativeBtn) { dialog, which ->
        AppMethodBeat.i(82180)
        KeyboardUtils.hideKeyboard(et_tag_input)
        negativeListener.onClick(dialog, which)
        AppMethodBeat.o(82180)
    }
    // The dialog is shown right after create(), then the positive button is disabled because the
    // field starts empty and the watcher has not fired yet.
    dialog = builder.create().also { it.show() }
    dialog?.setPositiveButtonEnable(false)
    // Clearing FLAG_ALT_FOCUSABLE_IM and asking for a visible soft-input state let the keyboard
    // open over the dialog for the EditText.
    dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

    // The keyboard request is posted 100 ms later so it runs after show() has returned and the
    // dialog window has had time to take focus.
    et_tag_input.postDelayed({
        AppMethodBeat.i(82187)
        KeyboardUtils.showKeyboard(et_tag_input)
        AppMethodBeat.o(82187)
    }, 100)
    AppMethodBeat.o(82264)
}

/** The alert form: one button, same as [createTextDialog]. */
@JvmStatic @JvmOverloads
fun createAlertDialog(context: Context?, title: CharSequence? = null, message: CharSequence? = null,
                      positiveText: String? = null, p: DialogInterface.OnClickListener? = null): SMAlertDialog? =
        createTextDialog(context, title, message, positiveText, p)

/** The tip form: one button, same as [createTextDialog]. */
@JvmStatic @JvmOverloads
fun createTipDialog(context: Context?, title: CharSequence? = null, message: CharSequence? = null,
                    positiveText: String? = null, p: DialogInterface.OnClickListener? = null): SMAlertDialog? =
        createTextDialog(context, title, message, positiveText, p)

/** The confirm form: two buttons and a cancel listener, same as [createMessageDialogWithCancel]. */
@JvmStatic @JvmOverloads
fun createConfirmDialog(context: Context?, title: String?, message: String?, positiveText: String?,
                        p: DialogInterface.OnClickListener?, negativeText: String?,
                        n: DialogInterface.OnClickListener?,
                        cancelListener: DialogInterface.OnCancelListener? = null): SMAlertDialog? =
        createMessageDialogWithCancel(context, title, message, positiveText, p, negativeText, n, cancelListener)

/** A positive-button listener that closes the dialog, then calls [clickOK] (or [clickCancel] for any other button). */
abstract class DismissTextDialogClickListener : DialogInterface.OnClickListener {
    abstract fun clickOK()
    abstract fun clickCancel()
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog is dismissed before either callback runs, so both see it closed; a null
        // dialog skips the dismiss but still dispatches on which.
        dialog?.dismiss()
        if (which == DialogInterface.BUTTON_POSITIVE) clickOK() else clickCancel()
    }
}
}
