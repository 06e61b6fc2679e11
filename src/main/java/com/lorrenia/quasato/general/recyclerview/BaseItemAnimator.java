package com.lorrenia.quasato.general.recyclerview;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator base whose subclasses say how an item enters (preAnimateAddImpl, animateAddImpl)
 * and leaves (animateRemoveImpl) with a ViewPropertyAnimatorCompat, passing the matching
 * DefaultAddVpaListener / DefaultRemoveVpaListener. Removals run before additions; moves and
 * changes take effect at once. Items further down the list start a little later.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    protected Interpolator mInterpolator = new LinearInterpolator();

    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningRemovals = new ArrayList<>();

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    }

    protected long getRemoveDelay(RecyclerView.ViewHolder holder) {
        return Math.abs(holder.getOldPosition() * getRemoveDuration() / 4);
    }

    protected long getAddDelay(RecyclerView.ViewHolder holder) {
        return Math.abs(holder.getAdapterPosition() * getAddDuration() / 4);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        preAnimateAddImpl(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        if (oldHolder != null) {
            dispatchChangeFinished(oldHolder, true);
        }
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            runningRemovals.add(holder);
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            runningAdditions.add(holder);
            animateAddImpl(holder);
        }
        pendingAdditions.clear();
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView).cancel();
        if (pendingRemovals.remove(holder)) {
            clear(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            clear(holder.itemView);
            dispatchAddFinished(holder);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningRemovals)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningAdditions)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty()
                || !runningRemovals.isEmpty() || !runningAdditions.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    private static void clear(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setRotation(0f);
    }

    protected class DefaultAddVpaListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public DefaultAddVpaListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            clear(view);
            runningAdditions.remove(holder);
            dispatchAddFinished(holder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }
    }

    protected class DefaultRemoveVpaListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public DefaultRemoveVpaListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            clear(view);
            runningRemovals.remove(holder);
            dispatchRemoveFinished(holder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }
    }
}
