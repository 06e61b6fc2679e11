/*
 * Follow button that starts with the status-0 background and maps statuses 0, 1 and 2 to text,
 * color and background, leaving the view unchanged for any other value.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;

public class PinkFollowButton extends BaseFollowView {
    public PinkFollowButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.style.ktv_c);
    }

    public PinkFollowButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        AppMethodBeat.i(155976);
        // Setting the background in the constructor gives the button its status-0 look before
        // setFollow is first called.
        setBackgroundResource(R.drawable.ktv_r);
        AppMethodBeat.o(155976);
    }

    @Override
    public void setFollow(int status) {
        AppMethodBeat.i(155981);
        if (status == 0) {
            setText(R.string.ktv_d);
            // -1 is opaque white as an ARGB int.
            setTextColor(-1);
            setBackground(ResourceUtils.getDrawable(R.drawable.ktv_r));
        } else if (status == 1) {
            setText(R.string.ktv_e);
            // Statuses 1 and 2 both use this grey text color; they differ in text and background.
            setTextColor(Color.parseColor("#9B9B9B"));
            setBackground(ResourceUtils.getDrawable(R.drawable.ktv_s));
        } else if (status == 2) {
            // Status 2 clears the text, leaving only its background drawable visible.
            setText("");
            setTextColor(Color.parseColor("#9B9B9B"));
            setBackground(ResourceUtils.getDrawable(R.drawable.ktv_m));
        }
        AppMethodBeat.o(155981);
    }
}
