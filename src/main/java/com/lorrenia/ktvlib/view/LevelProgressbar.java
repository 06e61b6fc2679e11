/*
 * Rounded horizontal progress bar whose fill width follows a percent between 0 and 1. Colors and
 * the initial percent come from XML attributes, while the fill itself is painted with a vertical
 * gradient set through setGradientColors. draw lays out a full-size background rect and an inset
 * progress rect, then picks one of three shapes depending on how wide the fill is, mirrored when
 * the layout is right to left. Each setter invalidates only when its value actually changes.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;

public class LevelProgressbar extends View {
    private int backgroundColor;
    private Paint backgroundPaint;
    private final RectF backgroundRect;
    private int foregroundColor;
    private Paint foregroundPaint;
    private int gradientEndColor;
    private int gradientStartColor;
    /**
     * Fraction of the width to fill; setPercent clamps it to 0..1, while the XML value is stored
     * as read.
     */
    private float percent;
    private final RectF progressRect;

    public LevelProgressbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        AppMethodBeat.i(155962);
        this.backgroundRect = new RectF();
        // Both rects are reused on every draw so drawing allocates no new RectF objects.
        this.progressRect = new RectF();
        initFromAttributes(context, attributeSet);
        AppMethodBeat.o(155962);
    }

    private void initFromAttributes(Context context, AttributeSet attributeSet) {
        AppMethodBeat.i(155975);
        if (context == null || attributeSet == null) {
            AppMethodBeat.o(155975);
            return;
        }
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LevelProgressbar);
            this.percent = typedArray.getFloat(R.styleable.LevelProgressbar_lpPercent, 0.0f);
            this.foregroundColor = typedArray.getColor(R.styleable.LevelProgressbar_lpForegroundColor, 0);
            this.backgroundColor = typedArray.getColor(R.styleable.LevelProgressbar_lpBackgroundColor, 0);
            typedArray.getBoolean(R.styleable.LevelProgressbar_lpRounded, false);
        } catch (Throwable e) {
            if (typedArray != null) {
                typedArray.recycle();
            }
            AppMethodBeat.o(155975);
            throw e;
        }
        if (typedArray != null) {
            typedArray.recycle();
        }
        // The paints are built after the attributes are read, so they start with the XML colors.
        Paint paint = new Paint();
        this.foregroundPaint = paint;
        paint.setColor(this.foregroundColor);
        this.foregroundPaint.setAntiAlias(true);
        Paint paint2 = new Paint();
        this.backgroundPaint = paint2;
        paint2.setColor(this.backgroundColor);
        this.backgroundPaint.setAntiAlias(true);
        AppMethodBeat.o(155975);
    }

    public void setGradientColors(int startColor, int endColor) {
        AppMethodBeat.i(155993);
        // Gradient colors start as 0 until this is called, and redrawing happens only when one of
        // them changes.
        if (this.gradientStartColor != startColor || this.gradientEndColor != endColor) {
            this.gradientStartColor = startColor;
            this.gradientEndColor = endColor;
            invalidate();
        }
        AppMethodBeat.o(155993);
    }

    @Override
    public void draw(Canvas canvas) {
        AppMethodBeat.i(155985);
        super.draw(canvas);
        float percent = this.percent;
        canvas.save();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float heightF = height;
        float radius = heightF / 2.0f;
        float progressWidth;
        // With height 20 the radius is 10 and the minimum is 5: percent 0.01 on width 200 gives 2,
        // which is raised to 5.
        if (percent > 0.0f) {
            // keep a visible minimum width for any non-zero progress
            progressWidth = Math.max(radius / 2.0f, percent * width);
        } else {
            progressWidth = 0.0f;
        }
        RectF backgroundRect = this.backgroundRect;
        backgroundRect.left = 0.0f;
        backgroundRect.top = 0.0f;
        float widthF = backgroundRect.right = width;
        backgroundRect.bottom = heightF;
        // The fill sits 1dp inside the background on each side; the progress rect is reset every
        // draw because the branches below overwrite its left and right.
        int inset = DensityUtils.dpToPx(1.0f);
        RectF progressRect = this.progressRect;
        progressRect.top = progressRect.left = inset;
        float insetRight = width - inset;
        progressRect.right = insetRight;
        progressRect.bottom = height - inset;
        // A background color of 0 skips the track entirely.
        if (this.backgroundColor != 0) {
            canvas.drawRoundRect(this.backgroundRect, radius, radius, this.backgroundPaint);
        }
        try {
            // The shader runs top to bottom over the full height and supplies the fill, so a
            // non-zero foregroundColor mainly acts as the switch that lets the bar be drawn.
            LinearGradient gradient = new LinearGradient(0.0f, 0.0f, 0.0f, heightF,
                    new int[]{this.gradientStartColor, this.gradientEndColor}, null, Shader.TileMode.CLAMP);
            this.foregroundPaint.setShader(gradient);
            // Returning inside try still runs the finally block, so the canvas is always restored
            // and the trace exit recorded.
            if (this.foregroundColor == 0 || !(progressWidth > 0.0f)) {
                return;
            }
            // progressWidth equals the full width at percent 1, and then the whole inset bar is
            // drawn without mirroring.
            if (progressWidth != widthF) {
                float diameter = 2.0f * radius;
                // Example with height 20 and progressWidth 12 in left-to-right: the clip ends at
                // 12 and a rounded rect ending at 20 is drawn, so the left end is a full
                // half-circle and the right edge is cut straight.
                if (progressWidth <= diameter) {
                    // too short for a full rounded bar: clip a full-size rounded rect instead
                    if (ResourceUtils.isRtl()) {
                        this.progressRect.right = insetRight;
                        this.progressRect.left = widthF - progressWidth;
                        canvas.clipRect(this.progressRect);
                        this.progressRect.left = widthF - diameter;
                        canvas.drawRoundRect(this.progressRect, radius, radius, this.foregroundPaint);
                        return;
                    }
                    this.progressRect.right = progressWidth;
                    canvas.clipRect(this.progressRect);
                    this.progressRect.right = diameter;
                    canvas.drawRoundRect(this.progressRect, radius, radius, this.foregroundPaint);
                    return;
                }
                // Wider than the diameter, the fill is a plain rounded rect from the inset edge to
                // progressWidth, or anchored at the right edge in right-to-left layouts.
                if (ResourceUtils.isRtl()) {
                    this.progressRect.left = widthF - progressWidth;
                    this.progressRect.right = insetRight;
                } else {
                    this.progressRect.right = progressWidth;
                }
                canvas.drawRoundRect(this.progressRect, radius, radius, this.foregroundPaint);
                return;
            }
            this.progressRect.right = progressWidth;
            canvas.drawRoundRect(this.progressRect, radius, radius, this.foregroundPaint);
        } finally {
            canvas.restore();
            AppMethodBeat.o(155985);
        }
    }

    public float getPercent() {
        return this.percent;
    }

    @Override
    public void setBackgroundColor(int color) {
        AppMethodBeat.i(155988);
        if (this.backgroundColor != color) {
            this.backgroundColor = color;
            this.backgroundPaint.setColor(color);
            invalidate();
        }
        AppMethodBeat.o(155988);
    }

    public void setPercent(float percent) {
        AppMethodBeat.i(155998);
        // Clamps the input, so 1.5 becomes 1 and -0.2 becomes 0.
        float max = Math.max(0.0f, Math.min(1.0f, percent));
        if (this.percent != max) {
            this.percent = max;
            invalidate();
        }
        AppMethodBeat.o(155998);
    }
}
