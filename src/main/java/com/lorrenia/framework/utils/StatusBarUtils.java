package com.lorrenia.framework.utils;

import android.app.Activity;

/**
 * Dark status bar icons on light screens and back; the work is done by DeviceInfoUtils.
 */
public class StatusBarUtils {

    public static void setLightStatusBar(Activity activity) {
        DeviceInfoUtils.setLightStatusBar(activity);
    }

    public static void clearLightStatusBar(Activity activity) {
        DeviceInfoUtils.clearLightStatusBar(activity);
    }
}
