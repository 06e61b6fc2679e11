/*
 * Implements a vertical swipe-to-switch container. The subclass's layout is inflated as the
 * content, a transparent full-size view is laid on top as the drag target, and caller-supplied
 * previous and next views rest just above and below the visible area. Touch interception decides,
 * for each gesture, whether a vertical drag belongs to this layout or to a scrollable child. While
 * dragging, ViewDragHelper's clamp callback serves only as a hook that moves the content, the
 * follow view and both neighbours by hand. On release, finishDrag either animates a neighbour over
 * the screen and reports the switch through RoomSwitchListener, or slides everything back and
 * resets. The settling, opened and pendingReset flags are shared by the drag, animation and reset
 * paths.
 */
package com.lorrenia.livelib.room.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;

/**
 * Subclasses supply only the content layout. The base constructor inflates it and runs setup, so
 * getLayoutResId is called before any subclass field initializers have run.
 */
public abstract class RoomSwitchLayout extends FrameLayout {
    private static final String TAG = RoomSwitchLayout.class.getSimpleName();
    private View prevView, nextView;
    private View contentView;
    private View switchView;
    private View followDragView;
    private ViewDragHelper dragHelper;
    private ViewDragHelper.Callback dragCallback;
    /**
     * Set when a release or setOpened starts a snap animation, and cleared by its end path or by
     * reset; while it is set, no view can be captured and reset is only recorded.
     */
    private boolean settling = false;
    /**
     * Set when the current gesture was handed to a scrolling child or judged horizontal; later
     * moves of that gesture are not intercepted until the next down clears it.
     */
    private boolean ignoreTouch;
    /**
     * True once the accumulated drag has passed the touch slop and the neighbours have been made
     * visible; reset clears it.
     */
    private boolean opened = false;
    /**
     * downX and downY keep the down point; touchX and touchY are the reference that later moves
     * are measured from, and they are moved when a drag starts or a child takes over.
     */
    private float touchX, touchY,
            downX, downY;
    private int dragOffset;                  // how much the page has dragged
    private boolean isDragging;
    private int touchSlop;
    private int maxTop = 0;                  // resting Y position of the previous view
    private int maxBottom;                   // resting Y position of the next view
    /**
     * Height the bounds were last computed for, so the global layout listener does nothing while
     * the height is unchanged.
     */
    private int lastHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    private RoomSwitchListener roomSwitchListener;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = null;
    private boolean keyboardShown = false;
    /**
     * Records a reset requested during a snap animation; the switch end path runs it after
     * onSwitchEnd.
     */
    boolean pendingReset = false;

    // pointer id of the current gesture
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * When false, a vertical drag only reports onDragAttempt and nothing moves.
     */
    private boolean switchable = false;

    public RoomSwitchLayout(Context context) {
        this(context, null);
    }

    public RoomSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected abstract int getLayoutResId();

    private void inflateContentView() {
        // Inflated with no parent, so the root's layout attributes are not applied; setup then
        // adds it with FrameLayout's default match-parent params.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
    }

    /**
     * Called after every global layout. Example: a height of 1920 gives maxTop -1920 and maxBottom
     * 1920, so the previous view waits just above the screen, the next just below, and any partial
     * drag offset is dropped.
     */
    private void updateSwipeBounds() {
        final int newHeight = getHeight();
        if (lastHeight == newHeight) {
            return;
        }

        // A zero height, as before the first measure, would park both neighbours at y 0 over the
        // content; lastHeight is left unchanged so a later pass retries.
        if (newHeight == 0) {
            return;
        }
        maxTop = -newHeight;
        maxBottom = newHeight;
        dragOffset = 0;
        prevView.setY(maxTop);
        nextView.setY(maxBottom);
        Logger.verboseTagged(TAG, "max top: " + maxTop + " max bottom: " + maxBottom);
        lastHeight = newHeight;
    }

