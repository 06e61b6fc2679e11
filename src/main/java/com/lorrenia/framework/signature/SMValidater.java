/*
 * Bridges to the native library frameworkutil, which the static block loads once while recording
 * whether it linked. Signature and id checks run in native code, and qmVid caches the native id
 * bytes for one minute. The other helpers return the Android ID and device strings.
 */
package com.lorrenia.framework.signature;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeviceUtils;

public class SMValidater {

    private static final String TAG = SMValidater.class.getSimpleName();

    public native boolean isValidSignature();

    /**
     * When loading fails this stays false, so qmVid returns null without touching native code.
     */
    private static boolean nativeInited = false;

    static {
        try {
            System.loadLibrary("frameworkutil");
            nativeInited = true;
        } catch (UnsatisfiedLinkError e) {
            nativeInited = false;
        }
    }

    private static long _l_g_vid_ts = -1;

    private static byte[] _l_vid = null;

    private static final boolean DEG = false;

    @SuppressLint("HardwareIds")
    public static String _a() {
        // Stays empty if the settings lookup throws.
        String mAndroidId = "";
        try {
            mAndroidId = Settings.Secure.getString(App.INSTANCE.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // do nothing
        }
        return mAndroidId;
    }

    public static String _d() {
        return DeviceUtils.getDeviceInfo();
    }

    public static String _h() {
        return DeviceUtils.getDeviceKeyPrefix() + "-" + DeviceUtils.getDeviceKeySuffix();
    }

    /**
     * 返回缓存的 vid，超过一分钟后重新从 native 获取
     */
    public static byte[] qmVid() {
        if (!nativeInited)
            return null;
        // Refetches after more than 60,000 ms or when nothing is cached. The -1 start value forces
        // a fetch on the first call.
        if (System.currentTimeMillis() - _l_g_vid_ts > 60 * 1000 || _l_vid == null) {
            try {
                _l_vid = validVid();
            }catch (Throwable t){}

            // A null or thrown result falls back to a fixed byte array, so a loaded library always
            // yields non-null bytes.
            if (_l_vid == null) {
                _l_vid = "DEADBEAF".getBytes();
            }

            _l_g_vid_ts = System.currentTimeMillis();
        }

        return _l_vid;
    }

    public static native byte[] validVid();
}
