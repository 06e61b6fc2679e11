package com.my.target;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

/**
 * Helper class to check is the app running on a device in car mode
 */
public class TvModeCollector extends InfoCollector {

    TvModeCollector() {
    }

    /**
     * Checks is the app running on a device in car mode
     *
     * @param context context
     * @return true if the current UI mode type is car
     */
    public static boolean isTelevision(@NonNull Context context) {
        // Without a UI mode service, the method reports false.
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null) {
            return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
        }
        return false;
    }

    @Override
    public void collectData(@NonNull Context context) {
        // The parameter is "1" only in car mode. Otherwise null is passed.
        String addValue = null;

        if (isTelevision(context)) {
            addValue = "1";
        }
        addParam("isc", addValue);
    }
}
