package com.lorrenia.quasato.audio.parms;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

@Keep
public class AgcParams {
    /**
     * The field initializers repeat these literals instead of reading the constants, so a new
     * default has to be changed in both places.
     */
    private static final int DEFAULT_MAX_GAIN_DB = 26;
    private static final int DEFAULT_MAX_TARGET_DB = 3;
    @Keep
    private int maxGainDb = 26;
    @Keep
    private int maxTargetDb = 3;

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
