/*
 * Converts between letter grades D to A++, levels 1 to 6 and percentages. calcPercent turns a raw
 * score into a percentage, toLevel buckets it into a level, and levelToGrade and parseGrade map
 * levels to letters and back.
 */
package com.lorrenia.quasato.general.action;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class RatingUtils {
    /**
     * Checks run in this order because contains matches substrings: "A++" also contains "A+" and
     * "A", so longer forms come first, and "A+" gives 5. Any string containing D, even "AD",
     * yields 1; null, empty or unmatched text yields 0.
     */
    public static int parseGrade(String grade) {
        AppMethodBeat.i(82072);
        int ratingLevel = 0;
        if (!TextUtils.isEmpty(grade)) {
            if (grade.contains("D")) {
                ratingLevel = 1;
            } else if (grade.contains("C")) {
                ratingLevel = 2;
            } else if (grade.contains("B")) {
                ratingLevel = 3;
            } else if (grade.contains("A++")) {
                ratingLevel = 6;
            } else if (grade.contains("A+")) {
                ratingLevel = 5;
            } else if (grade.contains("A")) {
                ratingLevel = 4;
            }
        }
        AppMethodBeat.o(82072);
        return ratingLevel;
    }

    /**
     * Integer division truncates: maxScore 120 and score 100 give 10000 / 120 = 83.
     */
    public static @IntRange(from = 0, to = 100) int calcPercent(int maxScore, int score) {
        return (int) (score *  100 / maxScore);
    }

    /**
     * Lower bounds are 95 for 6, 85 for 5, 70 for 4, 60 for 3 and 30 for 2; 83 therefore maps to
     * 4.
     */
    public static int toLevel(@IntRange(from = 0, to = 100) int percent) {
        if (percent >= 95) {
            return 6;
        } else if (percent >= 85) {
            return 5;
        } else if (percent >= 70) {
            return 4;
        } else if (percent >= 60) {
            return 3;
        } else if (percent >= 30) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Inverse of parseGrade for levels 1 to 6; any other level, including 0, returns an empty
     * string.
     */
    public static String levelToGrade(int level) {
        switch(level) {
            case 1:
                return "D";
            case 2:
                return "C";
            case 3:
                return "B";
            case 4:
                return "A";
            case 5:
                return "A+";
            case 6:
                return "A++";
            default:
                return "";
        }
    }
}
