/*
 * While the window requests both fullscreen and stable layout, each layout pass uses reflection to
 * null the superclass's private mLastInsets field before letting CollapsingToolbarLayout lay out.
 * The work runs inside onLayout, guarded by the insetsFixed flag. A failed reflective lookup or
 * write only prints a stack trace, so layout still proceeds.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.reflect.Field;

/**
 * Clears the cached window insets of CollapsingToolbarLayout when the window is laid out fullscreen and stable.
 */
public class CompatCollapsingToolbarLayout extends CollapsingToolbarLayout {
    public CompatCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Once true, onLayout skips the reflective clearing. It is set only on API levels above
     * LOLLIPOP, so on API 20 and 21 the clearing is attempted on every layout.
     */
    private boolean insetsFixed;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        AppMethodBeat.i(60041);
        if (!insetsFixed) {
            // Both flags must be present: the mask keeps just those two bits, and equality with
            // their union fails if either is missing, for example fullscreen alone.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT
                    && ((getWindowSystemUiVisibility() & (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE))) {
                try {
                    Field mLastInsets = CollapsingToolbarLayout.class.getDeclaredField("mLastInsets");
                    mLastInsets.setAccessible(true);
                    // Writing null on this instance drops the cached insets, so the superclass
                    // call at the end of onLayout runs without them.
                    mLastInsets.set(CompatCollapsingToolbarLayout.this, null);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // This flag is set whether or not the clearing above happened, so on API 22 and later
            // a first layout without both flags means the clearing is never tried again.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
                //标志位标记，修复了，不需要在修复了
                insetsFixed = true;
            }
        }
        super.onLayout(changed, left, top, right, bottom);
        AppMethodBeat.o(60041);
    }
}
