/*
 * Rate limiter that reports whether a call comes too soon after the last accepted one.
 */
package com.jalbetec.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class Throttle {
    private long lastTimeMillis;

    public Throttle() {
        this.lastTimeMillis = 0;
    }

    /**
     * Returns true when less than interval ms have passed since the last false result. Only a
     * false result resets the timer, so the first call returns false.
     */
    public boolean isWithinInterval(long interval) {
        AppMethodBeat.i(25819);
        long thisTimeMillis = System.currentTimeMillis();
        if (thisTimeMillis - this.lastTimeMillis < interval) {
            AppMethodBeat.o(25819);
            return true;
        }
        this.lastTimeMillis = thisTimeMillis;
        AppMethodBeat.o(25819);
        return false;
    }
}
