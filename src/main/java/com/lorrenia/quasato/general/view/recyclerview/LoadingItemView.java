package com.lorrenia.quasato.general.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.quasato.general.R;

/**
 * The load-more row at the end of a list: a spinner while loading, "no more data" at the end when
 * asked to show it, hidden otherwise.
 */
public class LoadingItemView extends LinearLayout implements LoadMoreFooter {

    private final ProgressBar mProgressBar;
    private final TextView mText;
    private boolean mShowAtBottom = false;
    private int mState = STATE_COMPLETE;

    public LoadingItemView(Context context) {
        this(context, null);
    }

    public LoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = DensityUtils.dpToPx(12f);
        setPadding(0, pad, 0, pad);
        mProgressBar = new ProgressBar(context);
        int size = DensityUtils.dpToPx(24f);
        addView(mProgressBar, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setText(R.string.no_more_data);
        addView(mText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_COMPLETE);
    }

    /** The spinner style; -1 keeps the default. */
    public void setProgressStyle(int style) {
        if (style >= 0) {
            mProgressBar.setIndeterminate(true);
        }
    }

    /** Shows the spinner (true) or hides the row (false). */
    public void setLoading(boolean loading) {
        setState(loading ? STATE_LOADING : STATE_COMPLETE);
    }

    @Override
    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(VISIBLE);
                mText.setVisibility(GONE);
                setVisibility(VISIBLE);
                break;
            case STATE_NOMORE_AT_BOTTOM:
                mProgressBar.setVisibility(GONE);
                mText.setVisibility(VISIBLE);
                setVisibility(mShowAtBottom ? VISIBLE : GONE);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void setShowAtBottom(boolean showAtBottom) {
        mShowAtBottom = showAtBottom;
        if (mState == STATE_NOMORE_AT_BOTTOM || mState == STATE_NOMORE) {
            setState(showAtBottom ? STATE_NOMORE_AT_BOTTOM : STATE_NOMORE);
        }
    }
}
