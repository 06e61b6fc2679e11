package com.lorrenia.framework.utils;

/**
 * The app's id for this device; see DeviceUtils.getDeviceId.
 */
public class DeviceIDUtils {

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }
}
