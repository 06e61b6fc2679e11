/*
 * Wraps a ScoreView in a full-width PopupWindow, 90dp tall, that takes neither touches nor focus.
 * Score updates and resets reach the view only while the popup is showing.
 */
package com.lorrenia.baserecord.view.score;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorrenia.framework.utils.DensityUtils;

/**
 * 提供用于单纯显示ScoreView的Popup
 *
 */

public class ScorePopup {

    private PopupWindow popupWindow;
    private ScoreView scoreView;

    public ScorePopup(Context context) {
        scoreView = new ScoreView(context);
        popupWindow = new PopupWindow(scoreView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(90));
        popupWindow.setTouchable(false);
        popupWindow.setFocusable(false);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void resetScore() {
        if (popupWindow.isShowing()) {
            this.scoreView.reset();
        }
    }

    public void show(View parent) {
        // showAsDropDown places the popup below its anchor, so shifting it up by 90dp, its own
        // height, lays it over the bottom strip of the parent.
        showAt(parent, DensityUtils.dpToPx(-90));
    }

    public void showAt(View parent, int yOffset) {
        popupWindow.showAsDropDown(parent, 0, yOffset);
    }

    public void updateScore(int score) {
        if (popupWindow.isShowing()) {
            scoreView.setScore(score);
        }
    }

}
