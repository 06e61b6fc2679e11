/*
 * Holds ten millisecond timestamps from SystemClock.elapsedRealtime, indexed by slot 0 to 9. A
 * value of zero or below marks a slot as unset, so callers mark a slot and later read the time
 * since that mark.
 */
package com.jalbetec.qos;

import android.os.SystemClock;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class TimestampSlots {
    public long[] timestamps;

    public TimestampSlots() {
        AppMethodBeat.i(25570);

        this.timestamps = new long[10];

        AppMethodBeat.o(25570);
    }

    /**
     * Storing 0 makes getElapsed return -1 for this slot until markNow sets it again.
     */
    public void reset(int slot) {
        AppMethodBeat.i(25578);
        setTimestamp(slot, 0);
        AppMethodBeat.o(25578);
    }

    /**
     * Returns -2 for a slot outside 0 to 9, -1 for an unset slot, and otherwise the milliseconds
     * since the mark; for example, a mark at 10000 read at 12500 gives 2500.
     */
    public long getElapsed(int slot) {
        AppMethodBeat.i(25581);

        if (slot < 0 || slot > 9) {
            AppMethodBeat.o(25581);
            return -2;
        }
        if (timestamps[slot] <= 0) {
            AppMethodBeat.o(25581);
            return -1;
        }

        long now = SystemClock.elapsedRealtime();
        long value = now - timestamps[slot];

        AppMethodBeat.o(25581);
        return value;
    }

    public long getTimestamp(int slot) {
        if (slot < 0 || slot > 9) {
            return -2;
        }
        return timestamps[slot];
    }

    public void markNow(int slot) {
        AppMethodBeat.i(25573);
        setTimestamp(slot, SystemClock.elapsedRealtime());
        AppMethodBeat.o(25573);
    }

    /**
     * Out-of-range slots are ignored without error, so markNow and reset on them do nothing.
     */
    public void setTimestamp(int slot, long ms) {
        if (slot < 0 || slot > 9) {
            return;
        }
        timestamps[slot] = ms;
    }

}
