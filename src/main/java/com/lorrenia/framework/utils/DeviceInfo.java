package com.lorrenia.framework.utils;

import com.lorrenia.framework.prefs.AppPreferences;

/**
 * The language and country the user chose in the app's settings.
 */
public class DeviceInfo {

    public static String getLanguage() {
        return SystemUtils.getLanguage();
    }

    public static String getCountry() {
        String country = AppPreferences.INSTANCE.getAppCountry();
        return country == null ? "" : country;
    }
}
