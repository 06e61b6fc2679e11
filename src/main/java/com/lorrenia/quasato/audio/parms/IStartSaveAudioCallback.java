package com.lorrenia.quasato.audio.parms;

/**
 * The audio engine started writing the recording to its file.
 */
public interface IStartSaveAudioCallback {
    void onStartSaveAudio();
}
