package com.lorrenia.quasato.audio.parms;

/**
 * The score of a finished sentence, with the target score and the rank it reached.
 */
public interface INewScoreCallback {
    void onNewScore(int sentenceId, int currentScore, int targetScore, int rank);
}
