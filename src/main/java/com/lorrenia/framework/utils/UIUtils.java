package com.lorrenia.framework.utils;

import android.content.Context;

/**
 * Common UI messages.
 */
public class UIUtils {

    public static void showNoNetwork(Context context) {
        NetworkTips.showNetworkError(context);
    }
}
