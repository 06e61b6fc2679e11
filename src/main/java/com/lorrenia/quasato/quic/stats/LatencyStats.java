/*
 * Process-wide singleton holding the most recent request latency in milliseconds. getInstance
 * creates it lazily under the class lock. recordLatency converts from nanoseconds, truncating, and
 * overwrites the stored value rather than accumulating it.
 */
package com.lorrenia.quasato.quic.stats;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class LatencyStats {
    private static LatencyStats instance;
    private AtomicLong latencyMs;

    private LatencyStats() {
        AppMethodBeat.i(62482);
        latencyMs = new AtomicLong();
        AppMethodBeat.o(62482);
    }

    public static synchronized LatencyStats getInstance() {
        AppMethodBeat.i(62485);
        if (instance == null) {
            instance = new LatencyStats();
        }
        LatencyStats latencyStats = instance;
        AppMethodBeat.o(62485);
        return latencyStats;
    }

    public void recordLatency(long latencyNanos) {
        AppMethodBeat.i(62495);
        // Truncates toward zero: 2999999 ns becomes 2 ms.
        long latencyMillis = TimeUnit.NANOSECONDS.toMillis(latencyNanos);
        latencyMs.set(latencyMillis);
        AppMethodBeat.o(62495);
    }
}
