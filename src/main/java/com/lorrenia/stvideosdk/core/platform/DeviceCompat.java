/*
 * Turns off slot 11 of the shared ParamBuffer on devices whose model name matches a fixed list.
 * checkDeviceAdaptation must run after ParamBuffer.INSTANCE has applied its defaults, since
 * applyDefaults sets slot 11 back to 1.
 */
package com.lorrenia.stvideosdk.core.platform;

import android.os.Build;

import java.util.ArrayList;

/**
 * control by ParamBuffer:11
 */
public class DeviceCompat {
    private static boolean enabled = true;
    private static final ArrayList<String> blacklistedModels;
    private static final ArrayList<String> pixelModels;

    static {
        blacklistedModels = new ArrayList<>(4);
        blacklistedModels.add("infinix");
        blacklistedModels.add("redmi 6a");

        pixelModels = new ArrayList<>(4);
        pixelModels.add("pixel");
    }

    public static void checkDeviceAdaptation() {
        String model = Build.MODEL;
        if (model.isEmpty()) {
            return;
        }

        model = model.toLowerCase();

        Logger.info("checkDevicesAdaptation()-->>MODEL: " + Build.MODEL);

        // Matching is a lowercase substring test, so "Redmi 6A Pro" matches "redmi 6a"; the first
        // match is enough.
        for (String s : blacklistedModels) {
            if (model.contains(s)) {
                ParamBuffer.INSTANCE.setFlag11(false);
                Logger.info("checkDevicesAdaptation()-->>disable_fbo_pool.");
                break;
            }
        }
    }

    /**
     * Returns the static field, which starts true and is not changed in this class.
     */
    public static boolean isEnabled() {
        return enabled;
    }
}
