/*
 * Eases animation progress along a cubic Bezier timing curve that runs from (0,0) to (1,1), with
 * control points p1 and p2. getInterpolation steps the curve parameter over 4096 slices until the
 * curve's x reaches the input, then returns the curve's y at that step. scanIndex keeps the last
 * hit between calls, so steadily rising inputs resume the scan instead of restarting it.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 插值器
 */
public class CubicBezierInterpolator implements Interpolator {
    private int scanIndex = 0;
    private final PointF p1 = new PointF();
    private final PointF p2 = new PointF();

    public CubicBezierInterpolator() {
        AppMethodBeat.i(81672);
        p1.x = 0.38f;
        p1.y = 0.03f;
        p2.x = 0.43f;
        p2.y = 0.99f;
        AppMethodBeat.o(81672);
    }

    @Override
    public float getInterpolation(float input) {
        AppMethodBeat.i(81689);
        final int framesCount = 4096;
        float ratio = input;
        // search the curve parameter whose x reaches the input, resuming from the last hit
        int start = this.scanIndex > 0 && cubicBezier((this.scanIndex - 1) * 1.0f / framesCount, 0, p1.x, p2.x, 1) >= input ? 0 : this.scanIndex;
        for (int i = start; i < framesCount; i++) {
            ratio = i * 1.0f / framesCount;
            if (cubicBezier(ratio, 0, p1.x, p2.x, 1) >= input) {
                this.scanIndex = i;
                break;
            }
        }
        double y = cubicBezier(ratio, 0, p1.y, p2.y, 1);
        // Values near the top snap to exactly 1 and reset the scan, so the next run starts at the
        // first step.
        if (y > 0.999d) {
            y = 1.0d;
            this.scanIndex = 0;
        }
        float result = (float) y;
        AppMethodBeat.o(81689);
        return result;
    }

    /**
     * Bernstein form of one Bezier coordinate: with t 0.5 and control values 0.38 and 0.43 it
     * gives 0.375*0.38 + 0.375*0.43 + 0.125 = 0.42875.
     */
    public static double cubicBezier(double t, double s, double c1, double c2, double e) {
        return (1 - t) * (1 - t) * (1 - t) * s + 3 * t * (1 - t) * (1 - t) * c1 + 3 * t * t * (1 - t) * c2 + t * t * t * e;
    }

}
