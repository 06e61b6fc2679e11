/*
 * Holds two latency values and the time they were last updated, with getters, setters and a debug
 * string. Its Parcel constructor reads latencyPlug, then latencyDefault, then lastUpdateTime as a
 * long, so any writer must use that order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;

public class LatencyInfo {
    /**
     * Has no initializer, so it stays 0 until setLastUpdateTime is called.
     */
    private long lastUpdateTime;
    private int latencyPlug = 0;
    private int latencyDefault = 0;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLatencyDefault() {
        return latencyDefault;
    }

    public int getLatencyPlug() {
        return latencyPlug;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLatencyDefault(int latencyDefault) {
        this.latencyDefault = latencyDefault;
    }

    public void setLatencyPlug(int latencyPlug) {
        this.latencyPlug = latencyPlug;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LatencyInfo{");
        sb.append("latencyPlug=").append(latencyPlug);
        sb.append(", latencyDefault=").append(latencyDefault);
        sb.append(", lastUpdateTime=").append(lastUpdateTime);
        sb.append('}');
        return sb.toString();
    }

    public LatencyInfo() {
    }

    protected LatencyInfo(Parcel in) {
        this.latencyPlug = in.readInt();
        this.latencyDefault = in.readInt();
        this.lastUpdateTime = in.readLong();
    }
}
