package com.lorrenia.quasato.audio.server;

/**
 * A state change of an audio server (SMAudioServer.setStatus).
 */
public enum AudioAction {
    START, PAUSE, RESUME, STOP
}
