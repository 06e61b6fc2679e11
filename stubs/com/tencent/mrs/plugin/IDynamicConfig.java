/*
 * Stand-in for Matrix's com.tencent.mrs.plugin.IDynamicConfig (see ../../matrix/Matrix.java): the
 * app's source of Matrix settings, asked by key with a default.
 */
package com.tencent.mrs.plugin;

public interface IDynamicConfig {

    enum ExptEnum {
        clicfg_matrix_trace_fps_enable,
        clicfg_matrix_trace_care_scene_set,
        clicfg_matrix_trace_fps_time_slice,
        clicfg_matrix_trace_evil_method_threshold,
        clicfg_matrix_trace_app_start_up_threshold,
        clicfg_matrix_trace_warm_app_start_up_threshold
    }

    String get(String key, String defStr);

    int get(String key, int defInt);

    default long get(String key, long defLong) {
        return defLong;
    }

    default boolean get(String key, boolean defBool) {
        return defBool;
    }

    default float get(String key, float defFloat) {
        return defFloat;
    }
}
