/*
 * Supplies Matrix trace settings from local preferences and remote config. Each enable check first
 * gates on API level, then turns tracing on when the debug preference is set or the matching
 * remote flag is true. get answers Matrix's dynamic-config lookups, overriding only the
 * evil-method threshold.
 */
package com.lorrenia.quasato.debug.matrix;

import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.prefs.RemoteConfigManager;

public class MatrixTraceConfig implements com.tencent.mrs.plugin.IDynamicConfig {

    @Override
    public int get(String key, int defaultValue) {
        AppMethodBeat.i(62135);
        // Only the evil-method threshold key is answered; any other int key gets defaultValue. In
        // debug, the preference is raised to at least 10, so 3 becomes 10 and 50 stays 50.
        // Otherwise the remote long is cast to int, which drops the high bits of values beyond the
        // int range.
        if (com.tencent.mrs.plugin.IDynamicConfig.ExptEnum.clicfg_matrix_trace_evil_method_threshold.name().equals(key)) {
            int threshold = AppPreferences.INSTANCE.isDebugEnabled()
                    ? Math.max(10, AppPreferences.INSTANCE.getMatrixEvilMethodThreshold())
                    : (int) RemoteConfigManager.INSTANCE.getLong("matrix_evil_method_threshold");
            AppMethodBeat.o(62135);
            return threshold;
        }
        AppMethodBeat.o(62135);
        return defaultValue;
    }

    @Override
    public String get(String key, String defaultValue) {
        // No string key is overridden.
        return defaultValue;
    }

    public boolean isAnrTraceEnabled() {
        AppMethodBeat.i(62129);
        if (!isSdkSupported()) {
            AppMethodBeat.o(62129);
            return false;
        }
        boolean result = AppPreferences.INSTANCE.isDebugEnabled()
                || RemoteConfigManager.INSTANCE.getBoolean("enable_matrix_anr_trace");
        AppMethodBeat.o(62129);
        return result;
    }

    public boolean isTraceEnabled() {
        AppMethodBeat.i(62122);
        if (!isSdkSupported()) {
            AppMethodBeat.o(62122);
            return false;
        }
        boolean result = AppPreferences.INSTANCE.isDebugEnabled()
                || RemoteConfigManager.INSTANCE.getBoolean("enable_matrix_trace");
        AppMethodBeat.o(62122);
        return result;
    }

    // tracing is only turned on for API levels 19 to 28
    private boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    public boolean isLaunchTraceEnabled() {
        AppMethodBeat.i(62126);
        if (!isSdkSupported()) {
            AppMethodBeat.o(62126);
            return false;
        }
        // Reads the same remote flag as isTraceEnabled, so the two agree whenever debug is off.
        boolean result = AppPreferences.INSTANCE.isDebugEnabled()
                || RemoteConfigManager.INSTANCE.getBoolean("enable_matrix_trace");
        AppMethodBeat.o(62126);
        return result;
    }
}
