package com.lorrenia.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether an activity can still show UI.
 */
public class ActivityUtils {

    /** Null, finishing or destroyed activities are not alive. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The activity behind a context (unwrapping ContextWrappers) is alive. */
    public static boolean isAlive(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return isAlive((Activity) context);
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context != null;
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isAlive(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return !isAlive(activity);
    }
}
