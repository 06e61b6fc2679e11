package com.lorrenia.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread-count badge. A count of 0 or less hides the view; a count above maxNum shows as
 * "maxNum+", so with maxNum 99 a count of 120 reads "99+".
 */
public class UnReadCountView extends AppCompatTextView {

    private int maxNum = 99;

    public UnReadCountView(Context context) {
        this(context, null);
    }

    public UnReadCountView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public UnReadCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * Takes effect on the next setUnReadNum.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setUnReadNum(int num) {
        if (num <= 0) {
            setVisibility(GONE);
            return;
        }
        setText(num > maxNum ? maxNum + "+" : String.valueOf(num));
        setVisibility(VISIBLE);
    }
}
