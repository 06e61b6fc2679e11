/*
 * An MrcStat whose first constructor argument is fixed to "playheadViewabilityValue", with the
 * type given by the caller to create. It adds minimum and maximum integers.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class PlayheadViewabilityValue extends MrcStat {

    /**
     * Both default to 0, and the setters store any int without checking that minimum stays at or
     * below maximum.
     */
    private int minimum;
    private int maximum;

    private PlayheadViewabilityValue(@NonNull String type) {
        super("playheadViewabilityValue", type);
    }

    public static PlayheadViewabilityValue create(@NonNull String type) {
        AppMethodBeat.i(21088);
        PlayheadViewabilityValue playheadViewabilityValue = new PlayheadViewabilityValue(type);
        AppMethodBeat.o(21088);
        return playheadViewabilityValue;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }
}
