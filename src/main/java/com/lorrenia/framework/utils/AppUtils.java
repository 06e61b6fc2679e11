package com.lorrenia.framework.utils;

/**
 * Facts about the installed app; see DeviceInfoUtils.
 */
public class AppUtils {

    public static String getVersionName() {
        return DeviceInfoUtils.getAppVersionName();
    }
}
