/*
 * Runnable that runs an EventTracker's endless queue worker on whatever thread executes it.
 */
package com.jalbetec.util;

public final class TrackerRunnable implements Runnable {
    public final EventTracker tracker;

    public TrackerRunnable(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        this.tracker.runWorker();
    }
}
