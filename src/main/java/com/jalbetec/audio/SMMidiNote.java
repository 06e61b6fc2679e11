/*
 * Plain value holder for one pitched note, with start time, duration, cents and a near-standard
 * flag. It maps to JSON through Gson names and is marked Serializable.
 */
package com.jalbetec.audio;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class SMMidiNote implements Serializable {
    @SerializedName("cents")
    private int cents;
    @SerializedName("duration")
    private int duration;
    @SerializedName("startTime")
    private int startTime;
    /**
     * Gson reads and writes this field under the JSON name isNearStandard, while the accessors are
     * isNearStandard and setNearStandard.
     */
    @SerializedName("isNearStandard")
    private boolean isNearStandard;

    @Keep
    public int getCents() {
        return cents;
    }

    @Keep
    public int getDuration() {
        return duration;
    }

    @Keep
    public int getStartTime() {
        return startTime;
    }

    public boolean isNearStandard() {
        return isNearStandard;
    }

    @Keep
    public void setCents(int cents) {
        this.cents = cents;
    }

    @Keep
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setNearStandard(boolean nearStandard) {
        isNearStandard = nearStandard;
    }

    @Keep
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "SMMidiNote{" +
                "startTime=" + startTime +
                ", duration=" + duration +
                ", cents=" + cents +
                ", isNearStandard=" + isNearStandard +
                '}';
    }

    /**
     * Gives all-zero, false fields that are then filled in by the setters.
     */
    @Keep
    public SMMidiNote() {
    }

    /**
     * Leaves isNearStandard false; it has to be set separately through setNearStandard.
     */
    @Keep
    public SMMidiNote(int startTime, int duration, int cents) {
        this.startTime = startTime;
        this.duration = duration;
        this.cents = cents;
    }
}
