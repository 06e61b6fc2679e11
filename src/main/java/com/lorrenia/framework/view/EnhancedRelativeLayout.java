/*
 * Makes a RelativeLayout that can clip itself and its children to a rounded rectangle, force an
 * aspect ratio during measurement and cap its measured size. Attributes read at construction fill
 * the corner radius array, the ratio settings and the size caps. The clip path is rebuilt from
 * that array whenever the size changes, and draw() applies it. onMeasure measures once normally,
 * then again at the ratio-adjusted size.
 */
package com.lorrenia.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrenia.quasato.framework.R;

public class EnhancedRelativeLayout extends RelativeLayout {
    /**
     * Eight x/y radius values in the layout used by Path.addRoundRect; null means no clipping at
     * all, so draw() and onSizeChanged() both test it.
     */
    private float[] cornerRadii = null;
    private Path clipPath;
    private RectF bounds = new RectF();

    /**
     * Values of -1 or below mark an unset common radius, and fillCornerRadii then turns unset
     * corners into 0 instead of inheriting it.
     */
    private float roundCornerRadius = -1;
    /**
     * A negative ratio turns off both the aspect-ratio pass and the maxWidth/maxHeight caps, since
     * onMeasure checks only this before applying them.
     */
    private float ratio = -1;
    private int ratioMode = 0;
    private float maxWidth = Float.MAX_VALUE;
    private float maxHeight = Float.MAX_VALUE;

    /**
     * Clears no paint flags and sets anti-aliasing, so curved clip edges drawn through the canvas
     * are smoothed.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);

    public EnhancedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public EnhancedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    /**
     * Each per-corner attribute defaults to the common radius, so setting only roundCornerRadius
     * gives four equal corners.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        float topLeftRadius = -1, topRightRadius = -1, bottomLeftRadius = -1, bottomRightRadius = -1;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EnhancedRelativeLayout, defStyle, 0);
            roundCornerRadius = typedArray.getDimension(R.styleable.EnhancedRelativeLayout_roundCornerRadius, roundCornerRadius);
            topLeftRadius = typedArray.getDimension(R.styleable.EnhancedRelativeLayout_topLeftRadius, roundCornerRadius);
            topRightRadius = typedArray.getDimension(R.styleable.EnhancedRelativeLayout_topRightRadius, roundCornerRadius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.EnhancedRelativeLayout_bottomLeftRadius, roundCornerRadius);
            bottomRightRadius = typedArray.getDimension(R.styleable.EnhancedRelativeLayout_bottomRightRadius, roundCornerRadius);
            ratio = typedArray.getFloat(R.styleable.EnhancedRelativeLayout_ratio, ratio);
            ratioMode = typedArray.getInt(R.styleable.EnhancedRelativeLayout_ratioMode, ratioMode);
            maxWidth = typedArray.getDimension(R.styleable.EnhancedRelativeLayout_maxWidth, Float.MAX_VALUE);
            maxHeight = typedArray.getDimension(R.styleable.EnhancedRelativeLayout_maxHeight, Float.MAX_VALUE);
            typedArray.recycle();
        }
        if (roundCornerRadius > 0) {
            fillCornerRadii(roundCornerRadius, roundCornerRadius, roundCornerRadius, roundCornerRadius);
        }
        // Runs even after the uniform fill above, and goes through setCornerRadii so explicit
        // per-corner values are mirrored for right-to-left layouts.
        if (topLeftRadius > 0 || bottomLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0) {
            setCornerRadii(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
        }
        // Created after the radii are filled; setCornerRadii only fills the array and does not
        // touch the path, which stays empty until onSizeChanged supplies real bounds.
        clipPath = new Path();
    }

    // Radii are stored as x/y pairs in clockwise order starting at the top-left corner;
    // negative values fall back to the common corner radius.
    private void fillCornerRadii(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        cornerRadii = new float[8];
        cornerRadii[0] = topLeftRadius;
        cornerRadii[1] = topLeftRadius;
        cornerRadii[2] = topRightRadius;
        cornerRadii[3] = topRightRadius;
        cornerRadii[4] = bottomRightRadius;
        cornerRadii[5] = bottomRightRadius;
        cornerRadii[6] = bottomLeftRadius;
        cornerRadii[7] = bottomLeftRadius;
        // For example, with no common radius (-1) and only topLeftRadius=8, the other six entries
        // start at -1 and become 0, giving square corners.
        for (int i = 0; i < cornerRadii.length; i++) {
            if (cornerRadii[i] < 0) {
                if (roundCornerRadius >= 0) {
                    cornerRadii[i] = roundCornerRadius;
                } else {
                    cornerRadii[i] = 0;
                }
            }
        }
    }

    public void setCornerRadii(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        // Checks the resource configuration's direction, not this view's own, and swaps left and
        // right values so "top-left" means the leading corner.
        if (getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            fillCornerRadii(topRightRadius, topLeftRadius, bottomRightRadius, bottomLeftRadius);
        } else {
            fillCornerRadii(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (cornerRadii != null) {
            // The clip is set before super.draw(), so it covers the background and every child
            // drawn after it.
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass yields the natural size that the ratio is derived from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio >= 0) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            // 0: height follows width, 1: width follows height,
            // 2: derive from the shorter side, 3: derive from the longer side
            switch (ratioMode) {
                case 0:
                    h = (int) (w * ratio);
                    break;
                case 1:
                    w = (int) (h * ratio);
                    break;
                // For example, w=300, h=500, ratio 0.5: width is shorter, so h becomes 150. Mode 3
                // with the same input takes the other branch, giving w=250. The int casts
                // truncate.
                case 2:
                    if (w < h) {
                        h = (int) (w * ratio);
                    } else {
                        w = (int) (h * ratio);
                    }
                    break;
                case 3:
                    if (w > h) {
                        h = (int) (w * ratio);
                    } else {
                        w = (int) (h * ratio);
                    }
                    break;
                default:
                    break;
            }
            // The caps default to Float.MAX_VALUE, so min leaves w and h unchanged unless a max
            // attribute was given.
            w = (int) Math.min(w, maxWidth);
            h = (int) Math.min(h, maxHeight);
            // Re-measuring with EXACTLY specs makes the children lay out against the final size.
            // An unknown mode still reaches this point with only the caps applied.
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Reset first, so a stale rectangle from the old size is never combined with the new one.
        clipPath.reset();
        bounds.set(0, 0, w, h);
        if (cornerRadii != null) {
            // Clears the will-not-draw flag, so the framework calls this view's draw(), where the
            // clip is applied, instead of skipping it.
            setWillNotDraw(false);
            clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        }
    }

    public void setRatio(float ratio) {
        // Equal values return early, avoiding needless layout passes.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
            invalidate();
        }
    }

    public void setRoundCornerRadius(float radius) {
        if (this.roundCornerRadius != radius) {
            this.roundCornerRadius = radius;
            // Zero or less discards every corner value, including per-corner radii set earlier,
            // which turns clipping off.
            if (radius <= 0) {
                cornerRadii = null;
            } else {
                fillCornerRadii(radius, radius, radius, radius);
                setWillNotDraw(false);
                // Rebuilt here because onSizeChanged will not run again if the size stays the
                // same. Before the first layout, bounds are still empty and get replaced there.
                clipPath.reset();
                clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
            }
            requestLayout();
            invalidate();
        }
    }
}
