package com.lorrenia.quasato.general.view.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.framework.utils.DensityUtils;

/**
 * The refresh header row: zero high at rest, it grows as the list is pulled down and shows a
 * spinner while refreshing.
 */
public class PaddingItemView extends LinearLayout implements RefreshHeader {

    private static final int ANIM_DURATION = 300;

    private final ProgressBar mProgressBar;
    private final int mRefreshingHeight;
    private int mState = STATE_NORMAL;
    private int mHeight = 0;
    private ValueAnimator mAnimator;

    public PaddingItemView(Context context) {
        this(context, null);
    }

    public PaddingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mRefreshingHeight = DensityUtils.dpToPx(56f);
        mProgressBar = new ProgressBar(context);
        int size = DensityUtils.dpToPx(28f);
        addView(mProgressBar, new LayoutParams(size, size));
        mProgressBar.setVisibility(INVISIBLE);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** The spinner style; -1 keeps the default. */
    public void setProgressStyle(int style) {
        if (style >= 0) {
            mProgressBar.setIndeterminate(true);
        }
    }

    private void setVisibleHeight(int height) {
        mHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        }
        lp.height = mHeight;
        setLayoutParams(lp);
    }

    private void smoothTo(int height) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mHeight, height).setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(a -> setVisibleHeight((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    private void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_REFRESHING || state == STATE_RELEASE_TO_REFRESH ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onMove(float delta) {
        if (mHeight > 0 || delta > 0) {
            setVisibleHeight(mHeight + (int) delta);
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(mHeight > mRefreshingHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    @Override
    public boolean onRelease() {
        boolean start = false;
        if (mState == STATE_RELEASE_TO_REFRESH && mHeight > mRefreshingHeight) {
            setState(STATE_REFRESHING);
            start = true;
        }
        smoothTo(mState == STATE_REFRESHING ? mRefreshingHeight : 0);
        if (mState != STATE_REFRESHING) {
            setState(STATE_NORMAL);
        }
        return start;
    }

    @Override
    public void startRefreshing() {
        setState(STATE_REFRESHING);
        smoothTo(mRefreshingHeight);
    }

    @Override
    public void finishRefreshing() {
        setState(STATE_DONE);
        smoothTo(0);
        postDelayed(() -> {
            if (mState == STATE_DONE) {
                setState(STATE_NORMAL);
            }
        }, ANIM_DURATION);
    }

    @Override
    public int getState() {
        return mState;
    }
}
