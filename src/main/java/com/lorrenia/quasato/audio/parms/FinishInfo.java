package com.lorrenia.quasato.audio.parms;

/**
 * What the engine needs to work out the final result of a recording: how many of the first
 * sentences must be valid, and the loudness of the take.
 */
public class FinishInfo {
    private final int firstFewValidSentNum;
    private final double loudness;

    public FinishInfo(int firstFewValidSentNum, double loudness) {
        this.firstFewValidSentNum = firstFewValidSentNum;
        this.loudness = loudness;
    }

    public int getFirstFewValidSentNum() {
        return firstFewValidSentNum;
    }

    public double getLoudness() {
        return loudness;
    }
}
