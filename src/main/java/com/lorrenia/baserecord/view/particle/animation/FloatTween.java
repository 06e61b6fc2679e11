/*
 * Sets a particle's floatValue from a time in milliseconds. Before the window the value holds at
 * startValue and after it at endValue. Inside the window, the elapsed fraction goes through the
 * interpolator and is scaled onto the value range. Span and range are computed once in the
 * constructor, so each update only divides and multiplies.
 */
package com.lorrenia.baserecord.view.particle.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.lorrenia.baserecord.view.particle.Particle;

/**
 * 浮点数更新器
 */
public class FloatTween implements TimedUpdater {

    private float startValue, endValue;
    private long startTime, endTime;

    private long duration;
    private float delta;

    private Interpolator interpolator;

    public FloatTween(float startValue, float endValue, long startTime, long endTime) {
        // Defaults to a LinearInterpolator, so the value moves evenly with time.
        this(startValue, endValue, startTime, endTime, new LinearInterpolator());
    }

    public FloatTween(float startValue, float endValue, long startTime, long endTime,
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
            particle.floatValue = startValue;
        } else if (milliseconds > endTime) {
            particle.floatValue = endValue;
        } else {
            // Example: values 0 to 100 over times 1000 to 2000, at time 1500, give a fraction of
            // 0.5 and, linearly, 50.
            float percent = interpolator.getInterpolation(1.0F * (milliseconds - startTime) / duration);
            particle.floatValue = (startValue + (delta * percent));
        }
    }


}
