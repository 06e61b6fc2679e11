/*
 * Converts between display units using the display metrics of App.INSTANCE, which must hold a
 * value before any call. dpToPx, pxToDp and spToPx scale by density or scaledDensity with a
 * half-up offset. parseDimension splits a string such as "12.5dp" into number and unit and hands
 * the unit to TypedValue.applyDimension.
 */
package com.lorrenia.framework.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DensityUtils {
    public static int dpToPx(float dp) {
        AppMethodBeat.i(64084);
        // Adding 0.5 before the int cast rounds positive results: 10dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        int px = (int) ((dp * App.INSTANCE.getResources().getDisplayMetrics().density) + 0.5f);
        AppMethodBeat.o(64084);
        return px;
    }

    public static float parseDimension(String dimension) {
        float px;
        AppMethodBeat.i(64105);
        // The whole string must be a number followed directly by word characters: "12.5dp" and
        // "-3px" match, but "12 dp" does not, and the method returns 0.
        Matcher matcher = Pattern.compile("^(-?\\d+(?:\\.\\d+)?)(\\w+)$").matcher(dimension);
        if (matcher.find()) {
            DisplayMetrics displayMetrics = App.INSTANCE.getResources().getDisplayMetrics();
            float parseFloat = Float.parseFloat(matcher.group(1));
            String lowerCase = matcher.group(2).toLowerCase();
            // 65535 marks no known unit. The switch on the hash code, confirmed by equals, sets c
            // from 0 to 6 by unit, and "dp" and "dip" share one branch.
            char c = 65535;
            switch (lowerCase.hashCode()) {
                case 3212:
                    if (lowerCase.equals("dp")) {
                        c = 0;
                        break;
                    }
                    break;
                case 3365:
                    if (lowerCase.equals("in")) {
                        c = 4;
                        break;
                    }
                    break;
                case 3488:
                    if (lowerCase.equals("mm")) {
                        c = 5;
                        break;
                    }
                    break;
                case 3588:
                    if (lowerCase.equals("pt")) {
                        c = 3;
                        break;
                    }
                    break;
                case 3592:
                    if (lowerCase.equals("px")) {
                        c = 6;
                        break;
                    }
                    break;
                case 3677:
                    if (lowerCase.equals("sp")) {
                        c = 2;
                        break;
                    }
                    break;
                case 99467:
                    if (lowerCase.equals("dip")) {
                        c = 1;
                        break;
                    }
                    break;
            }
            if (c == 0 || c == 1) {
                px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, parseFloat, displayMetrics);
            } else if (c == 2) {
                px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, parseFloat, displayMetrics);
            } else if (c == 3) {
                px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, parseFloat, displayMetrics);
            } else if (c == 4) {
                px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, parseFloat, displayMetrics);
            } else if (c != 5) {
                px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, parseFloat, displayMetrics);
            } else {
                px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, parseFloat, displayMetrics);
            }
            AppMethodBeat.o(64105);
            return px;
        }
        AppMethodBeat.o(64105);
        return 0.0f;
    }

    public static int pxToDp(float px) {
        AppMethodBeat.i(64089);
        // The same half-up rounding in reverse: 100px at density 3 is 33.3, giving 33.
        int dp = (int) ((px / App.INSTANCE.getResources().getDisplayMetrics().density) + 0.5f);
        AppMethodBeat.o(64089);
        return dp;
    }

    public static float spToPx(float sp) {
        AppMethodBeat.i(64098);
        // The 0.5 is added but the result stays a float, so 10sp at scaledDensity 2.75 returns
        // 28.0 and 14sp at 2 returns 28.5.
        float px = (sp * App.INSTANCE.getResources().getDisplayMetrics().scaledDensity) + 0.5f;
        AppMethodBeat.o(64098);
        return px;
    }
}
