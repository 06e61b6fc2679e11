/*
 * Follow button that is shown, with white text on its own background, only while the follow status
 * is 0, and removed from layout for any other status.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;

public class KtvSingingUserInfoFollowButton extends BaseFollowView {
    public KtvSingingUserInfoFollowButton(Context context, AttributeSet attributeSet) {
        // Passes R.style.ktv_e as the third constructor argument for XML inflation.
        this(context, attributeSet, R.style.ktv_e);
    }

    public KtvSingingUserInfoFollowButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Only state 0 shows the button. Every other value hides it, and
     * text and background are set only while it is visible.
     */
    @Override
    public void setFollow(int status) {
        AppMethodBeat.i(155961);
        if (status == 0) {
            setVisibility(View.VISIBLE);
            setText(R.string.ktv_d);
            // -1 is opaque white as an ARGB int.
            setTextColor(-1);
            setBackground(ResourceUtils.getDrawable(R.drawable.ktv_x));
        } else {
            // GONE also frees the button's layout space, so neighbouring views move when it is
            // hidden.
            setVisibility(View.GONE);
        }
        AppMethodBeat.o(155961);
    }
}
