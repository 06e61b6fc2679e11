package com.lorrenia.quasato.general.view.taillight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrenia.quasato.general.view.taillight.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tail lights (level, VIP, family and other badges shown after a user's name): each
 * item makes its own view, added left to right in list order. Hidden when there are none.
 */
public class TailLightView extends LinearLayout {

    private final List<BaseItem> mTailLights = new ArrayList<>();

    public TailLightView(Context context) {
        this(context, null);
    }

    public TailLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TailLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public List<BaseItem> getTailLights() {
        return mTailLights;
    }

    /** Replaces the shown items; null or empty hides the row. */
    public void setTailLights(List<? extends BaseItem> tailLights) {
        mTailLights.clear();
        removeAllViews();
        if (tailLights != null) {
            mTailLights.addAll(tailLights);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (BaseItem item : mTailLights) {
            if (item == null) {
                continue;
            }
            View view = item.createView(inflater, this);
            if (view != null) {
                if (item.getInfo() != null) {
                    item.getInfo().onBind(view);
                }
                addView(view);
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }
}
