/*
 * Draws the overlay for a square crop window: opaque bands over the padding around the square, two
 * dashed guide lines inside it and a centred hint text. onSizeChanged derives the square from the
 * view width minus twice the horizontal padding, centres it vertically, rebuilds the hint layout
 * and lays out the guide paths and the text offset for the current border mode. onDraw only paints
 * from that cached state. Padding set through setHorizontalPadding shapes the square only at the
 * next size change, while setTips reruns the size step at once.
 */
package com.lorrenia.quasato.general.publish.view.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;

/**
 * 裁切图片的边框UI
 */
public class ClipImageBorderView extends View {

    /**
     * 边框的颜色
     */
    private int borderColor = ResourceUtils
            .getColor(R.color.x);
    /**
     * 边框的宽度
     */
    private int borderWidth = 1;

    /**
     * Shared by the band fill and the dashed stroke; onDraw sets its colour and style before each
     * use.
     */
    private Paint borderPaint;
    private int horizontalPadding;
    /**
     * Height of the top and bottom bands, (height - cropWidth) / 2, e.g. (1920 - 960) / 2 = 480.
     */
    private int verticalPadding;
    /**
     * Side of the square crop window in px, e.g. a width of 1080 with padding 60 gives 960.
     */
    private int cropWidth;
    private int tipsColor = ResourceUtils
            .getColor(R.color.x);
    /**
     * Dashes of 10 px drawn and 5 px skipped, starting at phase 0.
     */
    private DashPathEffect dashEffect = new DashPathEffect(new float[]{10, 5}, 0);
    private Path topBorderPath;
    private Path bottomBorderPath;
    private TextPaint tipsPaint;
    /**
     * Canvas translation applied before drawing tipsLayout, set in onSizeChanged per border mode.
     */
    private float tipsOffsetY = 0;
    private String tips;

