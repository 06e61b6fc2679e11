/*
 * Handles the confirm button of the log test server address dialog in DevelopActivity by saving
 * the text field's content to AppPreferences.logTestServerAddress.
 */
package com.lorrenia.quasato.test.develop

import android.content.DialogInterface
import android.text.TextUtils
import android.widget.EditText
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences

class ServerAddressListener constructor(private val editText: EditText) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppMethodBeat.i(54788)
        // Empty input is ignored, so confirming a cleared field keeps the previously saved
        // address. The button index is not checked.
        if (!TextUtils.isEmpty(editText.text))
            AppPreferences.logTestServerAddress = editText.text.toString()
        AppMethodBeat.o(54788)
    }
}
