package com.lorrenia.framework.utils;

import android.content.Context;

/**
 * Opens app routes and web links; the work is done by LinkRouter.
 */
public class RouteUtils {

    /** True when a route or page was opened. */
    public static boolean open(Context context, String url) {
        return LinkRouter.INSTANCE.openUrl(context, url, null);
    }
}
