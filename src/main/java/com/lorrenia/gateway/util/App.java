/*
 * Stores the process Application in the static INSTANCE field the first time the class is loaded.
 * Two reflective framework lookups are tried in turn.
 */
package com.lorrenia.gateway.util;

import android.app.Application;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

@Keep
public class App {
    @Keep
    public static Application INSTANCE;

    // Resolves the current Application through hidden framework classes.
    static {
        Application application = null;
        AppMethodBeat.i(2117);
        try {
            application = (Application) Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication").invoke(null);
            // Throwing here, inside the try, sends control to the catch block, so a null from
            // AppGlobals falls back to the ActivityThread lookup.
            if (application == null) {
                IllegalStateException exception = new IllegalStateException("Static initialization of Applications must be on main thread.");
                AppMethodBeat.o(2117);
                throw exception;
            }
        } catch (Exception e) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
                // If both lookups fail, INSTANCE ends up null, so callers must check it before
                // use.
                application = null;
            }
        } finally {
            // The finally block publishes whatever result was reached, on both the success path
            // and the failure path.
            INSTANCE = application;
            AppMethodBeat.o(2117);
        }
    }
}
