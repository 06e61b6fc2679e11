/*
 * Wraps a single FixedHeightImageView that holds the adChoices icon, giving it equal padding of
 * DensityUtils.dpToPx(2) on every side and a fixed height of DensityUtils.dpToPx(17). When setSize
 * has stored a positive width and height, measurement is bounded by them; otherwise the parent's
 * measure specs pass through unchanged.
 */
package com.my.target;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Layout containing the adChoices icon, a FixedHeightImageView with fixed height.
 * Its size can be limited with the width and height passed to setSize.
 */
public final class AdChoicesLayout extends FrameLayout {
    private int adChoicesHeight;
    private int adChoicesWidth;
    @NonNull
    private final FixedHeightImageView adChoicesView;

    public AdChoicesLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdChoicesLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdChoicesLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(19983);
        adChoicesView = new FixedHeightImageView(context);
        int padding = DensityUtils.dpToPx(2, context);
        adChoicesView.setPadding(padding, padding, padding, padding);
        adChoicesView.setFixedHeight(DensityUtils.dpToPx(17, context));
        addView(adChoicesView);
        AppMethodBeat.o(19983);
    }

    /**
     * Only stores the bounds and requests no layout, so they take effect on the next measure pass.
     * A zero or negative value in either one turns the bounds off.
     */
    public void setSize(int width, int height) {
        adChoicesWidth = width;
        adChoicesHeight = height;
    }

    @NonNull
    public FixedHeightImageView getAdChoicesView() {
        return adChoicesView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(19986);
        // Both bounds must be positive. For setSize(60, 24) the layout may be up to 60px wide but
        // is exactly 24px high, whatever the parent offered.
        if (adChoicesWidth > 0 && adChoicesHeight > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(adChoicesWidth, MeasureSpec.AT_MOST);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(adChoicesHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppMethodBeat.o(19986);
    }
}
