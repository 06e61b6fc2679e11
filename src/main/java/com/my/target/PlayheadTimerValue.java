/*
 * A Stat whose first constructor argument is fixed to "playheadTimerValue", while the type comes
 * from create(type). It adds minimum, maximum and interval integers that callers set after
 * creation.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class PlayheadTimerValue extends Stat {

    private int minimum;
    private int maximum;
    /**
     * Starts at 1, while minimum and maximum start at 0; the setters store any int, including zero
     * or negative values, without checks.
     */
    private int interval = 1;

    private PlayheadTimerValue(@NonNull String type) {
        super("playheadTimerValue", type);
    }

    public static PlayheadTimerValue create(@NonNull String type) {
        AppMethodBeat.i(20968);
        PlayheadTimerValue playheadTimerValue = new PlayheadTimerValue(type);
        AppMethodBeat.o(20968);
        return playheadTimerValue;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getInterval() {
        return interval;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
