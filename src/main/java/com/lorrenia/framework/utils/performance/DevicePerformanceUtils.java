package com.lorrenia.framework.utils.performance;

import android.content.Context;

import com.lorrenia.framework.utils.device.YearClassUtils;

/**
 * A rough performance class of the device: 0 low, 1 middle, 2 high.
 */
public class DevicePerformanceUtils {

    public static final int CLASS_LOW = 0;
    public static final int CLASS_MIDDLE = 1;
    public static final int CLASS_HIGH = 2;

    public static int getPerformanceClass(Context context) {
        int yearClass = YearClassUtils.getYearClass(context);
        if (yearClass < 2012) {
            return CLASS_LOW;
        } else if (yearClass < 2014) {
            return CLASS_MIDDLE;
        }
        return CLASS_HIGH;
    }
}
