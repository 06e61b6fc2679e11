/*
 * A RecyclerView whose height can be capped by a maxHeight layout attribute. The cap is read once
 * at construction and applied in each measure pass; with no positive cap it measures like a plain
 * RecyclerView.
 */
package com.lorrenia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.common.R;

/**
 * 最大高度RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int      mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context pContext, AttributeSet pAttrs) {
        this(pContext, pAttrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context pContext, AttributeSet pAttrs) {
        TypedArray attributes = pContext.obtainStyledAttributes(pAttrs, R.styleable.MaxHeightRecyclerView);
        // Defaults to 0 when the attribute is absent; the match_parent and wrap_content constants
        // are negative, so they also mean no cap.
        mMaxHeight = attributes.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
        int maxHeightMeasureSpec;
        // With a 300px cap, 800px of rows measure to 300px and scroll, while 120px of rows measure
        // to 120px.
        if (mMaxHeight > 0) {
            maxHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        } else {
            maxHeightMeasureSpec = pHeightMeasureSpec;
        }
        super.onMeasure(pWidthMeasureSpec, maxHeightMeasureSpec);
    }
}
