/*
 * Controls audio routing through the system AudioManager. applyAudioMode sets the audio mode and
 * sends output to the loudspeaker unless a wired headset is plugged in. setSpeakerphone switches
 * the loudspeaker directly. A null context or a missing audio service makes either method a no-op.
 */
package com.jalbetec.util;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class AudioUtil {

    /**
     * Reports AudioManager's wired-headset state, or false when there is no audio service. Unlike
     * the other methods, it expects a non-null context.
     */
    public static boolean isWiredHeadsetConnected(Context context) {
        AppMethodBeat.i(25786);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            boolean isOn = audioManager.isWiredHeadsetOn();
            AppMethodBeat.o(25786);
            return isOn;
        }
        AppMethodBeat.o(25786);
        return false;
    }

    /**
     * Passes audioMode straight to setMode, for example AudioManager.MODE_IN_COMMUNICATION, then
     * turns the loudspeaker on only when no wired headset is detected.
     */
    public static void applyAudioMode(Context context, int audioMode) {
        AppMethodBeat.i(25781);
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setMode(audioMode);
                if (!isWiredHeadsetConnected(context)) {
                    audioManager.setSpeakerphoneOn(true);
                } else {
                    audioManager.setSpeakerphoneOn(false);
                }
            }
        }
        AppMethodBeat.o(25781);
    }

    public static void setSpeakerphone(Context context, boolean on) {
        AppMethodBeat.i(25788);
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(on);
            }
        }
        AppMethodBeat.o(25788);
    }
}
