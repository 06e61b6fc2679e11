package com.lorrenia.quasato.audio.parms;

/**
 * The current input volume from the audio engine.
 */
public interface IVolumeCallback {
    void onVolumeChanged(int volume);
}
