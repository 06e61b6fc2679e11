package com.lorrenia.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a dark outline, filled with a vertical gradient when colors are given; used for the
 * "x12" combo count of a gift.
 */
public class StrokeTextView extends AppCompatTextView {
    private static final int STROKE_COLOR = 0xB3000000;
    private static final float STROKE_WIDTH_DP = 1.5f;

    private int[] gradientColors;
    /** True while onDraw swaps the text color, whose invalidate must not redraw again. */
    private boolean drawing;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fills the text from the first color at the top to the last at the bottom. */
    public void setGradientColor(int[] colors) {
        this.gradientColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawing = true;
        Paint paint = getPaint();
        int textColor = getCurrentTextColor();
        // The outline first, in the stroke color and without the gradient.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        setTextColor(STROKE_COLOR);
        super.onDraw(canvas);
        // Then the fill, with the gradient when there is one.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        if (gradientColors != null && gradientColors.length > 1) {
            paint.setShader(new LinearGradient(0, 0, 0, getHeight(), gradientColors, null, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
        paint.setShader(null);
        drawing = false;
    }

    @Override
    public void invalidate() {
        if (!drawing) {
            super.invalidate();
        }
    }
}
