package com.lorrenia.quasato.view.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A vertical bar of index letters. Each letter gets an equal share of the height; touching or
 * dragging over the bar reports the letter under the finger to the listener.
 */
public class QuickSideBarView extends View {

    private List<String> letters = new ArrayList<>();
    private QuickSideBarListener onQuickSideBarTouchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;
    /** Letters drawn as a drawable (resource id) instead of as text. */
    private Map<String, Integer> letterDrawables = new HashMap<>();

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public List<String> getLetters() {
        return letters;
    }

    public void setLetters(List<String> letters) {
        this.letters = letters != null ? letters : new ArrayList<String>();
        choose = -1;
        invalidate();
    }

    public void setLetterDrawables(Map<String, Integer> letterDrawables) {
        this.letterDrawables = letterDrawables != null ? letterDrawables : new HashMap<String, Integer>();
        invalidate();
    }

    public QuickSideBarListener getOnQuickSideBarTouchListener() {
        return onQuickSideBarTouchListener;
    }

    public void setOnQuickSideBarTouchListener(QuickSideBarListener listener) {
        this.onQuickSideBarTouchListener = listener;
    }

    private float itemHeight() {
        return letters.isEmpty() ? 0f : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.BLACK : Color.GRAY);
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            Integer drawableId = letterDrawables.get(letters.get(i));
            if (drawableId != null) {
                Drawable drawable = getResources().getDrawable(drawableId);
                int half = (int) (Math.min(itemHeight, paint.getTextSize()) / 2f);
                drawable.setBounds((int) x - half, (int) centerY - half, (int) x + half, (int) centerY + half);
                drawable.draw(canvas);
                continue;
            }
            canvas.drawText(letters.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return super.onTouchEvent(event);
        float itemHeight = itemHeight();
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
        index = Math.max(0, Math.min(letters.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose) {
                    choose = index;
                    if (onQuickSideBarTouchListener != null) {
                        float y = getPaddingTop() + itemHeight * index + itemHeight / 2f;
                        onQuickSideBarTouchListener.onLetterChanged(letters.get(index), index, y);
                    }
                    invalidate();
                }
                if (onQuickSideBarTouchListener != null) {
                    onQuickSideBarTouchListener.onLetterTouching(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (onQuickSideBarTouchListener != null) {
                    onQuickSideBarTouchListener.onLetterTouching(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
