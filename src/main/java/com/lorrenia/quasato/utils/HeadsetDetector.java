/*
 * Reports whether a wired headset is plugged in, using AudioManager.isWiredHeadsetOn. It returns
 * false for a null Context and also when the service lookup or the query throws.
 */
package com.lorrenia.quasato.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 耳机插拔检测
 */

public class HeadsetDetector {
    private final static String TAG = HeadsetDetector.class.getSimpleName();

    public static boolean isHeadsetOn(Context context) {
        if (context == null) {
            return false;
        }

        boolean isHeadsetOn = false;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            isHeadsetOn = audioManager.isWiredHeadsetOn();
        } catch (Exception e) {

        }
        String.format("----->isHeadSetOn : %s", isHeadsetOn);
        return isHeadsetOn;
    }
}
