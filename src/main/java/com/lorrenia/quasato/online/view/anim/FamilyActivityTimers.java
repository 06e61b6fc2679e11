package com.lorrenia.quasato.online.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import java.util.LinkedList;

/**
 * The binder that a {@link DanMuAnimLayout} shows its items through (its "cache stuffer"): one view
 * holder is kept per item type and reused, so every item of a type is bound into the same views.
 * Items play one at a time in arrival order: the bound view slides in from the right edge of the
 * layout, stays, then fades out; when it is gone {@link #onTipHidden} is called for the item and
 * the next queued item plays.
 *
 * @param <VH> the holder type that subclasses create and bind
 */
public abstract class FamilyActivityTimers<VH extends FamilyActivityTimers.ViewHolder> {

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    private static final long ENTER_DURATION = 400L;
    private static final long STAY_DURATION = 2500L;
    private static final long EXIT_DURATION = 300L;

    private final Context context;
    private final SparseArray<VH> holders = new SparseArray<>();
    private final LinkedList<DanMuAnimItem> pending = new LinkedList<>();
    private DanMuAnimItem current;
    private View currentView;

    public FamilyActivityTimers(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The type that picks the holder for this item. */
    public abstract int getItemType(DanMuAnimItem item);

    /** Creates the holder for a type; called once per type, the holder is reused after that. */
    public abstract VH createHolder(int type);

    public abstract void bindViewHolder(int type, VH holder, DanMuAnimItem item);

    /** Called once the item has finished playing (or was dropped by clearHolders). */
    public abstract void onTipHidden(DanMuAnimItem item);

    /**
     * Plays the item in the parent now, or queues it behind the one that is playing.
     */
    public void show(DanMuAnimItem item, RelativeLayout parent) {
        if (item == null || parent == null) {
            return;
        }
        if (current != null) {
            pending.add(item);
            return;
        }
        play(item, parent);
    }

    /**
     * Stops what is playing, drops the queue (each dropped item gets onTipHidden) and forgets the
     * holders, so the next item creates fresh ones.
     */
    public void clearHolders() {
        DanMuAnimItem playing = current;
        current = null;
        if (currentView != null) {
            currentView.animate().setListener(null).cancel();
            removeFromParent(currentView);
        }
        currentView = null;
        if (playing != null) {
            onTipHidden(playing);
        }
        while (!pending.isEmpty()) {
            onTipHidden(pending.poll());
        }
        holders.clear();
    }

    private void play(final DanMuAnimItem item, final RelativeLayout parent) {
        int type = getItemType(item);
        VH holder = holders.get(type);
        if (holder == null) {
            holder = createHolder(type);
            holders.put(type, holder);
        }
        final View view = holder.itemView;
        bindViewHolder(type, holder, item);
        current = item;
        currentView = view;
        if (view.getParent() != parent) {
            removeFromParent(view);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            parent.addView(view, params);
        }
        view.animate().cancel();
        view.setAlpha(1f);
        float startX = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        view.setTranslationX(startX);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .translationX(0f)
                .setDuration(ENTER_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (current != item) {
                            return;
                        }
                        view.animate()
                                .alpha(0f)
                                .setStartDelay(STAY_DURATION)
                                .setDuration(EXIT_DURATION)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        view.animate().setStartDelay(0L);
                                        if (current == item) {
                                            finish(item, view, parent);
                                        }
                                    }
                                })
                                .start();
                    }
                })
                .start();
    }

    private void finish(DanMuAnimItem item, View view, RelativeLayout parent) {
        view.animate().setListener(null);
        view.setVisibility(View.GONE);
        current = null;
        currentView = null;
        onTipHidden(item);
        DanMuAnimItem next = pending.poll();
        if (next != null) {
            play(next, parent);
        }
    }

    private static void removeFromParent(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
    }
}
