/*
 * Holds a table of rows, each a list of SMRatioScoreMapElement entries, and is passed whole to
 * nativeCreateScoreMapParams. build leaves the table null, so setScoreMap must be called before
 * checkScoreMap can pass, while buildTest returns a filled sample table. checkScoreMap only checks
 * that the table exists and has exactly 101 rows, not what the rows contain.
 */
package com.lorrenia.quasato.audio.parms;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SMScoreMap {
    @Keep
    private List<List<SMRatioScoreMapElement>> mScoreMap;

    public static SMScoreMap build() {
        AppMethodBeat.i(99185);
        SMScoreMap smScoreMap = new SMScoreMap();
        AppMethodBeat.o(99185);
        return smScoreMap;
    }

    /**
     * Builds 101 rows. Rows 0–40 map to score 40, rows 41–80 mostly map to their own index, and
     * rows 81–100 map to score 100, each with ratio 1.0. Row 65 instead splits into scores 65, 66
     * and 67 with ratios 0.3, 0.3 and 0.4, and row 66 maps to 67.
     */
    public static SMScoreMap buildTest() {
        SMRatioScoreMapElement temp;
        AppMethodBeat.i(99191);
        SMScoreMap scoreMap = new SMScoreMap();
        scoreMap.mScoreMap = new ArrayList<>();
        for (int i = 0; i < 41; i++) {
            List<SMRatioScoreMapElement> elementList = new ArrayList<>();
            SMRatioScoreMapElement element = new SMRatioScoreMapElement();
            element.setScore(40);
            element.setRatio(1.0f);
            elementList.add(element);
            scoreMap.mScoreMap.add(elementList);
        }
        // Rows are appended in order, so each row's list position equals its loop index. The three
        // loops give 41 + 40 + 20 = 101 rows, the count checkScoreMap requires.
        for (int row = 41; row < 81; row++) {
            List<SMRatioScoreMapElement> elementList2 = new ArrayList<>();
            if (row == 65 || row == 66) {
                if (row == 65) {
                    temp = new SMRatioScoreMapElement();
                    temp.setScore(65);
                    temp.setRatio(0.3f);
                    elementList2.add(temp);
                    temp = new SMRatioScoreMapElement();
                    temp.setScore(66);
                    temp.setRatio(0.3f);
                    elementList2.add(temp);
                    temp = new SMRatioScoreMapElement();
                    temp.setScore(67);
                    temp.setRatio(0.4f);
                    elementList2.add(temp);
                } else {
                    temp = new SMRatioScoreMapElement();
                    temp.setScore(67);
                    temp.setRatio(1.0f);
                    elementList2.add(temp);
                }
            } else {
                temp = new SMRatioScoreMapElement();
                temp.setScore(row);
                temp.setRatio(1.0f);
                elementList2.add(temp);
            }
            scoreMap.mScoreMap.add(elementList2);
        }
        for (int row = 81; row < 101; row++) {
            List<SMRatioScoreMapElement> elementList3 = new ArrayList<>();
            temp = new SMRatioScoreMapElement();
            temp.setScore(100);
            temp.setRatio(1.0f);
            elementList3.add(temp);
            scoreMap.mScoreMap.add(elementList3);
        }
        AppMethodBeat.o(99191);
        return scoreMap;
    }

    public boolean checkScoreMap() {
        boolean isValid = true;
        AppMethodBeat.i(99187);
        // A null table or any size other than 101 is invalid. A 100-row table fails, while 101
        // empty rows pass.
        if (this.mScoreMap == null || this.mScoreMap.size() != 101) {
            isValid = false;
        }
        AppMethodBeat.o(99187);
        return isValid;
    }

    @Keep
    public List<List<SMRatioScoreMapElement>> getScoreMap() {
        return this.mScoreMap;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this map.
     */
    public void setScoreMap(List<List<SMRatioScoreMapElement>> mScoreMap) {
        this.mScoreMap = mScoreMap;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(99188);
        String str = "SMScoreMap{mScoreMap=" + this.mScoreMap + '}';
        AppMethodBeat.o(99188);
        return str;
    }
}
