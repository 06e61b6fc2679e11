package com.lorrenia.livelib.room.videocall

// Reports a caller whose timestamp is older than the timeout, then rechecks every second while running.
class TimeoutCheckTask(private val tracker: CallStateTracker) : Runnable {

    override fun run() {
        // Zero means no timeout. Each pass reports only the last expired caller found, so further
        // expired callers wait for later passes.
        var timeoutId = 0L
        for ((id, timestamp) in tracker.getTimestamps()) {
            if (System.currentTimeMillis() - timestamp > tracker.getTimeoutMillis()) {
                timeoutId = id;
            }
        }
        if (timeoutId != 0L) {
            // The listener is notified before the caller is removed.
            tracker.getListener()?.onTimeout(timeoutId)
            tracker.removeCaller(timeoutId)
        }
        if (tracker.isRunning()) {
            tracker.getHandler().postDelayed(tracker.getTimeoutCheckTask(), 1000)
        }
    }
}
