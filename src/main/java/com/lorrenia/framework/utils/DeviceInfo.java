package com.lorrenia.framework.utils;

import com.lorrenia.framework.prefs.AppPreferences;

import java.util.Locale;

/**
 * The language and country the user chose in the app's settings; without a chosen country, the
 * device locale's.
 */
public class DeviceInfo {

    public static String getLanguage() {
        return SystemUtils.getLanguage();
    }

    public static String getCountry() {
        String country = AppPreferences.INSTANCE.getAppCountry();
        return country == null || country.isEmpty() ? Locale.getDefault().getCountry() : country;
    }
}
