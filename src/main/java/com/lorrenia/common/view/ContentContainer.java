/*
 * Switches a frame between four states (content, loading, warning and empty) by toggling child
 * views and bringing the one shown to the front. The loading, warning and empty children are built
 * in onFinishInflate, so the setters here only work after inflation. The content child is an
 * inflated child looked up by id. Delayed loading posts a runnable that shows the spinner only if
 * two flags still allow it, so a result that arrives before the delay keeps the spinner from
 * flashing. Every created child takes its height from the content_layout_height attribute.
 */
package com.lorrenia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.R;
import com.lorrenia.framework.utils.ResourceUtils;

public class ContentContainer extends FrameLayout {
    protected EmptyView emptyView;
    protected View loadingView;
    protected WarningView warningView;
    private View overlayView;
    /**
     * Stays -1 unless the attribute is set, and -1 equals LayoutParams.MATCH_PARENT. It is read in
     * the constructor, before onFinishInflate creates the children that use it.
     */
    private int layoutHeight = -1;

    /**
     * The runnable shows loading only while loadingPending is true and loadingCancelled is false.
     * Every method that settles a state (content, empty, warning, hideAll) clears pending and sets
     * cancelled, and only the delayed-loading methods reset them.
     */
    private boolean loadingPending = true;
    private boolean loadingCancelled = false;

    // Shows the loading view once the delay has passed, unless cancelled meanwhile
    private Runnable loadingRunnable = () -> showLoadingIfPending();

    public ContentContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Warning and empty are hidden with INVISIBLE rather than GONE, so they are still measured and
     * laid out while hidden. Loading and overlay use GONE.
     */
    private void setWarningVisible(boolean visible) {
        AppMethodBeat.i(72398);
        warningView.setVisibility(visible ? VISIBLE : INVISIBLE);
        if (visible) {
            bringChildToFront(warningView);
        }
        AppMethodBeat.o(72398);
    }

    /**
     * addView appends, so each later child draws above the earlier ones until bringChildToFront
     * reorders them. The final showContent starts the view in the content state with the overlay
     * visible.
     */
    private void initChildViews() {
        AppMethodBeat.i(72319);
        createLoadingView();
        findOverlayView();
        createWarningView();
        createEmptyView();
        showContent();
        AppMethodBeat.o(72319);
    }

    private void findOverlayView() {
        AppMethodBeat.i(72412);
        // Looked up only after inflation has added the children. It may be null if no child has id
        // x, and setOverlayVisible then does nothing.
        overlayView = findViewById(R.id.x);
        AppMethodBeat.o(72412);
    }

    private void showLoadingIfPending() {
        AppMethodBeat.i(72451);
        // A callback already taken off the queue can still run after a state switch, so the flags
        // decide here rather than removeCallbacks alone.
        if (!loadingCancelled && loadingPending) {
            setLoadingVisible(true);
            // Each early return calls AppMethodBeat.o with the same number as its i call, so
            // Matrix trace entries stay paired.
            AppMethodBeat.o(72451);
            return;
        }
        AppMethodBeat.o(72451);
    }

    private void setOverlayVisible(boolean visible) {
        AppMethodBeat.i(72395);
        if (overlayView == null) {
            AppMethodBeat.o(72395);
            return;
        }
        if (visible) {
            // An already-visible overlay snaps to full alpha. A hidden one fades from 0 to 1 over
            // 260 ms.
            if (overlayView.getVisibility() == View.VISIBLE) {
                overlayView.setAlpha(1);
            } else {
                overlayView.setVisibility(View.VISIBLE);
                overlayView.setAlpha(0);
                overlayView.animate().alpha(1).setDuration(260).start();
            }
            // Brought to the front so the content draws above the loading, warning and empty views
            // added earlier.
            bringChildToFront(overlayView);
            overlayView.setVisibility(View.VISIBLE);
        } else {
            overlayView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(72395);
    }

    private void setEmptyVisible(boolean visible) {
        AppMethodBeat.i(72403);
        emptyView.setVisibility(visible ? VISIBLE : INVISIBLE);
        if (visible) {
            bringChildToFront(emptyView);
        }
        AppMethodBeat.o(72403);
    }

    private void setWarningIcon(boolean isShow) {
        AppMethodBeat.i(72365);
        warningView.setWaringIcon(isShow);
        AppMethodBeat.o(72365);
    }

    public void hideAll() {
        AppMethodBeat.i(72322);
        // Removing the callback and setting the flags together stop both a queued and an
        // already-dequeued delayed loading.
        removeCallbacks(loadingRunnable);
        loadingCancelled = true;
        loadingPending = false;
        setLoadingVisible(false);
        setOverlayVisible(false);
        setWarningVisible(false);
        setEmptyVisible(false);
        AppMethodBeat.o(72322);
    }

    public void hideWarningIcon() {
        AppMethodBeat.i(72353);
        warningView.mIvStar.setVisibility(GONE);
        AppMethodBeat.o(72353);
    }

    protected void createEmptyView() {
        AppMethodBeat.i(72420);
        emptyView = new EmptyView(getContext());
        // The height comes from layoutHeight, with gravity TOP, so a fixed height pins the view to
        // the container's top edge. The same applies to the loading and warning views.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, layoutHeight);
        layoutParams.gravity = Gravity.TOP;
        emptyView.setLayoutParams(layoutParams);
        addView(emptyView);
        AppMethodBeat.o(72420);
    }

    protected void createLoadingView() {
        AppMethodBeat.i(72407);
        loadingView = new STLoadingView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, layoutHeight);
        layoutParams.gravity = Gravity.TOP;
        loadingView.setLayoutParams(layoutParams);
        addView(loadingView);

        AppMethodBeat.o(72407);
    }

