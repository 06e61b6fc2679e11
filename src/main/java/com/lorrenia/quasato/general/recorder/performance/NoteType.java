package com.lorrenia.quasato.general.recorder.performance;

/**
 * Kind of a pitch point of the song's pitch curve.
 */
public enum NoteType {
    NoteTypeDefault
}
