/*
 * Process-wide holder for visit log parameters that stores the elapsed time since a set start, in
 * whole seconds, under cost_time in the inherited params map.
 */
package com.lorrenia.ktvlib.log;

import java.util.HashMap;

public class VisitLogParams extends BaseLogParams {
    private static VisitLogParams instance;

    private long startTime;
    private HashMap<String, Object> extras;

    private VisitLogParams() {
    }

    public static VisitLogParams getInstance() {
        if (instance == null) {
            instance = new VisitLogParams();
        }
        return instance;
    }

    /**
     * Clearing the static reference affects only later getInstance calls, not objects already
     * obtained.
     */
    public void reset() {
        instance = null;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void putExtra(String key, Object value) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put(key, value);
    }

    /**
     * 记录耗时(秒)
     */
    public void recordCostTime(long currentTime) {
        // For example, start 2000 and current 7500 give 5500 / 1000 = 5; a later call overwrites
        // the earlier value.
        putExtra("cost_time", (currentTime - startTime) / 1000l);
    }
}
