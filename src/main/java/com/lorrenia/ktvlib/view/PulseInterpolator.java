/*
 * Maps animation progress to a single pulse: the output rises from 0 to 1 over the first third of
 * the timeline, then falls back to 0 over the rest. An input of exactly 1, or any input outside
 * 0..1, yields 0.
 */
package com.lorrenia.ktvlib.view;

import android.animation.TimeInterpolator;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class PulseInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        AppMethodBeat.i(155841);
        int n = 6;
        float x = input * n;
        float p = 0.6666666F; // 第二个duration占整个时间轴的 2/3.

        // First third: sine half-wave from 0 to 1; remaining two thirds: squared sine wave.
        float y = 0;
        if (x >= 0 && x < n * (1 - p)) {
            float N = n * 0.33333334F;
            y = (float) (0.5 + 0.5 * Math.sin(3.1416F / N * (x - N / 2 - 0)));
        } else if (x >= n * (1 - p) && x < n) {
            float N = p * n;
            // At input 0.5 (x = 3), the phase is π/4·(3 − 8) and its sine is about 0.707, so y ≈
            // 0.854² ≈ 0.73. At x = 2 the value is 1 and at x = 6 it is 0, which joins the first
            // branch without a jump.
            y = (float) Math.pow(0.5 + 0.5 * Math.sin(3.1416F / N * (x - 2.6666667F * n / 2 - 0)), 2);
        }
        AppMethodBeat.o(155841);
        return y;
    }
}
