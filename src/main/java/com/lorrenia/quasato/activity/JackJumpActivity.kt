/*
 * Hands a market link to the app with package com.android.vending, then closes at once without
 * showing any UI of its own. The link comes from the key_full_url extra, and the app's sm scheme
 * prefix is rewritten before launch.
 */
package com.lorrenia.quasato.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat

class JackJumpActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(53131)
        super.onCreate(savedInstanceState)
        try {
            val url: String? = intent.getStringExtra("key_full_url")
            val newUrl = url?.replace("sm://market/", "market://")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(newUrl)
            intent.setPackage("com.android.vending")
            startActivity(intent)
        } catch (e: Exception) {
        }
        // Runs whether or not the launch succeeded, because any exception above is swallowed.
        finish()
        AppMethodBeat.o(53131)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
