package com.lorrenia.quasato.audio.parms;

/**
 * Scoring progress from the audio engine: the score of the sentence just sung and the total.
 */
public interface IScoreCallback {
    void onScoreChanged(int curSentenceIndex, int score, int allScore);
}
