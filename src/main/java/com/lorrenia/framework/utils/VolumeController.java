package com.lorrenia.framework.utils;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 读取系统音量
 */

public class VolumeController {

    private AudioManager audioManager;
    private int streamType = AudioManager.STREAM_MUSIC;
    private int flags = 0;
    private int stepSize = 2;        // Amount to add or subtract from the volume percent each time

    public VolumeController(Context context) {
        AppMethodBeat.i(63971);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AppMethodBeat.o(63971);
    }

    /**
     * Returns the maximum volume in range of the current stream
     */
    public int getMaxVolume() {
        AppMethodBeat.i(63976);
        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        AppMethodBeat.o(63976);
        return maxVolume;
    }

    /**
     * Returns the current volume of the stream being controlled, in range (0, max)
     */
    public int getCurrentVolume() {
        AppMethodBeat.i(63979);
        int volume = audioManager.getStreamVolume(streamType);
        AppMethodBeat.o(63979);
        return volume;
    }

    public int getVolumePercent() {
        AppMethodBeat.i(63984);
        // Integer division truncates, so index 7 of max 15 gives 700 / 15 = 46. A stream whose max
        // is 0 throws ArithmeticException.
        int percent = (getCurrentVolume() * 100 / getMaxVolume());
        AppMethodBeat.o(63984);
        return percent;
    }

    /**
     * Steps up the volume of the stream being controlled by stepSize percent
     * and returns the resulting volume percent.
     */
    public int stepUp() {
        AppMethodBeat.i(64012);
        // Converts percent plus step back to an index, rounding up: (46 + 2) * 15 / 100 = 7.2
        // becomes 8. Because the percent was truncated, the result lands above the current index.
        int volume = (int) Math.ceil(1.0d * (stepSize + getVolumePercent()) * getMaxVolume() * 0.01d);
        if (volume <= 0) {
            volume = 0;
        }
        if (volume >= 100) {
            volume = 100;
        }
        audioManager.setStreamVolume((streamType), volume, flags);
        // Reports the percent read back from the stream, not the computed index.
        volume = getVolumePercent();
        AppMethodBeat.o(64012);
        return volume;
    }

    /**
     * Steps down the volume of the stream being controlled by stepSize percent
     * and returns the resulting volume percent.
     */
    public int stepDown() {
        AppMethodBeat.i(64015);
        // Rounds down: (46 - 2) * 15 / 100 = 6.6 becomes 6, so each call lowers the index by at
        // least one.
        int volume = (int) Math.floor(1.0d * (getVolumePercent() - stepSize) * getMaxVolume() * 0.01d);
        if (volume <= 0) {
            volume = 0;
        }
        if (volume >= 100) {
            volume = 100;
        }
        audioManager.setStreamVolume(streamType, volume, flags);
        volume = getVolumePercent();
        AppMethodBeat.o(64015);
        return volume;
    }

    /**
     * Set the type of stream to control. Default is AudioManager.STREAM_MUSIC.
     */
    public VolumeController setStreamType(int type) {
        streamType = type;
        return this;
    }

    public int setVolumePercent(int percent) {
        AppMethodBeat.i(64008);
        // A target of 0 or less changes nothing and only reports the current percent.
        if (percent > 0) {
            int currentPercent = getVolumePercent();
            boolean raising = percent > currentPercent;
            int volume = currentPercent;
            // Step towards the target until it is reached or the volume stops changing
            while (true) {
                int toVolume;
                if (raising) {
                    toVolume = stepUp();
                } else {
                    toVolume = stepDown();
                }
                // An unchanged reading means the stream stopped moving, which ends the loop at
                // either limit.
                if (volume == toVolume) {
                    break;
                }
                // Stops at the first step that reaches or passes the target, so the result can
                // overshoot it by up to one step.
                if ((raising && toVolume >= percent) || (!raising && toVolume <= percent)) {
                    break;
                }
                volume = toVolume;
            }
        }
        percent = getVolumePercent();
        AppMethodBeat.o(64008);
        return percent;
    }
}
