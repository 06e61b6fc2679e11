/*
 * Finds the running Application by reflection on hidden platform classes, and serves as a
 * no-argument function so ImSdkGlobals can pass it straight to lazy.
 */
package com.lorrenia.imsdk.internal

import android.app.Application
import com.tencent.matrix.trace.core.AppMethodBeat

object ApplicationProvider : () -> Application {
    override fun invoke(): Application = resolveApplication()

    fun resolveApplication(): Application {
        AppMethodBeat.i(6342);
        // Falls back to ActivityThread when AppGlobals fails or yields no application
        val result = try {
            Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication")
                    .invoke(null) as Application
        } catch (ignore: Throwable) {
            // If this second lookup also throws, the exception leaves the method uncaught and the
            // closing trace call below is not reached.
            Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null) as Application
        }
        AppMethodBeat.o(6342);
        return result
    }

}
