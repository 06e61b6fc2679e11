package com.lorrenia.quasato.audio.parms;

/**
 * The pitch being sung now and whether it hits the note of the melody.
 */
public interface INoteCallback {
    void onNoteChanged(int pitch, boolean isHit);
}
