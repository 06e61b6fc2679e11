package com.lorrenia.quasato.common;

import android.content.Context;

import com.lorrenia.quasato.QuasaToApplication;

/**
 * The application context for code that has no activity at hand.
 */
public class SMAppUtils {

    public static Context getAppContext() {
        return QuasaToApplication.getAppContext();
    }

    /** Same as {@link #getAppContext()}. */
    public static Context getContext() {
        return QuasaToApplication.getAppContext();
    }
}