    protected void createWarningView() {
        AppMethodBeat.i(72417);
        warningView = new WarningView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, layoutHeight);
        layoutParams.gravity = Gravity.TOP;
        warningView.setLayoutParams(layoutParams);
        addView(warningView);
        AppMethodBeat.o(72417);
    }

    public boolean isEmptyShowing() {
        AppMethodBeat.i(72326);
        // The null check lets this be called before onFinishInflate, when it returns false.
        if (emptyView != null && emptyView.getVisibility() == VISIBLE) {
            AppMethodBeat.o(72326);
            return true;

        }
        AppMethodBeat.o(72326);
        return false;
    }

    public void setEmptyFeedback(String msg, OnClickListener listener) {
        AppMethodBeat.i(72433);
        emptyView.setFeedBackMsg(msg);
        emptyView.setFeedBackListener(listener);
        AppMethodBeat.o(72433);
    }

    public void setEmptyFeedbackBackground(int color, int radius) {
        AppMethodBeat.i(72436);
        emptyView.setFeedBackBackground(color, radius);
        AppMethodBeat.o(72436);
    }

    public void hideWarningButton() {
        AppMethodBeat.i(72444);
        warningView.setGoneButton();
        AppMethodBeat.o(72444);
    }

    public void showWarning(String warningMessage) {
        AppMethodBeat.i(72350);
        // The delayed callback is not removed here. Instead showWarningState sets
        // loadingCancelled, so a queued callback does nothing when it fires.
        loadingPending = false;
        setWarningMessage(warningMessage);
        setWarningIcon(true);
        showWarningState();
        AppMethodBeat.o(72350);
    }

    public void showContent() {
        AppMethodBeat.i(72339);
        removeCallbacks(loadingRunnable);
        loadingCancelled = true;
        loadingPending = false;
        setLoadingVisible(false);
        // The only state switch that shows the overlay, and it fades in if it was hidden.
        setOverlayVisible(true);
        setWarningVisible(false);
        setEmptyVisible(false);
        AppMethodBeat.o(72339);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(72448);
        super.onDetachedFromWindow();
        // Removing the callback keeps it from running against a detached view. The flag also
        // blocks a callback that is already running.
        removeCallbacks(loadingRunnable);
        loadingCancelled = true;
        AppMethodBeat.o(72448);
    }

    @Override
    protected void onFinishInflate() {
        AppMethodBeat.i(72318);
        super.onFinishInflate();
        // Runs after the XML children are added, which findOverlayView depends on.
        initChildViews();
        AppMethodBeat.o(72318);
    }

    public void showEmpty() {
        AppMethodBeat.i(72344);
        removeCallbacks(loadingRunnable);
        loadingCancelled = true;
        loadingPending = false;
        setLoadingVisible(false);
        setOverlayVisible(false);
        setWarningVisible(false);
        setEmptyVisible(true);
        AppMethodBeat.o(72344);
    }

    public void setEmptyIconVisible(boolean visible) {
        AppMethodBeat.i(72440);
        emptyView.showIcon(visible);
        AppMethodBeat.o(72440);
    }

    public void setDrawable(int drawableResId) {
        AppMethodBeat.i(72426);
        emptyView.setDrawable(drawableResId);
        AppMethodBeat.o(72426);
    }

    public void setEmptyBackground(@ColorInt int color) {
        AppMethodBeat.i(72382);
        emptyView.setEmptyBackground(color);
        AppMethodBeat.o(72382);
    }

    public void setEmptyViewMsg(String msg) {
        AppMethodBeat.i(72422);
        emptyView.setMessage(msg);
        AppMethodBeat.o(72422);
    }

    public void setWarmingBackground(@ColorInt int color) {
        AppMethodBeat.i(72377);
        warningView.setWarmBackground(color);
        AppMethodBeat.o(72377);
    }

    public void setWarningButtonText(String text) {
        AppMethodBeat.i(72373);
        warningView.setButtonText(text);
        AppMethodBeat.o(72373);
    }

    public void setWarningClickListener(OnClickListener onClickListener) {
        AppMethodBeat.i(72386);
        warningView.setOnButtonClickListener(onClickListener);
        AppMethodBeat.o(72386);
    }

    public void setWarningConnectMessage(String message) {
        AppMethodBeat.i(72369);
        warningView.setReloadMessage(message);
        AppMethodBeat.o(72369);
    }

    public void setWarningDrawable(int resId) {
        AppMethodBeat.i(72431);
        warningView.mIvStar.setImageResource(resId);
        AppMethodBeat.o(72431);
    }

    public void setWarningMessage(String message) {
        AppMethodBeat.i(72361);
        warningView.setMessage(message);
        AppMethodBeat.o(72361);
    }

    public void showLoading() {
        AppMethodBeat.i(72330);
        // If loading is already visible this returns at once, leaving the other children as they
        // are. Unlike the delayed variants, it does not touch the flags.
        if (loadingView.getVisibility() == View.VISIBLE) {
            AppMethodBeat.o(72330);
            return;
        }
        setLoadingVisible(true);
        setOverlayVisible(false);
        setWarningVisible(false);
        setEmptyVisible(false);
        AppMethodBeat.o(72330);
    }

    public void setLoadingVisible(boolean visible) {
        AppMethodBeat.i(72392);
        if (visible) {
            loadingView.setVisibility(VISIBLE);
            bringChildToFront(loadingView);
        } else {
            loadingView.setVisibility(GONE);
        }
        AppMethodBeat.o(72392);
    }

    public void showLoadingWithDefaultDelay() {
        AppMethodBeat.i(72332);
        removeCallbacks(loadingRunnable);
        loadingCancelled = false;
        loadingPending = true;
        // Example: data arriving at 300 ms calls showContent, which removes this callback, so
        // loading never appears. Data at 900 ms shows loading from 700 ms until showContent hides
        // it.
        postDelayed(loadingRunnable, 700);
        // The overlay stays shown while waiting, so current content remains visible until the
        // spinner appears.
        setOverlayVisible(true);
        setWarningVisible(false);
        setEmptyVisible(false);
        AppMethodBeat.o(72332);
    }

    public void showLoadingWithDelay(int delay) {
        AppMethodBeat.i(72336);
        // Removing the earlier callback first means repeated calls restart the delay instead of
        // queuing several shows.
        removeCallbacks(loadingRunnable);
        loadingCancelled = false;
        loadingPending = true;
        // The delay is in milliseconds, passed straight to postDelayed.
        postDelayed(loadingRunnable, delay);
        setOverlayVisible(true);
        setWarningVisible(false);
        setEmptyVisible(false);
        AppMethodBeat.o(72336);
    }

    public void showWarningWithRetry(String warningMessage) {
        AppMethodBeat.i(72346);
        loadingPending = false;
        setWarningMessage(warningMessage);
        // Unlike showWarning, this hides the warning icon and sets the button text from the string
        // resource k.
        setWarningIcon(false);
        setWarningButtonText(ResourceUtils.getString(R.string.k));
        showWarningState();
        AppMethodBeat.o(72346);
    }

    public void showWarningState() {
        AppMethodBeat.i(72341);
        // The callback is left queued, so only loadingCancelled keeps it from showing loading over
        // the warning.
        loadingCancelled = true;
        loadingPending = false;
        setLoadingVisible(false);
        setOverlayVisible(false);
        setWarningVisible(true);
        setEmptyVisible(false);
        AppMethodBeat.o(72341);
    }

    public void showWarningIcon() {
        AppMethodBeat.i(72357);
        warningView.mIvStar.setVisibility(VISIBLE);
        AppMethodBeat.o(72357);
    }

    public ContentContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(72315);
        // Read before any child exists because createEmptyView, createLoadingView and
        // createWarningView use layoutHeight.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ContentContainer);
        // getDimension returns pixels as a float, and the cast truncates it. For example, 120.7 px
        // becomes 120.
        layoutHeight = (int) array.getDimension(R.styleable.ContentContainer_content_layout_height, -1);
        // Recycled right after reading, because a TypedArray must not be used after recycle.
        array.recycle();
        AppMethodBeat.o(72315);

    }
}
