/*
 * Shows a custom layout as a banner that slides into place from above, inside a container found by
 * walking up from a view. The user can drag it up or fling it to dismiss it, while queuing and
 * timeouts are left to SnackbarManager. scheduleDismiss enqueues it, and the manager answers
 * through managerCallback, whose calls become messages on a shared main-thread handler that runs
 * addAndShow or dispatchDismiss. The end of the slide-in starts the manager's timer. A press
 * pauses that timer, releasing re-arms it or settles a drag, and each dismissal ends in
 * removeFromParent, which lets the manager show the next one.
 */
package com.lorrenia.quasato.general.view.snackbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.view.GestureDispatcher;

public final class ShortcutsSnackbar implements GestureDispatcher.HandyGestureListener {
    /**
     * Shared by every instance and bound to the main looper, so show and dismiss run on the UI
     * thread whichever thread posted them.
     */
    private static final Handler handler;
    private View.OnClickListener clickListener;
    private final Context context;
    private int duration;

    private GestureDispatcher gestureDispatcher;
    private final ShortcutsSnackbarLayout layout;
    /**
     * The manager tracks this snackbar by this object's identity and keeps only a weak reference
     * to it, so this field is what keeps it reachable while the snackbar lives. Both methods only
     * post a message rather than touching views.
     */
    private final SnackbarManager.ManagerCallback managerCallback = new SnackbarManager.ManagerCallback() {
        @Override
        public void dismiss(int event) {
            AppMethodBeat.i(83096);
            ShortcutsSnackbar.handler.sendMessage(ShortcutsSnackbar.handler.obtainMessage(1, event, 0, ShortcutsSnackbar.this));
            AppMethodBeat.o(83096);
        }

        @Override
        public void show() {
            AppMethodBeat.i(83093);
            ShortcutsSnackbar.handler.sendMessage(ShortcutsSnackbar.handler.obtainMessage(0, ShortcutsSnackbar.this));
            AppMethodBeat.o(83093);
        }
    };
    private final ViewGroup parent;
    /**
     * Set true as soon as addAndShow runs and false as soon as dispatchDismiss runs, before either
     * animation finishes; onUp ignores touches while it is false.
     */
    private boolean shown;
    /**
     * Set by a drag in onHandyScroll; onUp uses it to choose between settling the drag and just
     * re-arming the timer.
     */
    private boolean swiping;

    private SnackbarCallback callback;
    public Object tag;

