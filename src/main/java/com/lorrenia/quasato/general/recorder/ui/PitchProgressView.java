/*
 * Draws a red bar showing how far a pitch value in -12..12 lies from the centre of the view.
 * onLayout derives the local track rectangle and the width of one pitch step. updateFill then
 * builds a fill rectangle from the centre toward the pitch, mirrored for right-to-left layouts,
 * and invalidates so onDraw paints it. Before the first layout, stepWidth and the measured size
 * are zero, so any fill computed then is degenerate.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lorrenia.framework.utils.ResourceUtils;

public class PitchProgressView extends View {

    private Paint paint;

    private Rect fillRect;

    private Rect trackRect;

    private int trackWidth = 0;
    /**
     * Set in initPaint to maxPitch - minPitch, which is 24: the number of steps across the full
     * width.
     */
    private int pitchRange;
    private int stepWidth;
    private int maxPitch = 12;
    private int minPitch = -12;

    int[] location = new int[2];

    public PitchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        trackRect = new Rect();
        fillRect = new Rect();
        stepWidth = 0;
        pitchRange = 0;

        initPaint();
    }

    /**
     * 更新音调填充区域
     */
    public void updateFill(int pitchNum) {

        // In RTL, negative pitch fills to the right of centre and positive pitch to the left.
        if (ResourceUtils.isRtl()) {

            if (pitchNum < 0 && pitchNum != minPitch) {
                int x = trackRect.left + (trackWidth / 2);
                int stopX = x - pitchNum * stepWidth;
                fillRect.set(x, trackRect.centerY() - getMeasuredHeight() / 2,
                        stopX, trackRect.centerY() + getMeasuredHeight() / 2);
            } else if (pitchNum > 0) {
                // Example in RTL with width 240 and step 10: pitch 5 gives stopX = (12 - 5) * 10 =
                // 70, so the fill spans 70..120.
                int stopX = trackRect.left + (maxPitch - pitchNum) * stepWidth;
                fillRect.set(stopX, trackRect.centerY() - getMeasuredHeight() / 2,
                        trackRect.left + (trackWidth / 2), trackRect.centerY() + getMeasuredHeight() / 2);
            } else if (pitchNum == minPitch) {
                int x = trackRect.left + (trackWidth / 2);
                fillRect.set(x, trackRect.centerY() - getMeasuredHeight() / 2,
                        trackRect.right, trackRect.centerY() + getMeasuredHeight() / 2);
            } else {
                fillRect.setEmpty();
            }
        } else {
            if (pitchNum < 0) {
                // Example in LTR with width 240 and step 10: pitch -3 gives stopX = (12 - 3) * 10
                // = 90, so the fill spans 90..120.
                int stopX = trackRect.left + (-minPitch + pitchNum) * stepWidth;
                fillRect.set(stopX, trackRect.centerY() - getMeasuredHeight() / 2,
                        trackRect.left + (trackWidth / 2), trackRect.centerY() + getMeasuredHeight() / 2);
            } else if (pitchNum > 0 && pitchNum != maxPitch) {
                int x = trackRect.left + (trackWidth / 2);
                int stopX = x + pitchNum * stepWidth;
                fillRect.set(x, trackRect.centerY() - getMeasuredHeight() / 2,
                        stopX, trackRect.centerY() + getMeasuredHeight() / 2);
            } else if (pitchNum == maxPitch) {
                int x = trackRect.left + (trackWidth / 2);
                fillRect.set(x, trackRect.centerY() - getMeasuredHeight() / 2,
                        trackRect.right, trackRect.centerY() + getMeasuredHeight() / 2);
            } else {
                // Pitch 0 draws nothing.
                fillRect.setEmpty();
            }
        }


        invalidate();
    }

    /**
     * 初始化paint
     */
    @SuppressLint("ResourceAsColor")
    public void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0xf5, 0x45, 0x52));

        pitchRange = maxPitch - minPitch;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(fillRect, paint);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        trackWidth = getMeasuredWidth();
        if (pitchRange != 0) {
            // Integer division: width 250 gives a step of 10, and the remainder is never covered
            // by a step.
            stepWidth = trackWidth / pitchRange;
        }

        getLocationOnScreen(location);
        // Offsetting back by the screen position leaves trackRect at (0, 0, width, height) in the
        // view's own coordinates.
        this.trackRect.set(location[0], location[1], location[0] + trackWidth, location[1] + getMeasuredHeight());
        trackRect.offset(-location[0],-location[1]);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
