package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;

import java.util.List;

/**
 * Tags laid out in wrapping rows, of which at most one is selected. Tapping a tag selects it;
 * tapping the selected tag again clears the selection (index -1).
 */
public class FlexBoxLayout extends FlexboxLayout {

    public interface ItemClickListener {
        /** position is the selected tag, or -1 when none is selected. */
        void onItemSelected(int position);
    }

    private ItemClickListener listener;
    private int index = -1;

    public FlexBoxLayout(Context context) {
        this(context, null);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** The selected tag, or -1. */
    public int getIndex() {
        return index;
    }

    /** Replaces the tags; selected is the tag selected at first, or -1. */
    public void setItems(List<String> items, int selected) {
        removeAllViews();
        index = -1;
        if (items == null) {
            return;
        }
        int padH = DensityUtils.dpToPx(12);
        int padV = DensityUtils.dpToPx(6);
        int margin = DensityUtils.dpToPx(5);
        for (int i = 0; i < items.size(); i++) {
            TextView tag = new TextView(getContext());
            tag.setText(items.get(i));
            tag.setGravity(Gravity.CENTER);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tag.setPadding(padH, padV, padH, padV);
            tag.setBackgroundResource(R.drawable.live_category_tag_bg);
            tag.setTextColor(ResourceUtils.getColor(R.color.live_category_tag_text));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            final int position = i;
            tag.setOnClickListener(v -> select(position == index ? -1 : position, true));
            addView(tag, params);
        }
        if (selected >= 0 && selected < items.size()) {
            select(selected, false);
        }
    }

    private void select(int position, boolean notify) {
        index = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (notify && listener != null) {
            listener.onItemSelected(position);
        }
    }
}
