/*
 * Runs the same clamped, interpolated tween as for floats but writes particle.intValue. Duration
 * and delta are kept as floats, so the fraction and the scaled offset are computed in floating
 * point before a final cast back to int.
 */
package com.lorrenia.baserecord.view.particle.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.lorrenia.baserecord.view.particle.Particle;

/**
 * 整数更新器
 */
public class IntTween implements TimedUpdater {

    private int startValue, endValue;
    private long startTime, endTime;

    private float duration;
    private float delta;
    private Interpolator interpolator;

    public IntTween(int startValue, int endValue, long startTime, long endTime) {
        this(startValue, endValue, startTime, endTime, new LinearInterpolator());
    }

    public IntTween(int startValue, int endValue, long startTime, long endTime,
                    Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startTime = startTime;
        this.endTime = endTime;

        duration = endTime - startTime;
        delta = endValue - startValue;

        this.interpolator = interpolator;
    }

    @Override
    public void update(Particle particle, long milliseconds) {
        if (milliseconds < startTime) {
            particle.intValue = startValue;
        } else if (milliseconds > endTime) {
            particle.intValue = endValue;
        } else {
            // Because duration is a float, the long elapsed time divides in floating point rather
            // than being truncated to 0 or 1.
            float percent = interpolator.getInterpolation(1 * (milliseconds - startTime) / duration);

            // The cast truncates toward zero: 0 to 10 at fraction 0.25 gives 2.5, which is stored
            // as 2.
            particle.intValue = (int) (startValue + (delta * percent));
        }
    }


}
