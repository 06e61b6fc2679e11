/*
 * Follow button that maps a follow status of 0, 1 or 2 to text, text color and background, and can
 * also set a matching icon. setFollow does the styling, and setFollowAndIcon calls it and then
 * picks the icon for the same status, so text and icon stay in step.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;

public class KTVFollowButton extends BaseFollowView {
    public KTVFollowButton(Context context, AttributeSet attributeSet) {
        // Passes R.style.ktv_c as the third constructor argument when the button is inflated with
        // only a context and attributes.
        this(context, attributeSet, R.style.ktv_c);
    }

    /**
     * setFollow runs first, so text and background change even when showIcon is false. The icon
     * changes only when showIcon is true and status is 0, 1 or 2.
     */
    public void setFollowAndIcon(int status, boolean showIcon) {
        AppMethodBeat.i(155970);
        setFollow(status);
        if (showIcon) {
            if (status == 0) {
                setIcon(R.drawable.L1);
            } else if (status == 1) {
                setIcon(R.drawable.M1);
            } else if (status == 2) {
                setIcon(R.drawable.N1);
            }
        }
        AppMethodBeat.o(155970);
    }

    public KTVFollowButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void setFollow(int status) {
        AppMethodBeat.i(155964);
        // Only statuses 0, 1 and 2 are handled; any other value leaves text, color and background
        // as they were.
        if (status == 0) {
            setText(R.string.ktv_X);
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            setTextColor(-1);
            setBackground(ResourceUtils.getDrawable(R.drawable.D2));
        } else if (status == 1) {
            // Statuses 1 and 2 share the text color and background and differ only in their text.
            setText(R.string.ktv_a0);
            setTextColor(ResourceUtils.getColor(R.color.ktv_b));
            setBackground(ResourceUtils.getDrawable(R.drawable.E2));
        } else if (status == 2) {
            setText(R.string.ktv_Z);
            setTextColor(ResourceUtils.getColor(R.color.ktv_b));
            setBackground(ResourceUtils.getDrawable(R.drawable.E2));
        }
        AppMethodBeat.o(155964);
    }
}
