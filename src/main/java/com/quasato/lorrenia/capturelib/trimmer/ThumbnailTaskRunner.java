package com.quasato.lorrenia.capturelib.trimmer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs thumbnail work off the main thread. Tasks with the same non-empty serial run one after
 * another in the order given; a delay (ms) postpones a task's start.
 */
public final class ThumbnailTaskRunner {

    private static final ExecutorService EXECUTOR =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors() / 2));
    private static final Handler DELAY_HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, ArrayDeque<ThumbnailTask>> SERIAL_QUEUES = new HashMap<>();

    private ThumbnailTaskRunner() {
    }

    public static void execute(final ThumbnailTask task) {
        if (task.delay > 0) {
            DELAY_HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    submit(task);
                }
            }, task.delay);
        } else {
            submit(task);
        }
    }

    private static void submit(ThumbnailTask task) {
        if (task.serial == null || task.serial.isEmpty()) {
            EXECUTOR.execute(task);
            return;
        }
        synchronized (SERIAL_QUEUES) {
            ArrayDeque<ThumbnailTask> queue = SERIAL_QUEUES.get(task.serial);
            if (queue != null) {
                queue.add(task);
                return;
            }
            SERIAL_QUEUES.put(task.serial, new ArrayDeque<ThumbnailTask>());
        }
        EXECUTOR.execute(task);
    }

    private static void next(String serial) {
        if (serial == null || serial.isEmpty()) {
            return;
        }
        ThumbnailTask following;
        synchronized (SERIAL_QUEUES) {
            ArrayDeque<ThumbnailTask> queue = SERIAL_QUEUES.get(serial);
            following = queue == null ? null : queue.poll();
            if (following == null) {
                SERIAL_QUEUES.remove(serial);
            }
        }
        if (following != null) {
            EXECUTOR.execute(following);
        }
    }

    /**
     * One piece of work. Subclasses override execute, or onExecute, which execute calls.
     */
    public abstract static class ThumbnailTask implements Runnable {
        final String id;
        final long delay;
        final String serial;

        public ThumbnailTask(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
            this.serial = serial;
        }

        public void execute() {
            onExecute();
        }

        public void onExecute() {
        }

        @Override
        public final void run() {
            try {
                execute();
            } finally {
                next(serial);
            }
        }
    }
}
