/*
 * Runnable that performs a native Router navigation later; SchemeRouter passes it to
 * RouteJumpActivity for anonymous users on routes whose table flag is true.
 */
package com.lorrenia.quasato.diagnostics

import android.content.Context
import app.route.core.Router
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.view.isContextAlive

internal class NativeRouteTask(private val intentFlag: Int, private val context: Context, private val url: String, private val requestCode: Int?, private val params: Map<String, String>?) : Runnable {

    override fun run() {
        // A zero flag means no extra intent flags, so plain navigate is used; in both branches a
        // context that is no longer alive is replaced by the application instance.
        if (intentFlag != 0) {
            Router
                    .navigateWithFlag(if (context.isContextAlive) context else App.INSTANCE, url, intentFlag, requestCode, params)
        } else {
            Router
                    .navigate(if (context.isContextAlive) context else App.INSTANCE, url, requestCode = requestCode, params = params)
        }
    }

}
