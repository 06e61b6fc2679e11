/*
 * Computes points on a cubic Bezier curve for Android property animations. The two control points
 * are fixed at construction, while the animator supplies the start point, the end point and a
 * fraction for each frame. evaluate casts those values and passes them to interpolate, which
 * returns a new point.
 */
package com.lorrenia.livelib.room.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

class BezierPointEvaluator implements TypeEvaluator {

    private PointF control1;
    private PointF control2;

    public BezierPointEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    /**
     * Weights the four points by the Bernstein terms of the fraction. For example, at fraction 0.5
     * the value mInv is 0.5, so the weights are 0.125, 0.375, 0.375 and 0.125. At fraction 0 the
     * result equals start, and at fraction 1 it equals end.
     */
    public PointF interpolate(float fraction, PointF start, PointF end) {
        float mInv = 1.0f - fraction;
        PointF result = new PointF();
        result.x = mInv * mInv * mInv * (start.x)
                + 3.0f * mInv * mInv * fraction * (control1.x)
                + 3.0f * mInv * fraction * fraction * (control2.x)
                + fraction * fraction * fraction * (end.x);
        result.y = mInv * mInv * mInv * (start.y)
                + 3.0f * mInv * mInv * fraction * (control1.y)
                + 3.0f * mInv * fraction * fraction * (control2.y)
                + fraction * fraction * fraction * (end.y);
        return result;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // The start and end values must be PointF, or the casts throw ClassCastException.
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }
}
