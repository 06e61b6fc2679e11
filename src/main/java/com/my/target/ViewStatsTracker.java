/*
 * Sends viewability stats for a view as a time value advances. updatePercent samples how much of a
 * weakly held view is on screen and passes that percent, the time and the view's context to
 * flushStats. flushStats decides which stats are due and sends them through StatsReporter. Instant
 * stats fire once when their time is reached and their percent condition holds. Duration stats
 * fire once the percent has stayed at or above their threshold for their duration. The stat lists
 * passed to the constructor are mutated in place as stats fire, and percent stays 0 until setView
 * supplies a live view.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ViewStatsTracker {

    /**
     * Instant stats; flushStats removes entries from the end of this list once their time is
     * reached.
     */
    @NonNull private final ArrayList<OvvStat> instantStats;

    /**
     * Duration stats; each stat's rating holds the time at which its percent threshold was last
     * entered, or -1 when the threshold is not met.
     */
    @NonNull private final ArrayList<MrcStat> durationStats;

    /**
     * Holds the last time value processed by updatePercent, not a percent; -1 lets a first call
     * with time 0 through, since the difference is exactly 1.
     */
    private float lastPercent = -1.f;

    @Nullable private WeakReference<View> viewWeakReference;

    protected ViewStatsTracker(@NonNull ArrayList<OvvStat> instantStats, @NonNull ArrayList<MrcStat> durationStats) {
        this.durationStats = durationStats;
        this.instantStats = instantStats;
    }

    public static ViewStatsTracker create(@NonNull StatCollection statHolder) {
        final ArrayList<OvvStat> instantStats = statHolder.getOvvStats();
        final ArrayList<MrcStat> durationStats = statHolder.getMrcStats();
        return new ViewStatsTracker(instantStats, durationStats);
    }


    protected void flushStats(double percent, float time, @Nullable Context context) {
        // Nothing is left to report, e.g. after destroy or once every stat has fired.
        if (instantStats.isEmpty() && durationStats.isEmpty()) {
            return;
        }

        // Without a context (the view is gone) nothing can be sent, so every running duration
        // window is reset and must start again.
        if (context == null) {
            for (MrcStat stat : durationStats) {
                stat.setRating(-1);
            }
            return;
        }

        final ArrayList<Stat> stats = new ArrayList<>();

        /*
         * 'Instant' stats are taken from the end of the list while their time has been reached
         * */
        while (true) {
            // The loop stops at the first tail stat not yet due, so list order decides which stats
            // are checked; a due stat is removed even when it does not match, so each one is
            // evaluated only once.
            if (!instantStats.isEmpty() && instantStats.get(instantStats.size() - 1).getTime() <= time) {
                final OvvStat stat = instantStats.remove(instantStats.size() - 1);
                final double percentValue = stat.getPercent();
                final boolean isViewableType = stat.isViewable();

                // Viewable stats need at least their percent visible, non-viewable ones need less;
                // e.g. with 60% visible a viewable 50% stat is sent and a non-viewable 50% stat is
                // dropped.
                if ((percentValue <= percent && isViewableType) || (percentValue > percent && !isViewableType)) {
                    stats.add(stat);
                }
            } else {
                break;
            }
        }

        /*
         * 'Duration' stats that don't match visible percent, are marked with 'rating' = -1 value
         * In that case, we should clear time, when we've entered required visible percent last time
         * During iteration stats, that match time/visible percent, are removed from stats list
         * */
        final Iterator<MrcStat> i = durationStats.iterator();

        while (i.hasNext()) {
            MrcStat stat = i.next();

            // Falling below the threshold resets the window, so the duration must be continuous.
            if (stat.getPercent() > percent) {
                stat.setRating(-1);
                continue;
            }

            // Example: duration 2 and rating set to 1 at time 1; at time 2 the elapsed 1 is too
            // short, at time 3 the elapsed 2 is enough and the stat is sent and removed.
            if (stat.getRating() >= 0 && time > stat.getRating()) {
                if (time - stat.getRating() >= stat.getDuration()) {
                    stats.add(stat);
                    i.remove();
                }
            } else {
                // Either no window is running or time is not after the stored start (e.g. time
                // moved back), so a new window starts now.
                stat.setRating(time);
            }
        }

        if (!stats.isEmpty()) {
            StatsReporter.sendStats(stats, context);
        }
    }

    /**
     * The stat lists are emptied too, so later flushStats calls return at once.
     */
    public void destroy() {
        if (viewWeakReference != null) {
            viewWeakReference.clear();
        }
        durationStats.clear();
        instantStats.clear();
        viewWeakReference = null;
    }

    public void updatePercent(float time) {
        // Sampling is skipped unless time moved by at least 1 from the last processed value, in
        // either direction.
        if (Math.abs(time - lastPercent) < 1.f) {
            return;
        }

        final WeakReference<View> listenerWeakReference = this.viewWeakReference;
        final View view = listenerWeakReference != null ? listenerWeakReference.get() : null;

        // With no view, percent stays 0 and context stays null, which makes flushStats only reset
        // the duration windows.
        double percent = 0;
        Context context = null;
        if (view != null) {
            percent = ViewabilityTracker.calculateVisiblePercent(view);
            context = view.getContext();
        }
        flushStats(percent, time, context);
        lastPercent = time;
    }

    public void setView(@Nullable View view) {
        // Clearing keeps the reference object, so get() returns null; a null view with no earlier
        // reference also produces a reference that returns null.
        if (view == null && this.viewWeakReference != null) {
            viewWeakReference.clear();
        } else {
            viewWeakReference = new WeakReference<>(view);
        }
    }

}
