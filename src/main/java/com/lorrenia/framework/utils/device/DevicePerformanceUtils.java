package com.lorrenia.framework.utils.device;

import android.content.Context;

/**
 * The device's performance class; see performance.DevicePerformanceUtils.
 */
public class DevicePerformanceUtils {

    public static int getPerformanceClass(Context context) {
        return com.lorrenia.framework.utils.performance.DevicePerformanceUtils.getPerformanceClass(context);
    }
}
