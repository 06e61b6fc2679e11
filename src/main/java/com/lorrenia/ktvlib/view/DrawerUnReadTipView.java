package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrenia.common.view.UnReadCountView;

/**
 * Badge on the party room's drawer button: the unread chat count when there is one, otherwise a
 * plain red dot when the drawer has news. Nothing shows when there is neither.
 */
public class DrawerUnReadTipView extends UnReadCountView {

    private int unReadCount;
    private boolean dotVisible;

    public DrawerUnReadTipView(Context context) {
        super(context);
    }

    public DrawerUnReadTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerUnReadTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUnReadCount(int count) {
        unReadCount = count;
        refresh();
    }

    public void setUnReadDotVisible(boolean visible) {
        dotVisible = visible;
        refresh();
    }

    private void refresh() {
        if (unReadCount > 0) {
            setUnReadNum(unReadCount);
        } else if (dotVisible) {
            // The dot is the badge without a number.
            setText("");
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
