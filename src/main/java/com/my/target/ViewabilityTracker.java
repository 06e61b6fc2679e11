/*
 * Decides when a view counts as shown and sends the matching stats. startTracking sends "render"
 * stats once, checks visibility at once and then schedules checkVisibility on a DelayedTaskQueue.
 * Each check computes the visible percent, notifies the listener when visibility flips, and times
 * how long the view stays at or above the minimum percent. When that span reaches the minimum
 * duration, it sends "show" stats and calls onImpression. When finishOnImpression is set, the
 * impression also stops tracking for good. calculateVisiblePercent is static and is also used by
 * ViewStatsTracker.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class ViewabilityTracker {

    /**
     * Minimum continuous visible time, in milliseconds, before an impression.
     */
    private final long minVisibleDurationMs;

    @NonNull private final StatCollection statHolder;

    @NonNull private final DelayedTaskQueue scheduler;

    /**
     * Threshold as a percentage from 0 to 100, compared against calculateVisiblePercent.
     */
    private final float minVisiblePercent;

    /**
     * 0 means no visible window is running; otherwise it is the wall-clock millisecond at which
     * the window began.
     */
    private long visibleStartTime = 0L;

    private final boolean finishOnImpression;

    private boolean visible = false;

    /**
     * Keeps startTracking from scheduling the check task twice.
     */
    private boolean tracking;

    /**
     * Never reset, so show stats and onImpression fire at most once per tracker.
     */
    private boolean impressionFired;

    /**
     * Render stats are sent at most once, on the first startTracking.
     */
    private boolean renderSent;

    @Nullable private WeakReference<View> viewRef;

    @Nullable private ViewabilityListener listener;

    /**
     * Task that will be executed to perform visibility check
     **/
    @NonNull private final TrackerTask checkTask = new TrackerTask();

    /**
     * Listener which will provide visibility changes info
     */
    public static abstract class ViewabilityListener {
        /**
         * Called only when the visible state flips during a check.
         */
        public void onVisibilityChanged(boolean visible) {
        }

        /**
         * Called right after the show stats are sent, at most once.
         */
        public void onImpression() {
        }
    }

    private ViewabilityTracker(@NonNull VolumeSettings volumeSettings, @NonNull StatCollection statHolder, boolean closeByImpression) {
        final float chunk = volumeSettings.getVolume();
        // The threshold fraction becomes a percentage, e.g. 0.5 gives 50; the minimum is converted
        // to milliseconds, e.g. 1.5 gives 1500.
        this.minVisiblePercent = volumeSettings.getThreshold() * 100;
        this.minVisibleDurationMs = (long) (volumeSettings.getMinVolume() * 1000);
        this.statHolder = statHolder;
        this.finishOnImpression = closeByImpression;
        // A chunk of exactly 1.0 shares the default queue; any other value gets its own queue
        // built from chunk * 1000, e.g. 0.25 gives 250.
        this.scheduler = (chunk == 1.0f) ? DelayedTaskQueue.DEFAULT_QUEUE : DelayedTaskQueue.create((int) (chunk * 1000));
    }

    private void setVisible(boolean visible) {
        // The listener is notified only on a real change, not on every check.
        if (this.visible != visible) {
            this.visible = visible;
            if (listener != null) {
                listener.onVisibilityChanged(visible);
            }
        }
    }

    public static ViewabilityTracker create(@NonNull VolumeSettings volumeSettings, @NonNull StatCollection statHolder) {
        return new ViewabilityTracker(volumeSettings, statHolder, true);
    }

    public static ViewabilityTracker create(@NonNull VolumeSettings volumeSettings, @NonNull StatCollection statHolder, boolean closeByImpression) {
        return new ViewabilityTracker(volumeSettings, statHolder, closeByImpression);
    }

    public static double calculateVisiblePercent(@Nullable View view) {
        if (view == null) {
            return 0.0;
        }

        // Hidden views, detached views and views with alpha below 0.5 count as not visible at all.
        if (view.getVisibility() != View.VISIBLE || view.getParent() == null || view.getAlpha() < .5f) {
            return 0.0;
        }

        final int viewWidth = view.getWidth();
        final int viewHeight = view.getHeight();
        if (viewHeight <= 0 || viewWidth <= 0) {
            return 0.0;
        }

        final Rect rect = new Rect();
        // false means no part of the view is on screen.
        if (!view.getGlobalVisibleRect(rect)) {
            return 0.0;
        }

        final int viewSquare = viewWidth * viewHeight;

        // Visible area divided by one percent of the full area; e.g. a 100x200 view with 100x50
        // visible gives 5000 / 200 = 25.0.
        return (double) (rect.width() * rect.height()) / (viewSquare / 100.0);
    }

    private void reportShow(@NonNull Context context) {
        StatsReporter.sendStats(statHolder.getStatsByType("show"), context);
        if (listener != null) {
            listener.onImpression();
        }
    }

    public void setListener(@Nullable ViewabilityListener listener) {
        this.listener = listener;
    }

    public void stopTracking() {
        // visible is reset directly, so the listener is not told about this change;
        // impressionFired and renderSent are kept.
        visible = false;
        tracking = false;
        scheduler.remove(checkTask);
        viewRef = null;
    }

    void checkVisibility() {
        WeakReference<View> viewRef = this.viewRef;
        View view = (viewRef != null ? viewRef.get() : null);

        if (view == null) {
            Logger.log("ViewabilityTracker: tracking view disappeared");
            stopTracking();
        } else {
            final double visiblePercent = calculateVisiblePercent(view);
            // Visibility is updated before the impression check, so the listener still gets
            // changes after an impression when tracking continues.
            setVisible(visiblePercent >= minVisiblePercent);

            if (impressionFired) {
                return;
            }

            if (visible) {
                long curTime = System.currentTimeMillis();
                // The window starts on the first visible check, and any hidden check resets it to
                // 0; e.g. with a 1000 ms minimum, visible checks at 0, 600 and 1200 ms fire on the
                // third.
                if (visibleStartTime == 0) {
                    visibleStartTime = curTime;
                }

                if (curTime - visibleStartTime >= minVisibleDurationMs) {
                    // Stopping first removes the check task, so no further check runs after the
                    // impression.
                    if (finishOnImpression) {
                        stopTracking();
                    }
                    impressionFired = true;
                    reportShow(view.getContext());
                }
            } else {
                visibleStartTime = 0;
            }
        }
    }

    public void startTracking(@NonNull View view) {
        // Once an impression has ended tracking, the tracker cannot be restarted.
        if (tracking || (impressionFired && finishOnImpression)) {
            return;
        }

        tracking = true;
        // A restart counts visible time from scratch.
        visibleStartTime = 0;
        viewRef = new WeakReference<>(view);

        if (!renderSent) {
            StatsReporter.sendStats(statHolder.getStatsByType("render"), view.getContext());
            renderSent = true;
        }

        // An immediate check lets an already visible view start its window without waiting for the
        // first tick; with a zero minimum duration the impression can fire here.
        checkVisibility();

        // If that check fired the impression and stopped tracking, the task is not scheduled.
        if (!(impressionFired && finishOnImpression)) {
            scheduler.add(checkTask);
        }
    }

    /**
     * Each run of this task from the queue performs one visibility check on the enclosing tracker.
     */
    class TrackerTask implements Runnable {
        private TrackerTask() {
        }

        @Override
        public void run() {
            checkVisibility();
        }
    }
}