    /**
     * Cached layout of tips at the crop width, rebuilt only when the text or width changes and
     * null when tips is empty.
     */
    private StaticLayout tipsLayout;
    /**
     * 边框的mode：0 不画虚线，1 横向虚线，其他 纵向虚线
     */
    private int borderMode = 1;

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // AppMethodBeat.i and AppMethodBeat.o bracket each method with the same number, and every
        // early return calls o first so the pairs stay balanced.
        AppMethodBeat.i(81130);
        // 边框宽度由dp转为px
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                borderWidth, getResources().getDisplayMetrics());

        tips = ResourceUtils.getString(R.string.general_M0);

        borderPaint = new Paint();
        borderPaint.setFilterBitmap(true);
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);

        topBorderPath = new Path();
        bottomBorderPath = new Path();

        tipsPaint = new TextPaint();
        tipsPaint.setFilterBitmap(true);
        tipsPaint.setDither(true);
        tipsPaint.setAntiAlias(true);

        tipsPaint.setColor(tipsColor);
        tipsPaint.setStyle(Paint.Style.FILL);
        // Hint text is 14dp, and its colour is taken from the field set at construction.
        tipsPaint.setTextSize(DensityUtils.dpToPx(14.0f));
        AppMethodBeat.o(81130);
    }

    /**
     * Places both lines across the crop width, inset 3.5/16 of the side from the square's top and
     * bottom: with cropWidth 960 and verticalPadding 480, the top line is at y 690 and the bottom
     * line at 1920 - 690 = 1230, which is also 480 + 960 - 210 because the square is centred.
     */
    private void layoutHorizontalLines() {
        AppMethodBeat.i(81148);
        float startX = horizontalPadding;
        float startY = (float) (verticalPadding + (3.5 * cropWidth / 16d));
        topBorderPath.reset();
        bottomBorderPath.reset();
        topBorderPath.moveTo(startX, startY);
        topBorderPath.lineTo(getWidth() - horizontalPadding, startY);

        bottomBorderPath.moveTo(startX, getHeight() - startY);
        bottomBorderPath.lineTo(getWidth() - horizontalPadding, getHeight() - startY);
        AppMethodBeat.o(81148);
    }

    /**
     * Places both lines over the full square height, inset 3.5/16 of the side from its left and
     * right; the right line mirrors the left as getWidth() - startX.
     */
    private void layoutVerticalLines() {
        AppMethodBeat.i(81153);
        float startX = horizontalPadding + 3.5f * cropWidth / 16f;
        float startY = verticalPadding;
        topBorderPath.reset();
        bottomBorderPath.reset();
        topBorderPath.moveTo(startX, startY);
        topBorderPath.lineTo(startX, getHeight() - verticalPadding);

        bottomBorderPath.moveTo(getWidth() - startX, startY);
        bottomBorderPath.lineTo(getWidth() - startX, getHeight() - verticalPadding);
        AppMethodBeat.o(81153);
    }

    /**
     * With no layout yet it reports a change so one gets built; otherwise TextUtils.equals
     * compares the texts, treating two nulls as equal.
     */
    private boolean isTipsChanged(String newText) {
        AppMethodBeat.i(81159);
        if (tipsLayout == null) {
            AppMethodBeat.o(81159);
            return true;
        }
        CharSequence oldText = tipsLayout.getText();
        boolean changed = !TextUtils.equals(oldText, newText);
        AppMethodBeat.o(81159);
        return changed;
    }

    /**
     * With no layout there is no width to compare, so it reports no change.
     */
    private boolean isTipsWidthChanged(int newWidth) {
        AppMethodBeat.i(81161);
        if (tipsLayout == null) {
            AppMethodBeat.o(81161);
            return false;
        }
        boolean changed = newWidth != tipsLayout.getWidth();
        AppMethodBeat.o(81161);
        return changed;
    }

    private void createTipsLayout(int width) {
        AppMethodBeat.i(81163);
        // Centre-aligned within the given width, with line spacing multiplier 1, no extra spacing
        // and no font padding.
        tipsLayout = new StaticLayout(tips, tipsPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f,
                0, false);
        AppMethodBeat.o(81163);
    }

    private void updateTipsLayout(int width) {
        AppMethodBeat.i(81157);
        // Empty text drops the layout; otherwise a layout is built when none exists, the text
        // differs or the width differs, and is kept as is when none of these applies.
        if (TextUtils.isEmpty(tips)) {
            tipsLayout = null;
        } else if (tipsLayout == null) {
            createTipsLayout(width);
        }else if (isTipsChanged(tips)) {
            createTipsLayout(width);
        } else if (isTipsWidthChanged(width)) {
            createTipsLayout(width);
        }

        AppMethodBeat.o(81157);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(81143);
        super.onDraw(canvas);

        // Left and right bands cover the full height, while the top and bottom bands span only
        // between them so no area is painted twice.
        borderPaint.setColor(ResourceUtils.getColor(R.color.d));
        borderPaint.setStyle(Paint.Style.FILL);
        // 左边的空白
        canvas.drawRect(0, 0, horizontalPadding, getHeight(), borderPaint);
        // 右边的空白
        canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(), getHeight(), borderPaint);
        // 上边的空白
        canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding, verticalPadding, borderPaint);
        // 下边的空白
        canvas.drawRect(horizontalPadding, getHeight() - verticalPadding, getWidth() - horizontalPadding, getHeight(), borderPaint);

        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        // Mode 0 stops here, so neither the dashed lines nor the hint text are drawn.
        if (borderMode == 0) {
            AppMethodBeat.o(81143);
            return;
        }

        borderPaint.setPathEffect(dashEffect);
        canvas.drawPath(topBorderPath, borderPaint);
        canvas.drawPath(bottomBorderPath, borderPaint);


        if(!TextUtils.isEmpty(tips) && tipsLayout != null) {
            // Moves the origin down so the layout's top lands at tipsOffsetY; x stays 0, so the
            // text centres within the first cropWidth px from the left edge.
            canvas.translate(0, tipsOffsetY);
            tipsLayout.draw(canvas);
        }
        AppMethodBeat.o(81143);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        AppMethodBeat.i(81138);
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the padding value held at this moment; a later setHorizontalPadding has no effect
        // until this runs again.
        cropWidth = getWidth() - 2 * horizontalPadding;
        verticalPadding = (getHeight() - cropWidth) / 2;

        updateTipsLayout(cropWidth);
        // In mode 0 the paths and tipsOffsetY keep their earlier values.
        if (borderMode != 0) {
            if (borderMode != 1) {
                layoutVerticalLines();
                // Vertical mode puts the hint 20dp below the bottom of the square.
                tipsOffsetY = (float) (getHeight() - verticalPadding) + ResourceUtils.dpToPx(20);
            } else {
                layoutHorizontalLines();
                // Horizontal mode puts the anchor 4/16 of the side above the square's bottom, e.g.
                // 1920 - 480 - 240 = 1200, just above the lower dashed line at 1230.
                tipsOffsetY = (float) (getHeight() - verticalPadding - (4.0 * cropWidth / 16d));
                if (tipsLayout != null) {
                    // Lifts the text by its own height so it ends at the anchor instead of
                    // starting there.
                    tipsOffsetY = tipsOffsetY - tipsLayout.getHeight();
                }
            }
        }

        AppMethodBeat.o(81138);
    }




    public void setHorizontalPadding(int value) {
        horizontalPadding = value;
    }

    public void setImageBorderMode(int mode) {
        AppMethodBeat.i(81165);
        borderMode = mode;
        invalidate();
        AppMethodBeat.o(81165);
    }

    /**
     * Rebuilds tipsLayout and its offset from the new text at once if the view is already laid
     * out, then invalidates.
     */
    public void setTips(String value) {
        AppMethodBeat.i(81166);
        tips = value;
        // A zero width means the view is not laid out yet, and the first real size change will
        // build the layout anyway.
        if (getWidth() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        invalidate();
        AppMethodBeat.o(81166);

    }

}
