/*
 * Runs Task2 instances on its own thread pool and tracks each under an increasing key until it
 * finishes or is cancelled. execute first registers the task, wrapping any caller listener so that
 * state changes remove the map entry, then hands the task to the pool. When a task reports RUNNING
 * after the Context has been collected, every tracked task is cancelled. putTask and cancelAll
 * hold this object's lock while they touch the map.
 */
package com.mbridge.msdk.foundation.same.task;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    ThreadPoolExecutor executor;
    /**
     * Keyed by the value of nextKey at registration; entries leave on CANCEL, FINISH or cancelAll.
     */
    HashMap<Long, Task2> tasks;
    /**
     * Held weakly so the executor does not keep the Context alive; a cleared reference is the
     * signal to cancel all tasks.
     */
    WeakReference<Context> context;
    private long nextKey;

    public TaskExecutor(Context context) {
        AppMethodBeat.i(13857);
        // No core threads and a SynchronousQueue: each task goes to an idle or new thread with no
        // upper limit, and idle threads end after 15 seconds.
        this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15L, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadPoolExecutor.DiscardPolicy());
        this.executor.allowCoreThreadTimeOut(true);
        this.tasks = new HashMap();
        this.context = new WeakReference(context);
        AppMethodBeat.o(13857);
    }

    public TaskExecutor(Context context, int maxThread) {
        AppMethodBeat.i(13854);
        if (maxThread == 0) {
            this.executor = new ThreadPoolExecutor(1, 5, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadPoolExecutor.DiscardPolicy());
        } else {
            // Because the LinkedBlockingDeque has no bound, extra tasks queue and the pool never
            // grows past its core size, e.g. maxThread 3 gives 3 working threads despite a ceiling
            // of 7. A negative maxThread makes ThreadPoolExecutor throw IllegalArgumentException.
            int maxPool = (maxThread * 2) + 1;
            this.executor = new ThreadPoolExecutor(maxThread, maxPool, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadPoolExecutor.DiscardPolicy());
        }
        this.executor.allowCoreThreadTimeOut(true);
        this.tasks = new HashMap();
        this.context = new WeakReference(context);
        AppMethodBeat.o(13854);
    }

    private synchronized void putTask(Task2 task, final Task2.Listener listener) {
        AppMethodBeat.i(13859);
        // Post-increment, so the first task gets key 0.
        final Long key = Long.valueOf(this.nextKey++);
        this.tasks.put(key, task);
        // Replaces any listener the task already had; the caller's listener runs only after the
        // map has been updated.
        task.listener = new Task2.Listener() {
            @Override // com.mbridge.msdk.foundation.same.task.Task2.Listener
            public final void onStateChanged(Task2.State state) {
                AppMethodBeat.i(13850);
                if (state == Task2.State.CANCEL) {
                    TaskExecutor.this.tasks.remove(key);
                } else if (state == Task2.State.FINISH) {
                    TaskExecutor.this.tasks.remove(key);
                } else if (state == Task2.State.RUNNING && ((Context) TaskExecutor.this.context.get()) == null) {
                    TaskExecutor.this.cancelAll();
                }
                Task2.Listener listener2 = listener;
                if (listener2 != null) {
                    listener2.onStateChanged(state);
                }
                AppMethodBeat.o(13850);
            }
        };
        AppMethodBeat.o(13859);
    }

    public final synchronized void cancelAll() {
        AppMethodBeat.i(13861);
        try {
            // An exception from any cancel ends the loop and skips clear. It is swallowed, so
            // callers never see it.
            // A copy, since a cancelled task's listener removes its own entry from the map.
            for (Task2 task : new ArrayList<Task2>(this.tasks.values())) {
                task.cancel();
            }
            this.tasks.clear();
        } catch (Exception e) {
        }
        AppMethodBeat.o(13861);
    }

    public final void execute(Task2 task) {
        AppMethodBeat.i(13862);
        // The task is registered before submission so its listener already holds its key when the
        // first state change arrives.
        putTask(task, null);
        this.executor.execute(task);
        AppMethodBeat.o(13862);
    }

    public final void execute(Task2 task, Task2.Listener listener) {
        AppMethodBeat.i(13865);
        putTask(task, listener);
        this.executor.execute(task);
        AppMethodBeat.o(13865);
    }
}