    static {
        AppMethodBeat.i(83226);
        // what 0 shows the snackbar, what 1 dismisses it with the event in arg1
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                AppMethodBeat.i(83083);
                int what = message.what;
                if (what != 0) {
                    if (what != 1) {
                        AppMethodBeat.o(83083);
                        return false;
                    }
                    ((ShortcutsSnackbar) message.obj).dispatchDismiss(message.arg1);
                    AppMethodBeat.o(83083);
                    return true;
                } else {
                    ((ShortcutsSnackbar) message.obj).addAndShow();
                    AppMethodBeat.o(83083);
                    return true;
                }
            }
        });
        AppMethodBeat.o(83226);
    }

    /**
     * Both hooks are empty so a subclass overrides only what it needs; onShown fires when the
     * slide-in ends and onDismissed just before the view is removed.
     */
    public static abstract class SnackbarCallback {
        public void onDismissed(ShortcutsSnackbar shortcutsSnackbar, int event) {
        }

        public void onShown(ShortcutsSnackbar shortcutsSnackbar) {
        }
    }

    /**
     * The root of general_b0 must be a ShortcutsSnackbarLayout or the cast fails. The caller's
     * layout is inflated against the wrapper only for its layout params and then attached through
     * setContent. Touches on the wrapper go to the GestureDispatcher, which calls the listener
     * methods below.
     */
    private ShortcutsSnackbar(ViewGroup viewGroup, @LayoutRes int layoutRes) {
        AppMethodBeat.i(83150);
        this.tag = null;
        this.shown = false;
        this.parent = viewGroup;
        this.context = viewGroup.getContext();
        this.layout = (ShortcutsSnackbarLayout) LayoutInflater.from(this.context).inflate(R.layout.general_b0, viewGroup, false);
        this.layout.setContent(LayoutInflater.from(this.layout.getContext()).inflate(layoutRes, this.layout, false));
        this.gestureDispatcher = new GestureDispatcher(viewGroup.getContext(), this, false);
        this.layout.setOnTouchListener(this.gestureDispatcher);
        AppMethodBeat.o(83150);
    }

    private void animateIn() {
        AppMethodBeat.i(83198);
        // Starts one full height above its slot; getHeight is 0 before the first layout, which is
        // why addAndShow may wait for a layout pass.
        ViewCompat.setTranslationY(this.layout, (float) (-this.layout.getHeight()));
        // The timer is restarted only in onAnimationEnd, so display time counts from when the
        // banner is fully in place.
        ViewCompat.animate(this.layout).translationY(0.0f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(250).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                AppMethodBeat.i(83102);
                if (ShortcutsSnackbar.this.callback != null) {
                    ShortcutsSnackbar.this.callback.onShown(ShortcutsSnackbar.this);
                }
                SnackbarManager.getInstance().restartTimeout(ShortcutsSnackbar.this.managerCallback);
                AppMethodBeat.o(83102);
            }

            @Override
            public void onAnimationStart(View view) {
            }
        }).start();
        AppMethodBeat.o(83198);
    }

    private void animateOut(final int event) {
        AppMethodBeat.i(83200);
        // Mirror of animateIn: slides up by its height over 250 ms and removes the view only
        // afterwards, so the manager keeps this record current until the exit has finished.
        ViewCompat.animate(this.layout).translationY((float) (-this.layout.getHeight())).setInterpolator(new FastOutSlowInInterpolator()).setDuration(250).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                AppMethodBeat.i(83100);
                ShortcutsSnackbar.this.removeFromParent(event);
                AppMethodBeat.o(83100);
            }

            @Override
            public void onAnimationStart(View view) {
            }
        }).start();
        AppMethodBeat.o(83200);
    }

    private void dismissFromManager(int event) {
        AppMethodBeat.i(83180);
        // Routed through the manager so it acts only when this is its current or next record, in
        // which case it calls back into managerCallback.dismiss; otherwise nothing happens.
        SnackbarManager.getInstance().dismiss(this.managerCallback, event);
        AppMethodBeat.o(83180);
    }

    // Walks up from the view to find a container the snackbar can be attached to
    private static ViewGroup findSuitableParent(View view) {
        AppMethodBeat.i(83169);
        // Fallback if nothing better is found: each FrameLayout met overwrites it, so it ends up
        // holding the outermost one, and it stays null when there is none.
        ViewGroup viewGroup = null;
        do {
            if (view instanceof CoordinatorLayout) {
                ViewGroup coordinatorLayout = (ViewGroup) view;
                AppMethodBeat.o(83169);
                return coordinatorLayout;
            } else if (view instanceof FrameLayout) {
                // Only a FrameLayout with this exact id ends the search; any other FrameLayout is
                // remembered and the walk continues.
                if (view.getId() == 16908290) {
                    ViewGroup contentView = (ViewGroup) view;
                    AppMethodBeat.o(83169);
                    return contentView;
                }
                viewGroup = (ViewGroup) view;
            } else if (((view instanceof Toolbar) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (view instanceof android.widget.Toolbar))) && (view.getParent() instanceof ViewGroup)) {
                ViewGroup toolbarParent = (ViewGroup) view.getParent();
                if (toolbarParent.getChildCount() > 1) {
                    int childCount = toolbarParent.getChildCount();
                    int i = 0;
                    while (i < childCount) {
                        if (toolbarParent.getChildAt(i) != view) {
                            i++;
                        } else {
                            if (i < childCount - 1) {
                                while (i < childCount) {
                                    i++;
                                    // Once i reaches childCount, getChildAt returns null, which
                                    // fails the instanceof check and ends the loop.
                                    View childAt = toolbarParent.getChildAt(i);
                                    if (childAt instanceof ViewGroup) {
                                        ViewGroup nextGroup = (ViewGroup) childAt;
                                        AppMethodBeat.o(83169);
                                        return nextGroup;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
            if (view != null) {
                ViewParent viewParent = view.getParent();
                view = (viewParent instanceof View) ? (View) viewParent : null;
            }
        } while (view != null);
        AppMethodBeat.o(83169);
        return viewGroup;
    }

    private static int[] getScreenLocation(@NonNull View view) {
        AppMethodBeat.i(83159);
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        AppMethodBeat.o(83159);
        return iArr;
    }

    private boolean isBeingSwiped() {
        AppMethodBeat.i(83212);
        boolean isBeingSwiped = false;
        ViewGroup.LayoutParams layoutParams = this.layout.getLayoutParams();
        if ((layoutParams instanceof CoordinatorLayout.LayoutParams) && (((CoordinatorLayout.LayoutParams) layoutParams).getBehavior() instanceof SwipeDismissBehavior)) {
            if (((SwipeDismissBehavior) ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior()).getDragState() != SwipeDismissBehavior.STATE_IDLE) {
                isBeingSwiped = true;
            }
            AppMethodBeat.o(83212);
            return isBeingSwiped;
        }
        AppMethodBeat.o(83212);
        return isBeingSwiped;
    }

    private void onLayoutReady(View view, int left, int top, int right, int bottom) {
        AppMethodBeat.i(83214);
        animateIn();
        this.layout.setOnLayoutChangeListener(null);
        AppMethodBeat.o(83214);
    }

    @NonNull
    public static ShortcutsSnackbar make(@NonNull View view, @LayoutRes @NonNull int layoutRes, int duration) {
        AppMethodBeat.i(83154);
        ShortcutsSnackbar shortcutsSnackbar = new ShortcutsSnackbar(findSuitableParent(view), layoutRes);
        // When the anchor view's top on screen is not 0, the wrapper's padding is cleared on all
        // sides; at y 0 the wrapper keeps its padding.
        if (getScreenLocation(view)[1] != 0) {
            shortcutsSnackbar.getView().setPadding(0, 0, 0, 0);
        }
        shortcutsSnackbar.setDuration2(duration);
        AppMethodBeat.o(83154);
        return shortcutsSnackbar;
    }

    private void removeFromParent(int event) {
        AppMethodBeat.i(83209);
        // Clearing first lets the manager promote the next queued snackbar; its show arrives as a
        // posted message, so that addAndShow runs only after this removal.
        SnackbarManager.getInstance().clearCurrent(this.managerCallback);
        if (this.callback != null) {
            this.callback.onDismissed(this, event);
        }
        // Skipped when the wrapper has no ViewGroup parent, so a repeated call removes nothing.
        ViewParent viewParent = this.layout.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(this.layout);
        }
        AppMethodBeat.o(83209);
    }

    public void dismiss() {
        AppMethodBeat.i(83179);
        // Reports event 3, while a drag-out reports 0, a manager timeout 2 and a replacement by
        // enqueue 4, so onDismissed can tell these paths apart.
        dismissFromManager(3);
        AppMethodBeat.o(83179);
    }

    @NonNull
    public ShortcutsSnackbarLayout getView() {
        return this.layout;
    }

    final void dispatchDismiss(int event) {
        AppMethodBeat.i(83203);
        // When visibility is anything but 0, or a SwipeDismissBehavior drag is under way, the view
        // is removed at once with no exit animation; otherwise it slides out first.
        if (this.layout.getVisibility() != 0 || isBeingSwiped()) {
            removeFromParent(event);
        } else {
            animateOut(event);
        }
        this.shown = false;
        AppMethodBeat.o(83203);
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        AppMethodBeat.i(83111);
        // A press removes the current record's pending timeout so the banner stays while touched;
        // onUp re-arms it.
        SnackbarManager.getInstance().cancel(this.managerCallback);
        AppMethodBeat.o(83111);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onHandyFling(int direction, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        AppMethodBeat.i(83140);
        if (direction != 8) {
            AppMethodBeat.o(83140);
            return false;
        }
        dismiss();
        AppMethodBeat.o(83140);
        return true;
    }

    @Override
    public boolean onHandyScroll(int direction, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        AppMethodBeat.i(83137);
        if (direction != 8) {
            AppMethodBeat.o(83137);
            return false;
        }
        // Moves only the content inside the wrapper, clamped at 0 so it can go up but never below
        // its resting place; e.g. at -20 with distanceY 15 it moves to -35, while distanceY -40
        // would give 20 and is clamped to 0.
        this.layout.getContent().setTranslationY(Math.min(0.0f, this.layout.getContent().getTranslationY() - distanceY));
        this.swiping = true;
        AppMethodBeat.o(83137);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        AppMethodBeat.i(83119);
        if (this.clickListener != null) {
            this.clickListener.onClick(this.layout);
            AppMethodBeat.o(83119);
            return true;
        }
        AppMethodBeat.o(83119);
        return false;
    }

    @Override
    public void onUp(MotionEvent e1, MotionEvent e2) {
        AppMethodBeat.i(83132);
        if (!isShown()) {
            AppMethodBeat.o(83132);
        } else if (!this.swiping) {
            // A press without a drag only re-arms the timer: enqueue restarts the current record's
            // timeout with the stored duration.
            scheduleDismiss();
            this.swiping = false;
            AppMethodBeat.o(83132);
        } else {
            // Slide out when dragged past 30% of the height, otherwise snap back
            final boolean shouldSlideOut = Math.abs(this.layout.getContent().getTranslationY()) > ((float) this.layout.getHeight()) * 0.3f;
            // e.g. height 200 with content at -70: 70 exceeds 60, so it animates to -200 in 100 ms
            // and then dismisses with event 0; at -50 it springs back to 0 and the timer is
            // re-armed.
            ValueAnimator settleAnimator = ValueAnimator.ofFloat(new float[]{this.layout.getContent().getTranslationY(), shouldSlideOut ? (float) (-this.layout.getHeight()) : 0.0f}).setDuration(100);
            settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    AppMethodBeat.i(83087);
                    ShortcutsSnackbar.this.layout.getContent().setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                    AppMethodBeat.o(83087);
                }
            });
            settleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    AppMethodBeat.i(83091);
                    if (shouldSlideOut) {
                        ShortcutsSnackbar.this.dismissFromManager(0);
                    } else {
                        ShortcutsSnackbar.this.scheduleDismiss();
                    }
                    AppMethodBeat.o(83091);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            });
            settleAnimator.start();
            this.swiping = false;
            AppMethodBeat.o(83132);
        }
    }

    public boolean isShown() {
        return this.shown;
    }

    public boolean isShownOrQueued() {
        AppMethodBeat.i(83185);
        // True from enqueue until clearCurrent, which covers waiting in the queue and the exit
        // animation, unlike isShown.
        boolean isActive = SnackbarManager.getInstance().isActive(this.managerCallback);
        AppMethodBeat.o(83185);
        return isActive;
    }

    @NonNull
    public ShortcutsSnackbar setCallback(SnackbarCallback snackbarCallback) {
        this.callback = snackbarCallback;
        return this;
    }

    @NonNull
    public ShortcutsSnackbar setDuration2(int duration) {
        this.duration = duration;
        return this;
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void scheduleDismiss() {
        AppMethodBeat.i(83177);
        // This is also how the snackbar gets shown at all: the manager either posts show at once
        // or first asks the current snackbar to leave. Calling it again while current only
        // restarts the timer with the stored duration.
        SnackbarManager.getInstance().enqueue(this.duration, this.managerCallback);
        AppMethodBeat.o(83177);
    }

    final void addAndShow() {
        AppMethodBeat.i(83191);
        // Adding only when unparented keeps a repeated show message from adding the wrapper twice,
        // which ViewGroup would reject with an exception.
        if (this.layout.getParent() == null) {
            this.parent.addView(this.layout);
        }
        this.layout.setOnAttachStateChangeListener(new ShortcutsSnackbarLayout.AttachStateListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                AppMethodBeat.i(83101);
                // If the wrapper leaves the window while the manager still tracks it, a removal
                // with event 3 is posted so the manager releases this record and can show the next
                // one.
                if (ShortcutsSnackbar.this.isShownOrQueued()) {
                    ShortcutsSnackbar.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(83097);
                            ShortcutsSnackbar.this.removeFromParent(3);
                            AppMethodBeat.o(83097);
                        }
                    });
                }
                AppMethodBeat.o(83101);
            }
        });
        // animateIn needs a real height, so before the first layout the slide-in waits for
        // onLayoutReady.
        if (ViewCompat.isLaidOut(this.layout)) {
            animateIn();
        } else {
            this.layout.setOnLayoutChangeListener(new ShortcutsSnackbarLayout.LayoutChangeListener() {
                @Override
                public void onLayoutChanged(View view, int left, int top, int right, int bottom) {
                    ShortcutsSnackbar.this.onLayoutReady(view, left, top, right, bottom);
                }
            });
        }
        this.shown = true;
        AppMethodBeat.o(83191);
    }
}
