package com.lorrenia.quasato.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.quasato.general.bean.SMMediaBean;

import java.util.Locale;

/**
 * App-wide data that is not tied to one screen: the advertising and AppsFlyer ids, the device
 * locale, a few persisted flags and counters, and per-user session values that
 * {@link #clearSessionKeys()} drops on logout.
 */
public class SMAppDataUtils {
    private static final String PREFS_NAME = "sm_app_data";
    private static final String KEY_LOGIN_COUNT = "login_count";
    private static final String KEY_CLICK_INCOME = "click_income";
    private static final String KEY_CHART_COUNTRY = "chart_country";
    private static final String KEY_CONTACTS_UPLOAD_TIME = "contacts_upload_time";
    private static final String KEY_LAST_FAILED_PUBLISH_ID = "last_failed_publish_id";

    private static final SMAppDataUtils INSTANCE = new SMAppDataUtils();

    private volatile String gaid;
    private SMMediaBean mediaBean;

    public static SMAppDataUtils get() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return App.INSTANCE.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The Google advertising id, looked up once (off the main thread) and then kept. */
    public String getGaid() {
        if (TextUtils.isEmpty(gaid)) {
            gaid = CommonUtils.getAdvertisingId();
        }
        return gaid;
    }

    public String getAdId() {
        return getGaid();
    }

    public String getAppsFlyerUid() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(App.INSTANCE);
    }

    /** The device's own locale, whatever language the app is set to. */
    public Locale getDeviceLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public SMMediaBean getMediaBean() {
        return mediaBean;
    }

    public void setMediaBean(SMMediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    /** When the contacts were last uploaded, in epoch milliseconds; 0 before the first upload. */
    public long getContactsUploadTime() {
        return prefs().getLong(KEY_CONTACTS_UPLOAD_TIME, 0L);
    }

    public void setContactsUploadTime(long time) {
        prefs().edit().putLong(KEY_CONTACTS_UPLOAD_TIME, time).apply();
    }

    public long getLastFailedPublishId() {
        return prefs().getLong(KEY_LAST_FAILED_PUBLISH_ID, -1L);
    }

    public void setLastFailedPublishId(long id) {
        prefs().edit().putLong(KEY_LAST_FAILED_PUBLISH_ID, id).apply();
    }

    /** Drops the values that belong to the signed-in user. */
    public void clearSessionKeys() {
        prefs().edit()
                .remove(KEY_CONTACTS_UPLOAD_TIME)
                .remove(KEY_LAST_FAILED_PUBLISH_ID)
                .remove(KEY_CLICK_INCOME)
                .apply();
        mediaBean = null;
    }

    /** True for installs that started the app before this counter existed or more than once. */
    public static boolean isLegacyUserFlag() {
        return prefs().getInt(KEY_LOGIN_COUNT, 0) > 1;
    }

    public static void incrementLoginCount() {
        SharedPreferences prefs = prefs();
        prefs.edit().putInt(KEY_LOGIN_COUNT, prefs.getInt(KEY_LOGIN_COUNT, 0) + 1).apply();
    }

    public static boolean isClickIncome() {
        return prefs().getBoolean(KEY_CLICK_INCOME, false);
    }

    public static void setClickIncome(boolean clicked) {
        prefs().edit().putBoolean(KEY_CLICK_INCOME, clicked).apply();
    }

    /** The country picked on the user chart, stored as JSON. */
    public static void setChartCountry(Object country) {
        prefs().edit().putString(KEY_CHART_COUNTRY, country == null ? "" : Gsons.defaultGson().toJson(country)).apply();
    }
}
