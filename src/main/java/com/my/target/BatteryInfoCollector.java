/*
 * Reads the sticky battery-changed broadcast and records the charge as a percentage under bl and
 * the charging status under bs. It clears all params when no broadcast is available.
 */
package com.my.target;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Battery info collector
 */
public class BatteryInfoCollector extends InfoCollector {

    BatteryInfoCollector() {
    }

    @WorkerThread
    @Override
    public synchronized void collectData(@NonNull Context context) {
        final Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            removeAll();
            return;
        }

        final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        final int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 1);
        if ((level >= 0) && (scale > 0)) {
            // Converts level to a percent of scale; for example, level 3 with scale 4 gives 75. A
            // missing level (-1) or a zero scale skips this param, which avoids dividing by zero.
            addParam("bl", String.valueOf((level * 100) / scale));
        }
        addParam("bs", String.valueOf(status));
    }
}
