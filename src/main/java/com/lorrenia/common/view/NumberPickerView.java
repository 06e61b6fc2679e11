package com.lorrenia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical wheel of values from {@link #getMinValue()} to {@link #getMaxValue()}, shown with the
 * displayed values when set (one per value, in order). Dragging moves the wheel one row per item
 * height; while it moves, the scroll listener hears each value change.
 */
public class NumberPickerView extends View {

    /** Hears every value change while the wheel scrolls. */
    public interface PickerScrollListener {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    private static final int SHOWN_ROWS = 3;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private String[] displayedValues;
    private PickerScrollListener scrollListener;
    private float downY;
    private int downValue;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setTextSize(18 * sp);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(Color.parseColor("#80FFFFFF"));
        normalPaint.setTextSize(14 * sp);
        normalPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnValueChangeListenerInScrolling(PickerScrollListener listener) {
        scrollListener = listener;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        invalidate();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValueInternal(value, false);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValueInternal(value, false);
    }

    public int getValue() {
        return value;
    }

    /** Sets the value (kept within the range) without telling the listener. */
    public void setValue(int value) {
        setValueInternal(value, false);
    }

    /**
     * Moves the wheel from one value to another; with needRespond the listener hears each step.
     */
    public void scrollToValue(int fromValue, int toValue, boolean needRespond) {
        int step = toValue >= fromValue ? 1 : -1;
        int current = clamp(fromValue);
        int target = clamp(toValue);
        value = current;
        while (current != target) {
            current += step;
            setValueInternal(current, needRespond);
        }
        invalidate();
    }

    private int clamp(int v) {
        if (maxValue < minValue) {
            return minValue;
        }
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private void setValueInternal(int newValue, boolean notify) {
        int old = value;
        value = clamp(newValue);
        if (notify && old != value && scrollListener != null) {
            scrollListener.onValueChangeInScrolling(this, old, value);
        }
        invalidate();
    }

    private String label(int v) {
        int index = v - minValue;
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return String.valueOf(v);
    }

    private float itemHeight() {
        return getHeight() > 0 ? (float) getHeight() / SHOWN_ROWS : 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float item = itemHeight();
        float cx = getWidth() / 2f;
        for (int row = -1; row <= 1; row++) {
            int v = value + row;
            if (v < minValue || v > maxValue) {
                continue;
            }
            Paint paint = row == 0 ? selectedPaint : normalPaint;
            float cy = getHeight() / 2f + row * item - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(label(v), cx, cy, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downValue = value;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int rows = Math.round((downY - event.getY()) / itemHeight());
                setValueInternal(downValue + rows, true);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
