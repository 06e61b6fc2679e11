/*
 * Shows a PopupWindow beside an anchor view, placed by a vertical and a horizontal code from 0 to
 * 4 plus pixel offsets. The two shorter show methods pass zero offsets and clipping on to
 * showAnchoredPositioned. That method measures the content view and turns the codes into offsets
 * from the anchor's bottom-left corner. It then shows the popup as a drop-down or at window
 * coordinates, with start and end flipped by ResourceUtils.isRtl().
 */
package com.lorrenia.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.view.ActivityUtilsKt;

/**
 * {@link PopupWindow} positioned relative to an anchor {@code View}.
 */
public class AnchoredPopupWindow extends PopupWindow {

    public AnchoredPopupWindow(Context context) {
        this(context, null);
    }

    public AnchoredPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is kept for the liveness check made before showing in showAnchoredPositioned.
     */
    public AnchoredPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void showAnchored(@NonNull View anchor, int vertical, int horizontal) {
        showAnchoredWithOffset(anchor, vertical, horizontal, 0, 0);
    }

    public void showAnchoredWithOffset(@NonNull View anchor, int vertical, int horizontal, int offsetX, int offsetY) {
        showAnchoredPositioned(anchor, vertical, horizontal, offsetX, offsetY, true);
    }

    public void showAnchoredPositioned(@NonNull View anchor, int vertical, int horizontal, int offsetX, int offsetY, boolean clippingEnabled) {
        setClippingEnabled(clippingEnabled);

        // The content view must already be set, since its measured size drives the placement;
        // measureSpecOf turns the popup's width and height into the specs.
        View contentView = getContentView();
        contentView.measure(
                measureSpecOf(getWidth()),
                measureSpecOf(getHeight()));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        if (!clippingEnabled) {
            // Change coordinates from anchor view relative to window relative,
            // based on the bottom-left corner of the anchor view
            int[] screenPoint = new int[2];
            anchor.getLocationInWindow(screenPoint);
            offsetX += screenPoint[0];
            offsetY += screenPoint[1] + anchor.getHeight();
        }

        // Offsets start at the anchor's bottom-left, so a vertical code not listed, such as 2,
        // leaves the popup directly below the anchor. For code 0 with an anchor 40 high and a
        // popup 100 high, offsetY drops by 20 + 50 = 70, so the popup's top sits 30 above the
        // anchor's top and the two centres match.
        switch (vertical) {
            case 0: // centered on the anchor
                offsetY -= anchor.getHeight() / 2 + height / 2;
                break;
            case 1: // above the anchor
                offsetY -= anchor.getHeight() + height;
                break;
            case 3: // top edges aligned
                offsetY -= anchor.getHeight();
                break;
            case 4: // bottom edges aligned
                offsetY -= height;
                break;
        }


        // For code 0 with an anchor 200 wide and a popup 80 wide, offsetX grows by 100 - 40 = 60.
        // Codes 3 and 4 only move x when the edge to align is the right one, because the base x
        // already lines up the left edges.
        switch (horizontal) {
            case 0: // centered on the anchor
                offsetX += anchor.getWidth() / 2 - width / 2;
                break;
            case 1: // on the start side of the anchor
                if (ResourceUtils.isRtl()) {
                    offsetX += anchor.getWidth();
                } else {
                    offsetX -= width;
                }
                break;
            case 2: // on the end side of the anchor
                if (!ResourceUtils.isRtl()) {
                    offsetX += anchor.getWidth();
                } else {
                    offsetX -= width;
                }
                break;
            case 3: // start edges aligned
                if (ResourceUtils.isRtl()) {
                    offsetX -= width - anchor.getWidth();
                }
                break;
            case 4: // end edges aligned
                if (!ResourceUtils.isRtl()) {
                    offsetX -= width - anchor.getWidth();
                }
                break;
        }
        // If isContextAlive reports false, nothing is shown and the call just returns.
        if (ActivityUtilsKt.isContextAlive(context)) {
            try {
                if (clippingEnabled) {
                    // With clipping on, the offsets stay relative to the anchor, and the drop-down
                    // call measures them from the anchor's bottom-left corner itself.
                    PopupWindowCompat.showAsDropDown(this, anchor, offsetX, offsetY, Gravity.NO_GRAVITY);
                } else {
                    showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
                }
            } catch (WindowManager.BadTokenException e) {
                // window token no longer valid; the popup is not shown
            }
        }
    }

    /**
     * WRAP_CONTENT and MATCH_PARENT measure unconstrained; any other value is taken as an exact size.
     */
    private static int measureModeOf(int measureSpec) {
        int mode;
        switch (measureSpec) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
            case ViewGroup.LayoutParams.MATCH_PARENT:
                mode = View.MeasureSpec.UNSPECIFIED;
                break;
            default:
                mode = View.MeasureSpec.EXACTLY;
                break;
        }
        return mode;
    }

    private static int measureSpecOf(int measureSpec) {
        int specMode = measureModeOf(measureSpec);
        // An exact size is carried into the spec, while the two layout constants give UNSPECIFIED,
        // so the content view picks its own size.
        int specSize = View.MeasureSpec.getSize(measureSpec);
        return View.MeasureSpec.makeMeasureSpec(specSize, specMode);
    }

    /**
     * Set only by the three-argument constructor, which the other two chain to, and read only for
     * the liveness check.
     */
    private Context context;

}
