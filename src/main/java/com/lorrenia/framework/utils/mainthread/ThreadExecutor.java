/*
 * Static entry point that sends Runnables either to the process-wide AsyncTask serial executor or
 * thread pool, or to one shared MainThreadExecutor created with the class, which also handles
 * delayed runs and cancellation.
 */
package com.lorrenia.framework.utils.mainthread;

import android.os.AsyncTask;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;

public class ThreadExecutor {
    private static final String TAG;

    private static final MainThreadExecutor dispatcher;

    static {
        AppMethodBeat.i(64993);
        TAG = ThreadExecutor.class.getSimpleName();
        dispatcher = new MainThreadExecutor();
        AppMethodBeat.o(64993);
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private ThreadExecutor() {
    }

    /**
     * Only reaches work given to the shared dispatcher; tasks sent to the AsyncTask executors
     * cannot be withdrawn here.
     */
    public static void cancel(Runnable runnable) {
        AppMethodBeat.i(64990);
        dispatcher.cancel(runnable);
        AppMethodBeat.o(64990);
    }

    /**
     * 在并行线程池中执行
     */
    public static void executeParallel(Runnable runnable) {
        AppMethodBeat.i(64974);
        executeTask(runnable, false);
        AppMethodBeat.o(64974);
    }

    public static void executeTask(Runnable runnable, boolean isSerial) {
        AppMethodBeat.i(64980);
        Logger.verboseTagged(TAG, "execute task serial: " + isSerial);
        // The serial executor is shared by every AsyncTask in the process, so a long task here
        // delays all others queued there.
        if (isSerial) {
            AsyncTask.SERIAL_EXECUTOR.execute(runnable);
        } else {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
        }
        AppMethodBeat.o(64980);
    }

    public static void executeQueued(Runnable action) {
        AppMethodBeat.i(64984);
        dispatcher.execute(action);
        AppMethodBeat.o(64984);
    }

    public static void executeDelayed(Runnable action, long delay) {
        AppMethodBeat.i(64988);
        dispatcher.executeDelayed(action, delay);
        AppMethodBeat.o(64988);
    }
}
