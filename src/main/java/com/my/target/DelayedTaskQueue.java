/*
 * Runs registered Runnables repeatedly on the main thread at a fixed interval while any remain
 * registered. add posts the first flush when the map goes from empty to non-empty, flush runs
 * every task and posts itself again, and remove cancels the pending flush once the map is empty.
 */
package com.my.target;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashSet;
import java.util.WeakHashMap;

public class DelayedTaskQueue {

    @NonNull
    public static final DelayedTaskQueue instance;
    @NonNull
    private final WeakHashMap<Runnable, Boolean> tasks;
    @NonNull
    private static final Handler handler;

    private final int delayMillis;
    @NonNull
    private final Runnable flushTask;

    static {
        AppMethodBeat.i(19256);
        instance = new DelayedTaskQueue(1000);
        handler = new Handler(Looper.getMainLooper());
        AppMethodBeat.o(19256);
    }

    private DelayedTaskQueue(final int delayMillis) {
        AppMethodBeat.i(19232);
        this.tasks = new WeakHashMap<>();
        this.flushTask = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(20425);
                flush();
                AppMethodBeat.o(20425);
            }
        };
        this.delayMillis = delayMillis;
        AppMethodBeat.o(19232);
    }

    @NonNull
    public static final DelayedTaskQueue create(final int delayMillis) {
        AppMethodBeat.i(19229);
        final DelayedTaskQueue delayedTaskQueue = new DelayedTaskQueue(delayMillis);
        AppMethodBeat.o(19229);
        return delayedTaskQueue;
    }

    // Runs every registered task and reschedules itself while tasks remain.
    private void flush() {
        AppMethodBeat.i(19249);
        synchronized (this) {
            // Iterates a copy so a task can add or remove itself during run; the lock is reentrant
            // on this thread.
            for (Runnable task : new HashSet<>(tasks.keySet())) {
                task.run();
            }

            if (tasks.keySet().size() > 0) {
                scheduleFlush();
            }
        }
        AppMethodBeat.o(19249);
    }

    private void scheduleFlush() {
        AppMethodBeat.i(19251);
        handler.postDelayed(flushTask, delayMillis);
        AppMethodBeat.o(19251);
    }

    @AnyThread
    public void add(@NonNull final Runnable task) {
        AppMethodBeat.i(19240);
        synchronized (this) {
            final int size = tasks.size();
            final Boolean prev = tasks.put(task, true);
            // Posts only for a new task into an empty map; e.g. adding A then B to the shared
            // instance posts once, and both run 1000 ms later.
            if (prev == null && size == 0) {
                scheduleFlush();
            }
        }
        AppMethodBeat.o(19240);
    }

    @AnyThread
    public void remove(@NonNull final Runnable task) {
        AppMethodBeat.i(19243);
        synchronized (this) {
            tasks.remove(task);
            // Cancels the pending flush only when the last task leaves; while others remain, the
            // cycle continues.
            if (tasks.size() == 0) {
                handler.removeCallbacks(flushTask);
            }
        }
        AppMethodBeat.o(19243);
    }
}
