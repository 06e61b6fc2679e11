/*
 * Draws a two-thumb range selector, turns drags into pixel positions for a left and a right thumb,
 * and reports them to registered listeners. onSizeChanged must run first: it builds the thumbs,
 * takes the starting gap as both initialRange and minRange, and lays out the shadow and bar rects.
 * Each position change, whether from a drag, setRangeOffset or an animation, follows one order:
 * set the thumb's pos, rebuild the rects, derive the thumb's value from its inner edge, then
 * invalidate so onDraw paints from the stored rects. RTL only changes which thumb receives the
 * start and which the end; thumb 0 is still the one on the left.
 */
package com.quasato.lorrenia.capturelib.trimmer;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.media.MediaUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class RangeSeekBarView extends View {

    /**
     * Built in onSizeChanged, with index 0 the left thumb and 1 the right; every method that reads
     * it assumes the view has already been sized.
     */
    private List<Thumb> thumbs;
    private int thumbWidth;
    /**
     * Index of the thumb being dragged, or -1 after an ACTION_DOWN that hit no thumb, which makes
     * the following MOVE and UP events return false.
     */
    private int pressedThumb = 0;
    /**
     * Smallest pixel gap allowed between the left thumb's right edge and the right thumb's left
     * edge; reset to initialRange on each resize and changeable through setPixelRangeMin.
     */
    private int minRange;
    private final Paint bitmapPaint;
    private final Paint rangePaint;
    private final Paint shadowPaint;
    /**
     * Gap between the two thumb values at layout time; setRangeOffset and setPixelRangeMax measure
     * their offsets against it.
     */
    private int initialRange;
    private int viewWidth;
    private int viewHeight;
    @DrawableRes
    private int leftThumbRes = 0;
    @DrawableRes
    private int rightThumbRes = 0;
    @ColorInt
    private int selectedColor = ResourceUtils.getColor(R.color.trimmer_selected_range);
    private boolean showShadow = true;
    @ColorInt
    private int shadowColor = ResourceUtils.getColor(R.color.trimmer_shadow);
    /**
     * Height in pixels of each of the top and bottom selection strips.
     */
    private static final int barHeight;
    /**
     * Inset kept between the view's sides and the outer edges of the thumbs, both when thumbs are
     * created and when drags are clamped.
     */
    private static final int edgePadding;

    static {
        AppMethodBeat.i(123811);
        MediaUtils mediaUtils = MediaUtils.INSTANCE;
        barHeight = mediaUtils.dpToPx(2);
        edgePadding = mediaUtils.dpToPx(13);
        AppMethodBeat.o(123811);
    }

    private List<RangeSeekBarListener> listeners;
    private ValueAnimator animator;

    /**
     * Allocated once and updated in place by updateBarRects and updateShadowRects, so onDraw only
     * reads them.
     */
    private Rect barRect = new Rect();
    private Rect bottomRect = new Rect();
    private Rect leftShadowRect = new Rect();
    private Rect rightShadowRect = new Rect();

    /**
     * @see #getPaddingLeftOrRight()
     */
    private int horizontalPadding = edgePadding;


    public RangeSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(123746);
        bitmapPaint = new Paint();
        rangePaint = new Paint();
        shadowPaint = new Paint();
        // Runs after the three Paint objects exist, because initAttributes configures them.
        initAttributes(context, attrs);
        AppMethodBeat.o(123746);
    }

    /**
     * Gets the width of single thumb.
     *
     * @return the width of single thumb.
     */
    public int getThumbWidth() {
        return thumbWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        AppMethodBeat.i(123752);
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // Thumbs, thumb width and rects are rebuilt on every size change, so any earlier drag,
        // offset or setPixelRangeMin value is replaced here.
        thumbs = Thumb.initThumbs(getResources(), w, edgePadding, leftThumbRes, rightThumbRes);
        thumbWidth = Thumb.getThumbWidth(thumbs);
        // Listeners hear onRangeMoved with both starting values and the thumb width, before
        // initialRange is computed from the same two values.
        notifyRangeInit(this, thumbs.get(0).getValue(), thumbs.get(1).getValue(), thumbWidth);
        // Example: values 130 and 730 give initialRange and minRange 600, so the drag clamps keep
        // at least 600 px between the inner edges until setPixelRangeMin lowers the limit.
        initialRange = minRange = thumbs.get(1).getValue() - thumbs.get(0).getValue();

        // Lay out the shadow and bar rects for the thumb positions.
        updateShadowRects();
        updateBarRects();

        AppMethodBeat.o(123752);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(123756);
        // Shadows are painted first and thumbs last, so the thumb bitmaps cover the parts of the
        // shadows that run under them.
        super.onDraw(canvas);
        // draw shadow.
        if (showShadow) {
            drawShadows(canvas);
        }
        // draw range color.
        drawBar(canvas);
        // draw thumb.
        drawThumbs(canvas);
        AppMethodBeat.o(123756);
    }

    private void drawShadows(Canvas canvas) {
        AppMethodBeat.i(123757);
        canvas.drawRect(leftShadowRect, shadowPaint);
        canvas.drawRect(rightShadowRect, shadowPaint);
        AppMethodBeat.o(123757);
    }

    private void drawThumbs(Canvas canvas) {
        AppMethodBeat.i(123758);
        if (!thumbs.isEmpty()) {
            for (Thumb thumb : thumbs) {
                // The bitmap's left edge is drawn at pos and its top at the view's top, so pos
                // means the thumb's left edge throughout the class.
                canvas.drawBitmap(thumb.getBitmap(), thumb.getPos(), 0f, bitmapPaint);
            }
        }
        AppMethodBeat.o(123758);
    }

    private void drawBar(Canvas canvas) {
        AppMethodBeat.i(123760);
        // 要画两个矩形，一个偏上，一个偏下
        canvas.drawRect(barRect, rangePaint);
        canvas.drawRect(bottomRect, rangePaint);
        AppMethodBeat.o(123760);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(123765);
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A miss stores -1, which the MOVE and UP branches check; a hit also reports the
                // thumb's current value through notifyRangeMove.
                pressedThumb = getClosestThumb(x);
                if (this.pressedThumb == -1) {
                    AppMethodBeat.o(123765);
                    return false;
                }
                Thumb thumb = this.thumbs.get(pressedThumb);
                thumb.setLastTouchX(x);
                thumb.setLastTouchY(y);
                notifyRangeMove(this, pressedThumb, thumb.getValue());
                AppMethodBeat.o(123765);
                return true;
            // Reports the released thumb's value through notifyRangeEnd; pressedThumb keeps its
            // index until the next ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                if (this.pressedThumb == -1) {
                    AppMethodBeat.o(123765);
                    return false;
                }
                thumb = this.thumbs.get(pressedThumb);
                notifyRangeEnd(this, pressedThumb, thumb.getValue());
                AppMethodBeat.o(123765);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Ignore move events if we have not pressed any thumb.
                if (this.pressedThumb == -1) {
                    AppMethodBeat.o(123765);
                    return false;
                }

                thumb = this.thumbs.get(pressedThumb);
                // The other thumb bounds the move so the two never cross or come closer than
                // minRange.
                final Thumb otherThumb = this.thumbs.get(pressedThumb == 0 ? 1 : 0);

                // Find out how much we moved from the last press event.
                float diffX = x - thumb.getLastTouchX();
                // Moves by the delta since the last event instead of jumping to the finger, so
                // grabbing a thumb off-centre does not make it snap.
                final float newX = thumb.getPos() + diffX;

                if (pressedThumb == 0) {
                    final float min = edgePadding;
                    // Example: edgePadding 39, thumbWidth 30, right thumb pos 700 and minRange 400
                    // give max 270; a newX of 300 becomes 270 and a newX of 10 becomes 39.
                    final float max = otherThumb.getPos() - minRange - thumbWidth;
                    moveThumb(pressedThumb, (int) (Math.min(Math.max(min, newX), max)));
                } else {
                    // Example: left thumb pos 100, thumbWidth 30, minRange 400, viewWidth 1080 and
                    // edgePadding 39 give min 530 and max 1011; a newX of 500 becomes 530, and min
                    // wins if it exceeds max.
                    final float min = otherThumb.getPos() + thumbWidth + minRange;
                    final float max = viewWidth - edgePadding - thumbWidth;
                    moveThumb(pressedThumb, (int) (Math.max(Math.min(max, newX), min)));
                }

                // The last touch is stored even when the clamp held the thumb back, so reversing
                // direction moves it at once instead of first working off the overshoot.
                thumb.setLastTouchX(x);
                thumb.setLastTouchY(y);

                AppMethodBeat.o(123765);
                return true;
        }

        // Any other action, including cancel, ends here without notifying listeners.
        AppMethodBeat.o(123765);
        return false;
    }


    /**
     * Returns a thumb's inner edge: the right side of the bitmap for thumb 0 and its pos for thumb
     * 1. Example: width 30 and pos 100 give 130 for thumb 0, while pos 700 gives 700 for thumb 1.
     */
    private int getEdgeX(int pressedThumb, int startV, int width) {
        if (pressedThumb == 0) {
            return startV + width;
        } else {
            return startV;
        }
    }

    /**
     * Decides which (if any) thumb is touched by the given x-coordinate.
     *
     * @param x The x-coordinate of a touch event in screen space.
     * @return The index of the pressed thumb or -1 if the touch was not on a thumb.
     */
    private int getClosestThumb(float x) {
        AppMethodBeat.i(123777);
        // Picks the first thumb in list order whose left edge lies within twice the thumb width of
        // x, not the nearest one; with thumbWidth 30 and pos 100, any x from 40 to 160 hits. The
        // result is used as an index into thumbs, so each Thumb's getIndex must match its list
        // position.
        int thumb = -1;
        if (!this.thumbs.isEmpty()) {
            for (int i = 0; i < this.thumbs.size(); i++) {
                float tcoordinate = this.thumbs.get(i).getPos();
                Logger.warningTagged("java_bing", "getClosestThumb coordinate:" + x + ", tcoordinate:" + tcoordinate + ", mThumbWidth:" + thumbWidth);
                if (Math.abs(tcoordinate - x) <= thumbWidth * 2) {
                    thumb = this.thumbs.get(i).getIndex();
                    break;
                }
            }
        }
        AppMethodBeat.o(123777);
        return thumb;
    }

    /**
     * Adds a {@link RangeSeekBarListener} to this View.
     *
     * @param listener The RangeSeekBarListener to add.
     */
    public void addListener(RangeSeekBarListener listener) {
        AppMethodBeat.i(123779);
        // Created on first add; a listener added twice is called twice for each event.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        AppMethodBeat.o(123779);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        AppMethodBeat.i(123750);
        // Unset attributes fall back to the trimmer colours, a visible shadow and the default left
        // and right thumb drawables.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBarView);
        selectedColor = typedArray.getColor(R.styleable.RangeSeekBarView_selectedColor, ResourceUtils.getColor(R.color.trimmer_selected_range));
        showShadow = typedArray.getBoolean(R.styleable.RangeSeekBarView_showShadow, true);
        shadowColor = typedArray.getColor(R.styleable.RangeSeekBarView_shadowColor, ResourceUtils.getColor(R.color.trimmer_shadow));

        leftThumbRes = typedArray.getResourceId(R.styleable.RangeSeekBarView_leftThumbDrawable, R.drawable.trimmer_thumb_left);
        rightThumbRes = typedArray.getResourceId(R.styleable.RangeSeekBarView_rightThumbDrawable, R.drawable.trimmer_thumb_right);

        typedArray.recycle();

        setFocusable(true);
        setFocusableInTouchMode(true);

        rangePaint.setFilterBitmap(true);
        rangePaint.setDither(true);
        rangePaint.setAntiAlias(true);
        rangePaint.setColor(selectedColor);

        shadowPaint.setFilterBitmap(true);
        shadowPaint.setDither(true);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);

        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setAntiAlias(true);
        AppMethodBeat.o(123750);
    }

    private void applyAnimatedRange(ValueAnimator animation) {
        AppMethodBeat.i(123809);
        // These property names must match the PropertyValuesHolder names set in animateRange.
        int startPos = (Integer) animation.getAnimatedValue("startPos");
        int endPos = (Integer) animation.getAnimatedValue("endPos");

        setRangePositions(startPos, endPos);
        AppMethodBeat.o(123809);
    }

    /**
     * Each notify method does nothing until addListener has run; this one reports both values and
     * the thumb width through onRangeMoved.
     */
    private void notifyRangeInit(RangeSeekBarView view, int leftThumb, int rightThumb, int width) {
        AppMethodBeat.i(123781);
        if (listeners == null) {
            AppMethodBeat.o(123781);
            return; // no listeners
        }
        for (RangeSeekBarListener listener : listeners) {
            listener.onRangeMoved(view, leftThumb, rightThumb, width);
        }
        AppMethodBeat.o(123781);
    }

    /**
     * Called by updateThumbPosition whenever it is asked to notify, which includes every drag
     * step, and forwards to onRangeStart.
     */
    private void notifyRangeStart(RangeSeekBarView view, int pressedThumb, int value) {
        AppMethodBeat.i(123783);
        if (listeners == null) {
            AppMethodBeat.o(123783);
            return; // no listeners
        }
        for (RangeSeekBarListener listener : listeners) {
            listener.onRangeStart(view, pressedThumb, value);
        }
        AppMethodBeat.o(123783);
    }

    /**
     * Called on ACTION_DOWN and forwards to each listener's onRangeEnd.
     */
    private void notifyRangeMove(RangeSeekBarView view, int pressedThumb, int value) {
        AppMethodBeat.i(123786);
        if (listeners == null) {
            AppMethodBeat.o(123786);
            return; // no listeners
        }
        for (RangeSeekBarListener listener : listeners) {
            listener.onRangeEnd(view, pressedThumb, value);
        }
        AppMethodBeat.o(123786);
    }

    /**
     * Called on ACTION_UP and forwards to each listener's onRangeSeekChanged.
     */
    private void notifyRangeEnd(RangeSeekBarView view, int pressedThumb, int value) {
        AppMethodBeat.i(123789);
        if (listeners == null) {
            AppMethodBeat.o(123789);
            return; // no listeners
        }
        for (RangeSeekBarListener listener : listeners) {
            listener.onRangeSeekChanged(view, pressedThumb, value);
        }
        AppMethodBeat.o(123789);
    }

    private void setRangePositions(int startPos, int endPos) {
        AppMethodBeat.i(123806);
        // Positions are applied as given, with no edge or minRange clamp. In RTL the start goes to
        // thumb 1 and the end to thumb 0, matching the pair order getPixelRange returns for RTL.
        if (ResourceUtils.isRtl()) {
            this.thumbs.get(1).setPos(startPos);
            this.thumbs.get(0).setPos(endPos);
        } else {
            this.thumbs.get(0).setPos(startPos);
            this.thumbs.get(1).setPos(endPos);
        }

        updateShadowRects();
        updateBarRects();
        // Values are refreshed with notification off, so animation frames do not reach listeners.
        updateThumbPosition(0, false);
        updateThumbPosition(1, false);
        invalidate();
        AppMethodBeat.o(123806);
    }


    /**
     * Drag path: the rects and the dragged thumb's value are refreshed before invalidate, so
     * onDraw and listeners see the same position.
     */
    private void moveThumb(int pressedThumb, int newX) {
        AppMethodBeat.i(123774);
        Thumb thumb = this.thumbs.get(pressedThumb);
        thumb.setPos(newX);
        updateShadowRects();
        updateBarRects();
        updateThumbPosition(pressedThumb, true);
        invalidate();
        AppMethodBeat.o(123774);
    }

    private void updateBarRects() {
        AppMethodBeat.i(123754);
        // The bar spans only the gap between the inner edges, from the left thumb's right side to
        // the right thumb's left side.
        this.barRect.set(
                this.thumbs.get(0).getPos() + thumbWidth, 0,
                this.thumbs.get(1).getPos(), barHeight);

        this.bottomRect.set(
                this.thumbs.get(0).getPos() + thumbWidth, viewHeight - barHeight,
                this.thumbs.get(1).getPos(), viewHeight);
        AppMethodBeat.o(123754);
    }

    private void updateShadowRects() {
        AppMethodBeat.i(123755);
        // The left shadow runs from 0 to the left thumb's right edge and so lies under that
        // bitmap; the right shadow starts at the right thumb's pos and runs under its bitmap to
        // the right side.
        leftShadowRect.set(0, 0, thumbs.get(0).getPos() + thumbWidth, viewHeight);
        rightShadowRect.set(thumbs.get(1).getPos(), 0, viewWidth, viewHeight);
        AppMethodBeat.o(123755);
    }

    private void updateThumbPosition(int position, boolean shouldNotify) {
        AppMethodBeat.i(123769);
        // An index beyond the list leaves values and listeners untouched.
        if (position < thumbs.size() && !thumbs.isEmpty()) {
            Thumb thumb = thumbs.get(position);
            // here is: if (pressedThumb == 0) thumb -> v + thumbWidth else thumb -> v

            thumb.setValue(getEdgeX(position, thumb.getPos(), thumb.getWidth()));
            if (shouldNotify) {
                notifyRangeStart(this, position, thumb.getValue());
            }
        }
        AppMethodBeat.o(123769);
    }

    /**
     * Gets the range padding of left and right edge.
     *
     * @return by {@code px}.
     */
    public int getPaddingLeftOrRight() {
        return horizontalPadding;
    }

    /**
     * Gets the pixel range in given range desc.
     *
     * @param descRange [0,descRange] of video
     * @return pixel distance corresponding to the range.
     */
    public Pair<Integer, Integer> getPixelRange(int descRange) {
        AppMethodBeat.i(123797);
        // Centres a span of descRange pixels between the inner edges. Example: viewWidth 1000,
        // descRange 400 and thumbWidth 30 give LTR start 270 and end 700, so the left thumb's
        // right edge sits at 300 and the gap is 400. RTL returns (700, 270), which
        // setRangePositions maps back to the same thumbs. An odd descRange loses one pixel to
        // integer division.
        int mid = viewWidth / 2;
        int start, end;

        if (ResourceUtils.isRtl()) {
            start = mid + (descRange / 2);
            end = mid - (descRange / 2) - thumbWidth;
        } else {
            start = mid - (descRange / 2) - thumbWidth;
            end = mid + (descRange / 2);
        }
        Pair<Integer, Integer> pair = new Pair<>(start, end);
        AppMethodBeat.o(123797);
        return pair;
    }

    /**
     * Moves the end thumb (the start thumb in RTL) by the difference between the initial range and the given offset.
     *
     * @param offset range offset in pixels
     * @param notify whether listeners are notified of the new thumb position.
     */
    public void setRangeOffset(int offset, boolean notify) {
        AppMethodBeat.i(123794);
        int select, newX;

        // In RTL thumb 0 moves right by initialRange - offset, bounded by edgePadding and by
        // minRange from the right thumb. In LTR thumb 1 moves left by the same amount, with the
        // mirrored bounds.
        if (ResourceUtils.isRtl()) {
            select = 0;
            // The shift is applied to the current pos, so a second call with the same offset moves
            // the thumb again by the same amount.
            newX = this.thumbs.get(select).getPos() + (initialRange - offset);
            newX = Math.min(Math.max(edgePadding, newX), this.thumbs.get(select + 1).getPos() - minRange - thumbWidth);
        } else {
            select = 1;
            newX = this.thumbs.get(select).getPos() - (initialRange - offset);
            // Example: initialRange 600, offset 400 and thumb 1 at 730 give 530. With the left
            // thumb at 100, thumbWidth 30 and minRange still 600, the floor is 730, so the thumb
            // stays put until setPixelRangeMin lowers minRange.
            newX = Math.max(Math.min(viewWidth - edgePadding - thumbWidth, newX), this.thumbs.get(select - 1).getPos() + thumbWidth + minRange);
        }
        thumbs.get(select).setPos(newX);

        updateShadowRects();
        updateBarRects();
        updateThumbPosition(select, notify);
        invalidate();
        AppMethodBeat.o(123794);
    }

    /**
     * Sets the range min width.
     *
     * @param width for min range.
     */
    public void setPixelRangeMin(int width) {
        minRange = width;
    }

    /**
     * Caps the selection at width pixels: a wider range is narrowed by moving the end thumb (the
     * start thumb in RTL), as setRangeOffset does.
     *
     * @param notify whether listeners are notified of the new thumb position.
     */
    public void setPixelRangeMax(int width, boolean notify) {
        // Skipped before layout and when the starting range already fits within width.
        if (thumbs != null && thumbs.size() > 1 && initialRange > width) {
            setRangeOffset(width, notify);
        }
    }

    /**
     * Animates the given range.
     *
     * @param startPos start position
     * @param endPos   end position
     */
    public void animateRange(int startPos, int endPos) {
        AppMethodBeat.i(123803);
        // Cancelling first keeps two animators from writing positions at the same time.
        if (animator != null) {
            animator.cancel();
        }

        int startV, endV;
        // Start values are read in the same RTL-aware order that setRangePositions writes them, so
        // the animation begins where the thumbs are.
        if (ResourceUtils.isRtl()) {
            startV = this.thumbs.get(1).getPos();
            endV = this.thumbs.get(0).getPos();
        } else {
            startV = this.thumbs.get(0).getPos();
            endV = this.thumbs.get(1).getPos();
        }

        PropertyValuesHolder startHolder = PropertyValuesHolder.ofInt("startPos", startV, startPos);
        PropertyValuesHolder endHolder = PropertyValuesHolder.ofInt("endPos", endV, endPos);

        animator = ValueAnimator.ofPropertyValuesHolder(startHolder, endHolder);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(150);

        // Every frame of the 150 ms run goes through applyAnimatedRange to setRangePositions.
        animator.addUpdateListener(this::applyAnimatedRange);

        if (animator != null) {
            animator.start();
        }
        AppMethodBeat.o(123803);
    }

}
