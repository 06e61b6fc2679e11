package com.lorrenia.quasato.audio.parms;

/**
 * Playback events of an audio server: errors and the end of the accompaniment.
 */
public interface IimListener extends IErrorCallback, IPlayEndCallback {
}