    /**
     * Snaps when a neighbour has come more than a quarter of the height onto the screen. Example:
     * height 2000 gives a threshold of 500; a next view at y 1400 has moved 600, so it switches,
     * while a previous view at -1600 has moved only 400 and slides back.
     */
    private void finishDrag() {
        if (null == prevView || null == nextView) {
            return;
        }
        settling = true;
        // decides which page to show next according to current y position
        final int snapThresholdY = maxBottom / 4;
        // A next view above its rest means the finger moved up; otherwise the previous view is
        // tested.
        if (nextView.getY() < maxBottom) {
            if ((maxBottom - nextView.getY()) > snapThresholdY) {
                // Without a listener there is no switch; the neighbour slides back just as it does
                // after a short drag.
                if (null != roomSwitchListener) {
                    animateToSwitchView(nextView);
                } else {
                    animateTo(nextView, maxBottom);
                }
            } else {
                animateTo(nextView, maxBottom);
            }
        } else {
            if ((Math.abs(maxTop) - Math.abs(prevView.getY())) > snapThresholdY) {
                if (null != roomSwitchListener) {
                    animateToSwitchView(prevView);
                } else {
                    animateTo(prevView, maxTop);
                }
            } else {
                animateTo(prevView, maxTop);
            }
        }
    }

    private void requestDisallowIntercept(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (null != parent) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private boolean resetTouchState() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        isDragging = false;
        ignoreTouch = false;
        return false;
    }

