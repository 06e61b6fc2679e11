/*
 * Resolves the process's Application once, when the class loads, by reflection on framework
 * classes and publishes it in INSTANCE. It tries AppGlobals first and ActivityThread second. If
 * both fail, INSTANCE stays null and no exception leaves the initializer.
 */
package com.lorrenia.framework;

import android.app.Application;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

@Keep
public class App {
    @Keep
    public static Application INSTANCE;

    static {
        AppMethodBeat.i(63155);
        Application application = null;
        try {
            // Any failure here lands in the catch below, including the IllegalStateException
            // thrown for a null result, because that catch takes every Exception.
            application = (Application) Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication")
                    .invoke(null);
            if (application == null) {
                IllegalStateException exception = new IllegalStateException("Static initialization of Applications must be on main " +
                        "thread.");
                AppMethodBeat.o(63155);
                throw exception;
            }
        } catch (final Exception e) {
            String error = "Failed to get current application from AppGlobals." + e.getMessage();
            try {
                // The fallback lookup; if it also throws, application stays null.
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication")
                        .invoke(null);
            } catch (final Exception ex) {
                error = "Failed to get current application from ActivityThread." + e.getMessage();
            }
        } finally {
            // Runs on every path, so INSTANCE is whatever lookup succeeded, or null.
            INSTANCE = application;
            AppMethodBeat.o(63155);
        }
    }
}
