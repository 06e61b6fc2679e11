/*
 * Holds two integer gain limits, maxGainDb and maxTargetDb, which start at 26 and 3 and can be
 * changed through plain setters that do no range check. The whole object is handed to
 * nativeCreateInitAgcParams, and its fields and getters carry @Keep.
 */
package com.lorrenia.quasato.audio.parms;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

@Keep
public class AgcParams {
    private static final int DEFAULT_MAX_GAIN_DB = 26;
    private static final int DEFAULT_MAX_TARGET_DB = 3;
    @Keep
    private int maxGainDb = DEFAULT_MAX_GAIN_DB;
    @Keep
    private int maxTargetDb = DEFAULT_MAX_TARGET_DB;

    /**
     * Returns an instance with the default limits of 26 and 3. It gives the same result as the
     * public no-argument constructor.
     */
    public static AgcParams build() {
        AppMethodBeat.i(99138);
        AgcParams param = new AgcParams();
        AppMethodBeat.o(99138);
        return param;
    }

    @Keep
    public int getMaxGainDb() {
        return this.maxGainDb;
    }

    @Keep
    public int getMaxTargetDb() {
        return this.maxTargetDb;
    }

    public void setMaxGainDb(int maxGainDb) {
        this.maxGainDb = maxGainDb;
    }

    public void setMaxTargetDb(int maxTargetDb) {
        this.maxTargetDb = maxTargetDb;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(99143);
        String str = "AgcParams{maxGainDb=" + this.maxGainDb + ", maxTargetDb=" + this.maxTargetDb + "}";
        AppMethodBeat.o(99143);
        return str;
    }
}