    /**
     * Slides one neighbour back to its rest over 300 ms while the content and follow view return
     * to y 0. The end listener clears settling first, so the reset that follows is not deferred.
     */
    private void animateTo(View viewToAnimate, float targetY) {
        Animator animator = ObjectAnimator.ofFloat(viewToAnimate, "y", targetY)
                .setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                settling = false;
                reset();
            }
        });
        animator.start();
        showContentViews();
    }

    /**
     * Moves the target neighbour to y 0 and pushes the content off the screen; isDragUp is true
     * only when the target is the next view.
     */
    private void animateToSwitchView(final View targetView) {
        if (null != roomSwitchListener) {
            roomSwitchListener.onSwitchStart(this, targetView == nextView);
        }
        Animator animator = ObjectAnimator.ofFloat(targetView, "y", 0)
                .setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {

            private void finishSwitch(View target) {
                settling = false;
                if (null != roomSwitchListener) {
                    roomSwitchListener.onSwitchEnd(RoomSwitchLayout.this, target == nextView);
                    // A reset requested during the animation runs now, after onSwitchEnd;
                    // otherwise the neighbours stay where the animation left them.
                    if (pendingReset) {
                        reset();
                    }
                } else {
                    reset();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Posted rather than called, so finishSwitch runs on a later main-loop pass, after
                // the animator's end callbacks have returned.
                post(() -> finishSwitch(targetView));
            }
        });
        animator.start();
        hideContentViews();
    }

    /**
     * Pushes the content and follow view out in the direction they were already dragged; a content
     * y below 0 means an upward drag, so both go to minus the height. When the slide ends, both
     * are put back at y 0 at once.
     */
    private void hideContentViews() {
        float targetY;
        if (contentView.getY() < 0) {
            targetY = -getHeight();
        } else {
            targetY = getHeight();
        }
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(contentView, "y",
                targetY);
        ObjectAnimator followAnimator = ObjectAnimator.ofFloat(followDragView, "y",
                targetY);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null != contentView) {
                    contentView.setY(0);
                }
                if (null != followDragView) {
                    followDragView.setY(0);
                }
            }
        });
        set.setDuration(300).play(contentAnimator)
                .with(followAnimator);
        set.start();
    }

    private void showContentViews() {
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(contentView, "y",
                0);
        ObjectAnimator followAnimator = ObjectAnimator.ofFloat(followDragView, "y",
                0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300).play(contentAnimator)
                .with(followAnimator);
        set.start();
    }

    private void init() {
        inflateContentView();
        setup();
    }


    /**
     * Gates capture and observes vertical movement; the helper never moves a view itself, because
     * the clamp always answers 0.
     */
    private class DragCallback extends ViewDragHelper.Callback {


        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the child whose tag matches switchView's can be captured, so the differently
            // tagged content view is never taken. Capture is also refused while the layout is not
            // switchable, during a snap animation, or while the soft keyboard is shown.
            boolean capture = TextUtils.equals(child.getTag().toString(), switchView.getTag()
                    .toString()) && switchable && !settling && !keyboardShown;
            return capture;
        }


        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // the views are moved by hand; the captured view itself never moves
            if (null == prevView || null == nextView) {
                return 0;
            }
            // A move that would bring the previous view's top to 0 or below it, or the next view's
            // top to 0 or above it, is dropped, so neither neighbour can pass the visible
            // position.
            if (prevView.getY() + dy >= 0 || nextView.getY() + dy <= 0) {
                return 0;
            }
            dragOffset += dy;
            // Movement is only gathered until it passes the slop. Example: with a slop of 16,
            // moves of -10 and then -10 give -20, so on the second move everything shifts by the
            // whole -20 and none of the early motion is lost; later moves use dy alone.
            if (dragOffset > touchSlop || dragOffset < -touchSlop) {
                if (!opened) {
                    prevView.setVisibility(VISIBLE);
                    nextView.setVisibility(VISIBLE);
                    prevView.setY(prevView.getY() + dragOffset);
                    nextView.setY(nextView.getY() + dragOffset);
                    followDragView.setY(followDragView.getY() + dragOffset);
                    contentView.setY(contentView.getY() + dragOffset);
                    opened = true;
                } else {
                    // follows the finger
                    prevView.setY(prevView.getY() + dy);
                    nextView.setY(nextView.getY() + dy);
                    followDragView.setY(followDragView.getY() + dy);
                    contentView.setY(contentView.getY() + dy);
                }
            }
            return 0;
        }


    }


    /**
     * The content is added first and switchView last, so switchView lies on top and is the child
     * the drag helper finds under the finger.
     */
    protected void setup() {
        setClickable(true);
        touchSlop = ViewConfiguration.get(getContext())
                .getScaledTouchSlop();
        contentView.setTag("RoomContentView");
        addView(contentView);

        switchView = new View(getContext());
        switchView.setTag("SwitchView");
        addView(switchView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // A sensitivity of 0.5 doubles the helper's own touch slop.
        dragHelper = ViewDragHelper.create(this,
                0.5f,
                dragCallback = new DragCallback());

        // Re-checks the swipe bounds after each layout pass, so a height change moves the
        // neighbours' rest positions.
        layoutListener = () -> {
            updateSwipeBounds();
        };
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        keyboardListener = KeyboardUtils.addViewListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int softInputHeight) {
                keyboardShown = false;
            }

            @Override
            public void onKeyboardShown(int softInputHeight) {
                keyboardShown = true;
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * During a snap animation the reset is only recorded, and an animation end path runs it later.
     * Otherwise it returns both neighbours to rest and hides them with INVISIBLE, which keeps them
     * laid out.
     */
    public void reset() {
        if (settling) {
            pendingReset = true;
            return;
        }
        dragOffset = 0;
        opened = false;
        if (null != prevView && null != nextView) {
            if (maxTop != prevView.getY()) {
                prevView.setY(maxTop);
            }
            if (maxBottom != nextView.getY()) {
                nextView.setY(maxBottom);
            }

            prevView.setVisibility(INVISIBLE);
            nextView.setVisibility(INVISIBLE);
        }
        pendingReset = false;
        settling = false;
    }

    /**
     * True animates whichever neighbour is away from its rest back to it, testing the next view
     * first, and ends in reset; false resets at once. A call made during a snap animation is
     * ignored.
     */
    public void setOpened(boolean opened) {
        if (!opened) {
            reset();
            return;
        } else {
            if (settling) {
                return;
            }

            if (null != prevView && null != nextView) {
                settling = true;
                if (nextView.getY() < maxBottom) {
                    animateTo(nextView, maxBottom);
                } else {
                    animateTo(prevView, maxTop);
                }
            }
        }
    }

    /**
     * Keeps the helper's settle moving frame by frame for as long as continueSettling reports more
     * work.
     */
    @Override
    public void computeScroll() {
        if (null != dragHelper && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Returns true only once isDragging is set, which routes the rest of the gesture to
     * onTouchEvent. The first switch ends or short-circuits on masked actions; the second records
     * the down point and classifies moves.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            // Always take care of the touch gesture being complete.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release the drag.
                return resetTouchState();
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    // already dragging, keep intercepting
                    return true;
                }
                if (ignoreTouch) {
                    // this gesture was left to the children
                    return false;
                }
                break;
        }

        // Compares the raw action, so secondary-pointer events such as ACTION_POINTER_DOWN match
        // no case and fall through to return isDragging.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                try {
                    // Remember where the motion event started
                    downX = ev.getX();
                    downY = ev.getY();
                    touchX = downX;
                    touchY = downY;
                    activePointerId = ev.getPointerId(0);
                    ignoreTouch = false;
                    if (null != dragHelper) {
                        // This is the only place the helper gets a down event, and the helper
                        // captures a view on the down; onTouchEvent passes it moves only.
                        dragHelper.processTouchEvent(ev);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    // If we don't have a valid id, the touch down wasn't on
                    // us
                    break;
                }
                try {
                    int pointerIndex = ev.findPointerIndex(activePointerId);
                    final float x = ev.getX(pointerIndex);
                    final float deltaX = x - touchX;
                    final float xDiff = Math.abs(deltaX);
                    final float y = ev.getY(pointerIndex);
                    final float deltaY = y - touchY;
                    final float absDeltaY = Math.abs(y - downY);
                    final boolean isDragUp = y - touchY < 0;

                    // Any move over a child that can scroll in the finger's vertical direction
                    // hands the rest of the gesture to the children. checkV is false, so this
                    // layout itself is not counted.
                    if ((0 != deltaX || 0 != deltaY) && canChildScroll(this, false, (int) deltaY, (int) x, (int) y)) {
                        // A child can scroll, let it handle this touch event
                        touchX = x;
                        touchY = y;
                        ignoreTouch = true;
                        return false;
                    }

                    // Vertical means the distance from the down point passes the slop and is more
                    // than twice the sideways move since touchX. Example: with a slop of 16, 40
                    // down and 15 sideways gives 40 > 16 and 20 > 15, which counts; 40 down and 25
                    // sideways does not.
                    if (absDeltaY > touchSlop && absDeltaY * .5f > xDiff) {
                        if (!switchable) {
                            if (null != roomSwitchListener) {
                                // Nothing marks the attempt, so this may fire again on every later
                                // move of the gesture that still passes the test.
                                roomSwitchListener.onDragAttempt(this, isDragUp);
                            }
                        } else {
                            isDragging = true;
                            // touchX is put one slop from the down point, on the side the finger
                            // moved, and touchY at the current point; later moves are measured
                            // from there.
                            if (deltaX > 0) {
                                touchX = downX + touchSlop;
                            } else {
                                touchX = downX - touchSlop;
                            }
                            touchY = y;
                        }
                        // Parents are told not to take the gesture, even when the drag is only
                        // reported as an attempt.
                        requestDisallowIntercept(true);
                    } else if (xDiff > touchSlop) {
                        ignoreTouch = true;
                    }
                } catch (IllegalArgumentException e) {
                    // An invalid pointer index makes the MotionEvent getters throw
                    // IllegalArgumentException; the gesture is then left to the children.
                    e.printStackTrace();
                    ignoreTouch = true;
                    return false;
                }
                break;
            }
        }
        return isDragging;
    }

    /**
     * Always returns true, so the layout keeps receiving the gesture. Moves are fed to the drag
     * helper, whose clamp callback does the actual moving, and a release during a drag ends in
     * finishDrag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        boolean needsInvalidate = false;
        switch (action) {
            case MotionEvent.ACTION_MOVE: {

                // The same start test as in interception, but it measures from touchY and only
                // needs more vertical than sideways movement; it covers gestures that reach here
                // without being intercepted as a drag.
                if (!isDragging) {
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    // -1 means activePointerId is not in this event, as when no down was recorded;
                    // the touch state is cleared and the helper is skipped.
                    if (pointerIndex == -1) {
                        needsInvalidate = resetTouchState();
                        break;
                    }
                    final float x = event.getX(pointerIndex);
                    final float xDiff = Math.abs(x - touchX);
                    final float y = event.getY(pointerIndex);
                    final float absDeltaY = Math.abs(y - touchY);
                    boolean isDragUp = y - touchY < 0;
                    if (absDeltaY > touchSlop && absDeltaY > xDiff) {
                        if (!switchable) {
                            if (null != roomSwitchListener) {
                                roomSwitchListener.onDragAttempt(this, isDragUp);
                            }
                        } else {
                            isDragging = true;
                            if (x - downX > 0) {
                                touchX = downX + touchSlop;
                            } else {
                                touchX = downX - touchSlop;
                            }
                            touchY = y;
                        }
                        requestDisallowIntercept(true);
                    }
                }
                try {
                    if (null != dragHelper) {
                        dragHelper.processTouchEvent(event);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Only a drag in progress is settled; a tap, or an attempt while not switchable,
                // just ends.
                if (isDragging) {
                    finishDrag();
                    isDragging = false;
                    return true;
                }
            }
            break;

        }

        if (needsInvalidate) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

        return true;
    }

    public void setFollowDragView(View followDragView) {
        this.followDragView = followDragView;
    }

    /**
     * The neighbours must be set before the first layout with a non-zero height, where
     * updateSwipeBounds places them.
     */
    public void setNextView(View nextView) {
        this.nextView = nextView;
    }

    public void setPrevView(View prevView) {
        this.prevView = prevView;
    }

    public void setRoomSwitchListener(RoomSwitchListener roomSwitchListener) {
        this.roomSwitchListener = roomSwitchListener;
    }

    /**
     * Read on every move, both by the start test and by tryCaptureView.
     */
    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
    }

    /**
     * See if a child View can be scrolled up or down to keeping more bottom or top content into browse
     *
     * @param v       The child view to check
     * @param checkV  if the v can scroll vertically, we need to return true; otherwise, V must be a ViewGroup, and we need to check if any child can scroll vertically,
     *                if so, we also can consider that V can scroll vertically;
     * @param dragDir Direction of dragging: positive to see if we can keep show more bottom content , negative to see if we can keep show more top content
     * @param x       X coordinate of the active touch point
     * @param y       Y coordinate of the active touch point
     * @return true if child view should be scrolled up or scrolled down to see more bottom or top content; return false otherwise to
     * consider that we are dragging this layout
     */
    protected boolean canChildScroll(View v, boolean checkV, int dragDir, int x, int y) {
        // These types count as scrollable whatever their position or direction, so a touch on any
        // of them never starts a switch drag.
        if (v instanceof RecyclerView
                || v instanceof ListView
                || v instanceof ScrollView
                || v instanceof WebView
                || v instanceof EditText) {
            return true;
        }
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canChildScroll(child, true, dragDir,
                        x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // dragDir is the finger's vertical delta, so a finger moving down (positive) asks whether
        // the view can still scroll toward its top (the negative direction).
        return checkV && v.canScrollVertically(-dragDir);
    }

    /**
     * Removes both listeners and drops every view and listener reference. The cast requires the
     * context to be an Activity; any other context throws ClassCastException.
     */
    public void release() {
        KeyboardUtils.removeWindowListener((Activity) getContext(), keyboardListener);
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
        prevView = null;
        nextView = null;
        contentView = null;
        followDragView = null;
        keyboardListener = null;
        dragCallback = null;
        dragHelper = null;
        roomSwitchListener = null;
    }

    /**
     * Starts a switch from code without the quarter-height test; true targets the next view.
     * Unlike finishDrag, it does not set settling first.
     */
    public void animateSwitch(boolean dragUp) {
        animateToSwitchView(dragUp ? nextView : prevView);
    }

    /**
     * isDragUp is true when the move goes toward the next view, that is, when the finger moves up.
     */
    public interface RoomSwitchListener {
        void onSwitchEnd(RoomSwitchLayout roomSwitchLayout, boolean isDragUp);

        void onSwitchStart(RoomSwitchLayout roomSwitchLayout, boolean isDragUp);

        void onDragAttempt(RoomSwitchLayout roomSwitchLayout, boolean isDragUp);
    }
}
