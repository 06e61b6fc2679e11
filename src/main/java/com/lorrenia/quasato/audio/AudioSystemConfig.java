package com.lorrenia.quasato.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * The device's native audio format, which the recorder's PCM is captured in: the output sample rate
 * that AudioManager reports (44100 Hz when it reports none) and stereo.
 */
public final class AudioSystemConfig {
    private static final int DEFAULT_SAMPLE_RATE = 44100;
    private static final int CHANNEL_COUNT = 2;

    private AudioSystemConfig() {
    }

    public static int getSampleRate() {
        Context context = AudioContextHolder.getInstance().getContext();
        if (context != null) {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            String rate = manager == null ? null : manager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            if (rate != null) {
                try {
                    return Integer.parseInt(rate);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return DEFAULT_SAMPLE_RATE;
    }

    public static int getChannelCount() {
        return CHANNEL_COUNT;
    }
}
