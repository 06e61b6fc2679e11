/*
 * Pairs a score with a ratio as one entry of an SMScoreMap row. In buildTest, one row is split
 * into three entries whose ratios 0.3, 0.3 and 0.4 add up to 1.
 */
package com.lorrenia.quasato.audio.parms;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

@Keep
public class SMRatioScoreMapElement {
    @Keep
    private float mRatio;
    @Keep
    private int mScore;

    @Keep
    public float getRatio() {
        return this.mRatio;
    }

    @Keep
    public int getScore() {
        return this.mScore;
    }

    public void setRatio(float ratio) {
        this.mRatio = ratio;
    }

    public void setScore(int score) {
        this.mScore = score;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(99184);
        String str = "SMRatioScoreMapElement{mScore=" + this.mScore + ", mRatio=" + this.mRatio + '}';
        AppMethodBeat.o(99184);
        return str;
    }
}
