package com.lorrenia.framework.utils.device;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The year in which a phone like this one was high end, judged by its memory (the "device year
 * class" idea): 2008 for the weakest up to 2014 for 2 GB and more.
 */
public class YearClassUtils {

    private static final long MB = 1024L * 1024L;

    public static int getYearClass(Context context) {
        long totalMemory = getTotalMemory(context);
        if (totalMemory <= 0) {
            return 2014;
        }
        if (totalMemory <= 192 * MB) {
            return 2008;
        } else if (totalMemory <= 290 * MB) {
            return 2009;
        } else if (totalMemory <= 512 * MB) {
            return 2010;
        } else if (totalMemory <= 1024 * MB) {
            return 2011;
        } else if (totalMemory <= 1536 * MB) {
            return 2012;
        } else if (totalMemory <= 2048 * MB) {
            return 2013;
        }
        return 2014;
    }

    private static long getTotalMemory(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            return info.totalMem;
        } catch (Exception e) {
            return -1;
        }
    }
}
