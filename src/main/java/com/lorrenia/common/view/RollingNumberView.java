/*
 * Draws a single digit that rolls upward, one digit at a time, until it reaches a target digit.
 * The current digit is drawn at the vertical centre and the next digit one view height below it,
 * and the whole canvas is shifted up by scrollOffset times the height. While the current digit
 * differs from the target, each onDraw posts scrollRunnable. That runnable moves the offset by an
 * eased step and invalidates, which causes another draw. When the offset reaches -1, it is reset
 * to 0 and the current digit moves up by one, wrapping from 9 to 0.
 */
package com.lorrenia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.IntRange;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.Logger;

/**
 * Rolling number view
 */
public class RollingNumberView extends View {

    public static final String TAG = RollingNumberView.class.getSimpleName();

    // text size, unit is px
    private int textSize;
    private Paint paint;
    private Context context;
    private int textHeight;
    private float textX;
    private int currentDigit;
    private int textColor;
    private float scrollOffset;
    private Interpolator interpolator;
    private Typeface typeface;
    private int nextDigit;
    private Rect textBounds;
    private int targetDigit;
    private int velocity;
    private int scrollDelta;

    public RollingNumberView(Context context) {
        this(context, null);
    }

    public RollingNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollingNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        interpolator = new AccelerateDecelerateInterpolator();
        textBounds = new Rect();
        textSize = (int) DensityUtils.spToPx(90.0F); // default textSize 90
        textColor = Color.BLACK; // default color is black
        velocity = 15; // default scroll velocity  0~1000

        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER); // paint location set is default center.
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(textColor);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        measureTextHeight();
    }

    /**
     * The digit wraps into 0 to 9, and nextDigit is always the digit after it. For example,
     * setCurrentDigit(10) stores 0 with next 1, and setCurrentDigit(9) stores 9 with next 0.
     */
    private void setCurrentDigit(int currentDigit) {
        if (currentDigit == -1) {
            currentDigit = 9;
        }
        if (currentDigit == 10) {
            currentDigit = 0;
        }
        this.currentDigit = currentDigit;
        nextDigit = currentDigit + 1;
        if (nextDigit == 10) {
            nextDigit = 0;
        }
    }

    /**
     * draw Next number completed
     */
    private void drawNextDigit(Canvas canvas) {
        float y;

        // The y value 1.5 times the height is the centre of a slot one view height below. Adding
        // half the text height moves the baseline down so the glyph sits centred on that point.
        y = (float) (1.5 * getMeasuredHeight());

        canvas.drawText("" + nextDigit, textX, y + textHeight / 2, paint);
    }

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Progress is the share of scrollDelta already covered. With the default interpolator
            // and velocity 15, the first step is 15*0.01*(1-0+0.1)=0.165, so about seven steps
            // roll one digit. Near the end the interpolation approaches 1 and the step shrinks to
            // about 0.015. The +0.1 keeps the step above zero.
            float elepsed = (float) (1 - ((double) (targetDigit - currentDigit) / (double) scrollDelta));
            scrollOffset -= velocity * 0.01f * (1 - interpolator.getInterpolation(elepsed) + 0.1);
            invalidate();
            // At -1 the canvas is shifted up one full height, so the next digit sits where the
            // current one was drawn. Resetting to 0 and advancing the digit therefore gives the
            // same picture with no jump.
            if (scrollOffset <= -1) {
                scrollOffset = 0;
                setCurrentDigit(currentDigit + 1);
            }
        }
    };

    /**
     * draw current number
     */
    private void drawCurrentDigit(Canvas canvas) {
        int y = getMeasuredHeight() / 2;
        canvas.drawText("" + currentDigit, textX, y + textHeight / 2, paint);
    }

    /**
     * measure view view center Height
     */
    private int measureHeight(int heightMeasureSpec) {

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int result = 0;

        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // Without an exact size, the height comes from the bounds of a "0" glyph, and
                // AT_MOST then limits it to the parent's size.
                paint.getTextBounds("0", 0, 1, textBounds);
                result = textBounds.height();
                break;
            case MeasureSpec.EXACTLY:
                result = sizeHeight;
                break;
        }

        if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, sizeHeight);
        }

        // Padding and 40dp are added after the clamp, so the result can be larger than an AT_MOST
        // limit.
        result += (getPaddingTop() + getPaddingBottom() + DensityUtils.dpToPx(40.0F));
        return result;
    }

    /**
     * measure text height
     */
    private void measureTextHeight() {
        paint.getTextBounds("" + currentDigit, 0, 1, textBounds);
        textHeight = textBounds.height();
    }

    /**
     * measure view view center Width
     */
    private int measureWidth(int widthMeasureSpec) {

        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int result = 0;

        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                paint.getTextBounds("0", 0, 1, textBounds);
                result = textBounds.width();
                break;
            case MeasureSpec.EXACTLY:
                result = sizeWidth;
                break;
        }

        if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, sizeWidth);
        }

        // A fixed 15 px is added to the glyph width and the padding.
        result += (getPaddingLeft() + getPaddingRight() + 15);
        return result;
    }

    /**
     * set number from number pramater
     */
    private void setFromNumber(int number) {
        // Only 0 to 9 are accepted; anything else throws before any state changes.
        if (number < 0 || number > 9) {
            throw new RuntimeException("invalidate number , should in 0-9");
        }
        setCurrentDigit(number);
        scrollOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currentDigit != targetDigit) {
            // Each draw posts a single step, and that step invalidates, so drawing and stepping
            // alternate until the current digit equals the target.
            postDelayed(scrollRunnable, 0);
        }
        Logger.verboseTagged(TAG, "onDraw: curr=" + currentDigit + " target=" + targetDigit + " offset=" + scrollOffset);
        // The offset runs from 0 down to -1, so the canvas moves up by as much as one view height.
        canvas.translate(0, scrollOffset * getMeasuredHeight());
        drawCurrentDigit(canvas);
        drawNextDigit(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The horizontal centre of the padded content width is used with the centred text
        // alignment. For example, a width of 100 with 10 px padding on each side gives 40.
        textX = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) >>> 1;
    }

    public void animateToNumber(final int from, final int target, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // setTargetNumber already computes target minus the current digit; the next line
                // sets the same value, target - from, for example 7 - 3 = 4.
                setFromNumber(from);
                setTargetNumber(target);
                scrollDelta = target - from;
            }
        }, delayMillis);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setTargetNumber(int targetNumber) {
        this.targetDigit = targetNumber;
        scrollDelta = targetNumber - currentDigit;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        paint.setColor(color);
        invalidate();
    }

    public void setTextFont(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            this.setTextFont(Typeface.createFromAsset(context.getAssets(), fileName));
        } else {
            throw new IllegalArgumentException("please check file name end with '.ttf' or '.otf'!!!");
        }
    }

    public void setTextFont(Typeface typeface) {
        this.typeface = typeface;
        if (typeface != null) {
            paint.setTypeface(typeface);
            measureTextHeight();
            requestLayout();
            invalidate();
        } else {
            throw new RuntimeException("please check font!!!");
        }
    }

    public void setTextSize(int spValue) {
        textSize = (int) DensityUtils.spToPx(spValue);
        paint.setTextSize(textSize);
        // Changing the size changes the glyph bounds that measuring depends on, so the text height
        // is measured again and a new layout is requested.
        measureTextHeight();
        requestLayout();
        invalidate();
    }

    /**
     * @param velocity 0 ~ 1000
     */
    public void setVelocity(@IntRange(from = 0, to = 1000) int velocity) {
        // The velocity scales every step, so a value of 0 makes each step zero and the digit never
        // rolls.
        this.velocity = velocity;
    }

}
