/*
 * Builds a wrap-content popup with a transparent background that inflates layout d0. showAt
 * displays it relative to an anchor view through showAnchored with the fixed arguments 1 and 0.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.view.AnchoredPopupWindow;
import com.lorrenia.quasato.general.R;

public class PrimaryPopupWindow extends AnchoredPopupWindow {

    public PrimaryPopupWindow(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.d0, null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key focus, so Back reaches it. Touches outside it are not passed
        // to it.
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAt(View anchor) {
        showAnchored(anchor, 1, 0);
    }
}
