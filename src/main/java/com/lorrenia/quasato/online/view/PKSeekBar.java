/*
 * Seek bar that discards all touch input, so its value changes only through code such as
 * setProgress.
 */
package com.lorrenia.quasato.online.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class PKSeekBar extends AppCompatSeekBar {
    public PKSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKSeekBar(Context context) {
        this(context, null);
    }

    public PKSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
