/*
 * Holds three volume-related floats with defaults; instances come from create() and are adjusted
 * with setters.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class VolumeSettings {
    /**
     * Defaults are volume 1, threshold 0.5f and minVolume 0. The setters store values as given, so
     * nothing keeps minVolume below volume or any value within 0 to 1.
     */
    private float volume = 1;
    private float threshold = 0.5f;
    private float minVolume = 0;

    private VolumeSettings() {
        // use create() to instantiate
    }

    @NonNull
    public static VolumeSettings create() {
        AppMethodBeat.i(21199);
        VolumeSettings volumeSettings = new VolumeSettings();
        AppMethodBeat.o(21199);
        return volumeSettings;
    }

    public float getVolume() {
        return volume;
    }

    public float getThreshold() {
        return threshold;
    }

    public float getMinVolume() {
        return minVolume;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setMinVolume(float minVolume) {
        this.minVolume = minVolume;
    }
}
