package com.lorrenia.framework.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.lorrenia.framework.App;
import com.lorrenia.framework.recorder.AppRouter;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Identifiers and facts about this device.
 */
public class DeviceUtils {

    private static final String PREFS_NAME = "device_utils";
    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final String GATEWAY_URL = "wss://gateway.service.example";

    private static String deviceUuid;

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same until
     * the app's data is cleared.
     */
    public static synchronized String getDeviceUuid() {
        if (deviceUuid == null) {
            SharedPreferences prefs = App.INSTANCE.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY_DEVICE_UUID, null);
            if (stored == null || stored.isEmpty()) {
                stored = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_DEVICE_UUID, stored).apply();
            }
            deviceUuid = stored;
        }
        return deviceUuid;
    }

    public static String getDeviceId() {
        return getDeviceUuid();
    }

    public static String getUuid() {
        return getDeviceUuid();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        try {
            String androidId = Settings.Secure.getString(App.INSTANCE.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Exception e) {
            return "";
        }
    }

    /** Maker and model, such as "Google Pixel 5". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceName() {
        return getDeviceInfo();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The part of the device key that names the device. */
    public static String getDeviceKeyPrefix() {
        return getAndroidId();
    }

    /** The part of the device key that names this installation. */
    public static String getDeviceKeySuffix() {
        return getDeviceUuid();
    }

    public static String getVersionName() {
        return DeviceInfoUtils.getAppVersionName();
    }

    public static String getAppsflyerId() {
        return AppRouter.getAppsFlyerUid();
    }

    /** The content languages that the user chose in settings. */
    public static ArrayList<String> getContentLanguageCodeList() {
        return SystemUtils.getConfiguredLanguages();
    }

    public static String getGatewayUrl() {
        return GATEWAY_URL;
    }

    /** How many frames a second the screen shows. */
    public static int getReflectionFps() {
        try {
            WindowManager windowManager = (WindowManager) App.INSTANCE.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            return Math.round(display.getRefreshRate());
        } catch (Exception e) {
            return 60;
        }
    }

    public static boolean hasNotch(Activity activity) {
        return DeviceInfoUtils.hasNotch(activity);
    }

    /** Hides the navigation bar until the user swipes it back. */
    public static void hideNavigationBar(Activity activity) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
