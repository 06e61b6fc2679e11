/*
 * Holds one note as start time, duration and a cents value, plus a flag for whether it lies near a
 * standard pitch. Gson fills it through the field names given in @SerializedName, and Serializable
 * lets it be passed as a whole object.
 */
package com.lorrenia.quasato.audio;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class SMMidiNote implements Serializable {

    @SerializedName(value = "startTime")
    private int startTime;
    @SerializedName(value = "duration")
    private int duration;
    @SerializedName(value = "cents")
    private int cents;
    /**
     * Its JSON name keeps the "is" prefix, while the accessors are isNearStandard and
     * setNearStandard.
     */
    @SerializedName(value = "isNearStandard")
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

    /**
     * The no-argument constructor leaves every field at 0 or false until a setter or
     * deserialization fills it.
     */
    @Keep
    public SMMidiNote() {

    }

    /**
     * isNearStandard stays false here and must be set separately with setNearStandard.
     */
    @Keep
    public SMMidiNote(int startTime, int duration, int cents) {
        this.startTime = startTime;
        this.duration = duration;
        this.cents = cents;
    }

    @Override
    public String toString() {
        StringBuffer to_string = new StringBuffer();
        to_string.append("SMMidiNote{startTime=" + this.startTime);
        to_string.append(", duration=" + this.duration);
        to_string.append(", cents=" + this.cents);
        to_string.append(", isNearStandard=" + this.isNearStandard + "}");

        return to_string.toString();
    }
}
