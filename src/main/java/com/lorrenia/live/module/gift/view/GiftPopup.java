/*
 * Wraps a GiftUserView in a focusable 140x40 dp PopupWindow with a transparent background. A touch
 * outside the popup dismisses it. Callers show it under an anchor view with showAt, then fill it
 * with updateContent while it is visible.
 */
package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.ResourceUtils;

public class GiftPopup
{
    private GiftUserView contentView;

    private PopupWindow popupWindow;

    public GiftPopup(Context context)
    {
        contentView = new GiftUserView(context);
        popupWindow = new PopupWindow(contentView, DensityUtils.dpToPx(140f), DensityUtils.dpToPx(40f), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void dismiss()
    {
        popupWindow.dismiss();
    }

    public void setContentClickListener(View.OnClickListener clickListener)
    {
        contentView.setOnClickListener(clickListener);
    }

    /**
     * Left-to-right, the popup is shifted left by 70 dp, half its width, and drops 5 dp below the
     * anchor. Right-to-left, the x offset is the screen width minus 280 dp; a 1080 px screen at
     * density 3 gives 1080 − 840 = 240 px.
     */
    public void showAt(View targetView)
    {
        if (ResourceUtils.isRtlLayout())
        {
            popupWindow.showAsDropDown(targetView, DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(280f), DensityUtils.dpToPx(5f));
        } else
        {
            popupWindow.showAsDropDown(targetView, -DensityUtils.dpToPx(70f), DensityUtils.dpToPx(5f));
        }
    }

    /**
     * Does nothing unless the popup is showing, so call it after showAt.
     */
    public void updateContent(boolean hasSeat, String name, String seat)
    {
        if (popupWindow.isShowing())
        {
            contentView.bindUser(hasSeat, name, seat);
        }
    }
}
