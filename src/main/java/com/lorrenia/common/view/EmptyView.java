/*
 * Shows an icon, a message and an optional feedback label inside a vertical scroller for an empty
 * list. The constructor inflates the layout and looks up the child views once, and each setter
 * then writes straight to one of them.
 */
package com.lorrenia.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.widget.NestedScrollView;

import com.lorrenia.common.R;

/**
 * 列表空白提示View
 */
public class EmptyView extends NestedScrollView {


    private ImageView msgIv;
    private View     vEmptyRoot;
    private TextView msgTV;
    private TextView mFeedBackTv;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Stretches the inflated content to the full viewport height even when it is shorter than
        // the screen.
        setFillViewport(true);
        LayoutInflater.from(getContext()).inflate(R.layout.view_empty, this, true);
        msgTV = findViewById(R.id.empty_message);
        msgIv = findViewById(R.id.empty_icon);
        mFeedBackTv    = findViewById(R.id.empty_feedback);
        vEmptyRoot = findViewById(R.id.empty_root);
    }

    /**
     * Paints the inner root rather than the scroller itself, so it acts the same as
     * setEmptyBackground.
     */
    @Override
    public void setBackgroundColor(int color) {
        vEmptyRoot.setBackgroundColor(color);
    }

    public void setDrawable(int drawable) {
        msgIv.setImageResource(drawable);
    }


    public void setEmptyBackground(@ColorInt int colorId) {
        vEmptyRoot.setBackgroundColor(colorId);
    }

    public void setMessage(String message) {
        msgTV.setText(message);
    }

    /**
     * A null or empty string changes nothing: the previous text and visibility stay, and this
     * method never hides the label.
     */
    public void setFeedBackMsg(String feedBack){
        if (!TextUtils.isEmpty(feedBack)) {
            mFeedBackTv.setText(feedBack);
            mFeedBackTv.setVisibility(VISIBLE);
        }
    }

    /**
     * The first argument is a drawable resource id for the background; the second is a color value
     * for the text.
     */
    public void setFeedBackBackground(int res, int color){
        mFeedBackTv.setBackgroundResource(res);
        mFeedBackTv.setTextColor(color);
    }

    public void setFeedBackListener(OnClickListener  listener) {
        mFeedBackTv.setOnClickListener(listener);
    }


    public void showIcon(boolean visible) {
        if (visible) {
            msgIv.setVisibility(VISIBLE);
        } else {
            msgIv.setVisibility(GONE);
        }
    }
}
