/*
 * Wraps an alert-dialog builder around an inflated layout that holds a title view and an input
 * field, and reports the user's choice through a callback. The constructor inflates the view,
 * attaches it to the builder and wires both buttons, so setTitle and setInputText can be called
 * any time before show. Each button dismisses the dialog first, then calls the callback if one is
 * set.
 */
package com.lorrenia.quasato.user.profile

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.view.InputEditText

class EditInfoDialog(context: Context) {

    /**
     * Lazy, but init reads it at once, so the builder is created during construction; it is
     * declared above init so it is ready when init runs.
     */
    private val dialogBuilder = lazy { SMAlertDialog.Builder(context) }

    private val editText: InputEditText
    private val titleView: TextView

    /**
     * May stay null, in which case either button only dismisses the dialog.
     */
    var callback: EditInfoDialogCallback? = null

    private fun getBuilder() = dialogBuilder.value

    fun setTitle(title: String) {
        AppMethodBeat.i(76670)
        titleView.text = title
        AppMethodBeat.o(76670)
    }

    fun setInputText(text: String) {
        AppMethodBeat.i(76673)
        editText.setText(text)
        AppMethodBeat.o(76673)
    }

    fun show() {
        AppMethodBeat.i(76676)
        getBuilder().show2()
        AppMethodBeat.o(76676)
    }

    init {
        AppMethodBeat.i(76684)
        val view = LayoutInflater.from(context).inflate(R.layout.N, null)
        editText = view.findViewById(R.id.E)
        titleView = view.findViewById(R.id.n3)

        editText.setInputMode(InputEditText.InputMode.defaultMode)

        getBuilder().setCustomView(view)
        getBuilder().setPositiveButtonWithListener(R.string.N1, DialogInterface.OnClickListener { dialog, which ->
            AppMethodBeat.i(76653)
            dialog.dismiss()
            // The text is read at click time, so it includes edits made after setInputText.
            callback?.onConfirm(editText.text.toString())
            AppMethodBeat.o(76653)
        })
        getBuilder().setNegativeButtonWithListener(R.string.u1, DialogInterface.OnClickListener { dialog, which ->
            AppMethodBeat.i(76660)
            dialog.dismiss()
            callback?.onCancel()
            AppMethodBeat.o(76660)
        })
        AppMethodBeat.o(76684)
    }

    interface EditInfoDialogCallback {
        fun onCancel()

        fun onConfirm(inputText: String)
    }
}
