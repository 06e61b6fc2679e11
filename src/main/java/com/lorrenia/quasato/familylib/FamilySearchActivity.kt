/*
 * Opens a screen built only from its layout, with no slide animation on the way in or out. The
 * static start helper builds the Intent and adds FLAG_ACTIVITY_NEW_TASK when the caller is not an
 * Activity. It then suppresses the opening animation only for an Activity caller, because only an
 * Activity can override its pending transition.
 */
package com.lorrenia.quasato.familylib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity

class FamilySearchActivity : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(143990)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_l)
        AppMethodBeat.o(143990)
    }

    override fun finish() {
        AppMethodBeat.i(143994)
        super.finish()
        // Calling this right after super.finish() cancels the closing animation, matching the
        // zero-animation opening in start.
        overridePendingTransition(0, 0)
        AppMethodBeat.o(143994)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        fun start(context: Context) {
            AppMethodBeat.i(143983)
            val intent = Intent(context, FamilySearchActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
            AppMethodBeat.o(143983)
        }
    }
}
