/*
 * Runnable handing its thread to TrackUploader's endless upload loop, started from TrackUploader's
 * constructor.
 */
package com.lorrenia.common.device;

public final class TrackTask implements Runnable {
    public final TrackUploader tracker;

    public TrackTask(TrackUploader tracker) {
        super();
        this.tracker = tracker;
    }

    public final void run() {
        this.tracker.runUploadLoop();
    }
}
