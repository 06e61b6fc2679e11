package com.lorrenia.quasato.view.quicksidebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The bubble beside a {@link QuickSideBarView} that shows the touched letter at the height of that
 * letter in the bar.
 */
public class QuickSideBarTipsView extends FrameLayout {

    private final TextView tipView;
    /** Letters shown as a bitmap in the bubble instead of as text. */
    private Map<String, Bitmap> replaceBitmaps = new HashMap<>();

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xCC000000);
        tipView.setBackground(bg);
        addView(tipView, new LayoutParams(size, size, Gravity.END | Gravity.TOP));
    }

    /** Shows letter centred on y (the letter's centre in the bar); position is the letter's index. */
    public void setReplaceBitmap(Map<String, Bitmap> replaceBitmaps) {
        this.replaceBitmaps = replaceBitmaps != null ? replaceBitmaps : new HashMap<String, Bitmap>();
    }

    public void setText(String letter, int position, float y) {
        Bitmap bitmap = replaceBitmaps.get(letter);
        if (bitmap != null) {
            tipView.setText("");
            tipView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), bitmap), null, null);
        } else {
            tipView.setCompoundDrawables(null, null, null, null);
            tipView.setText(letter);
        }
        int height = tipView.getLayoutParams().height;
        tipView.setTranslationY(Math.max(0f, y - height / 2f));
    }
}
