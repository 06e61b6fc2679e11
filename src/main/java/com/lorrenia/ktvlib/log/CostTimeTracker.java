/*
 * Keeps a lazily created shared instance that remembers a start time. Given an end time, it stores
 * the elapsed whole seconds, capped at 15, as cost_time in the params map inherited from
 * BaseLogParams.
 */
package com.lorrenia.ktvlib.log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;

public class CostTimeTracker extends BaseLogParams {
    private static CostTimeTracker instance;

    private long startTime;

    private CostTimeTracker() {

    }

    public static CostTimeTracker getInstance() {
        AppMethodBeat.i(153505);
        if(instance == null){
            instance = new CostTimeTracker();
        }
        CostTimeTracker tracker = instance;
        AppMethodBeat.o(153505);
        return tracker;
    }

    public void clearInstance(){
        instance = null;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void putParam(String key, Object param){
        AppMethodBeat.i(153521);
        // The map is created on first use, so puts work even when nothing has filled params yet.
        if(params == null) {
            params = new HashMap<>();
        }
        params.put(key, param);
        AppMethodBeat.o(153521);
    }

    public void recordCostTime(long endTime){
        AppMethodBeat.i(153513);
        // elapsed seconds, capped at 15
        long costTime = (endTime - startTime) / 1000;
        // Example: start 1000 ms and end 8500 ms give 7500 / 1000 = 7, since integer division
        // truncates; end 20000 ms gives 19, which is stored as 15.
        putParam("cost_time", costTime > 15 ? 15 : costTime);
        AppMethodBeat.o(153513);
    }
}
