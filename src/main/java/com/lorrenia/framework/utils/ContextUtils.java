package com.lorrenia.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether a context can still be used for UI.
 */
public class ContextUtils {

    /** False for null, and for a context whose activity is finishing or destroyed. */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return ActivityUtils.isAlive((Activity) current);
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return true;
    }
}
