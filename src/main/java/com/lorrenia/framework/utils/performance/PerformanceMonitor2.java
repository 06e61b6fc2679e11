package com.lorrenia.framework.utils.performance;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Watches fragments whose views or selves were destroyed, while switched on (the leak check in the
 * developer settings), to tell which ones are still held in memory afterwards.
 */
public class PerformanceMonitor2 {

    private static final PerformanceMonitor2 INSTANCE = new PerformanceMonitor2();

    private final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    private final List<Watched> watched = new ArrayList<>();
    private volatile boolean monitorEnabled;

    public static PerformanceMonitor2 getInstance() {
        return INSTANCE;
    }

    public void setMonitorEnabled(boolean enabled) {
        monitorEnabled = enabled;
        if (!enabled) {
            synchronized (watched) {
                watched.clear();
            }
        }
    }

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    /** A fragment's view was destroyed; the fragment itself may stay. */
    public void onViewDestroyed(Object owner, String tag) {
        watch(owner, tag + ":view");
    }

    /** The object is gone for good and should be collected soon. */
    public void unregister(Object owner, String tag) {
        watch(owner, tag);
    }

    /** Tags of watched objects that have not been collected yet. */
    public List<String> getRetained() {
        List<String> retained = new ArrayList<>();
        synchronized (watched) {
            removeCollected();
            for (Watched item : watched) {
                retained.add(item.tag);
            }
        }
        return retained;
    }

    private void watch(Object owner, String tag) {
        if (!monitorEnabled || owner == null) {
            return;
        }
        synchronized (watched) {
            removeCollected();
            watched.add(new Watched(owner, owner.getClass().getName() + "/" + tag, queue));
        }
    }

    private void removeCollected() {
        while (queue.poll() != null) {
            // drained; cleared references are removed below
        }
        Iterator<Watched> iterator = watched.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == null) {
                iterator.remove();
            }
        }
    }

    private static final class Watched extends WeakReference<Object> {
        final String tag;

        Watched(Object referent, String tag, ReferenceQueue<Object> queue) {
            super(referent, queue);
            this.tag = tag;
        }
    }
}
