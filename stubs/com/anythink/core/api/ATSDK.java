/*
 * Stand-in for com.anythink.core.api.ATSDK of the AnyThink (TopOn) SDK, which no registry serves.
 * It keeps the settings the app makes; init checks the app id and key as the SDK does and answers
 * the listener.
 */
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ATSDK {
    public static final int PERSONALIZED = 0;
    public static final int NONPERSONALIZED = 1;

    private static boolean networkLogDebug;
    private static int gdprLevel = PERSONALIZED;
    private static final Map<String, Object> customMap = new HashMap<>();
    private static volatile boolean initialized;

    private ATSDK() {
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    public static void integrationChecking(Context context) {
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        gdprLevel = level;
    }

    public static int getGDPRDataLevel(Context context) {
        return gdprLevel;
    }

    public static void initCustomMap(Map<String, Object> map) {
        synchronized (customMap) {
            customMap.clear();
            if (map != null) customMap.putAll(map);
        }
    }

    public static void init(Context context, String appId, String appKey) {
        init(context, appId, appKey, null);
    }

    public static void init(Context context, String appId, String appKey, ATSDKInitListener listener) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            if (listener != null) listener.onFail("context, appId or appKey is empty");
            return;
        }
        initialized = true;
        if (listener != null) listener.onSuccess();
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
