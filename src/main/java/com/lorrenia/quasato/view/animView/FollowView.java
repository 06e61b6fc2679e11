/*
 * Text view with a two-state follow label: setFollow swaps both the string and the text colour
 * from app resources, so the view shows whichever state was passed last.
 */
package com.lorrenia.quasato.view.animView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class FollowView extends AppCompatTextView {
    public FollowView(Context context) {
        super(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
     * @description 设置关注或关注的状态，主要是颜色和文字
     */
    public void setFollow(boolean isFollow) {
        AppMethodBeat.i(60121);
        // true selects app_p with colour ph, and false selects app_o with colour pb; no other
        // property of the view changes.
        if (isFollow) {
            setText(R.string.app_p);
            setTextColor(this.getResources().getColor(R.color.ph));
        } else {
            setText(R.string.app_o);
            setTextColor(this.getResources().getColor(R.color.pb));
        }
        AppMethodBeat.o(60121);
    }
}
