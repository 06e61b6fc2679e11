/*
 * Runs Task objects on a shared thread pool and holds back a task while another task with the same
 * tag is scheduled. enqueue() records named or tagged tasks in queue and schedules each one at
 * once unless its tag is already active; a held task waits in queue. When a tracked task finishes,
 * onFinished() removes it, takes the first waiting task with the same tag, shortens its delay to
 * what remains of its deadline and enqueues it. Every queue change runs under the TaskExecutor
 * class lock.
 */
package com.lorrenia.recorder.recorderlib.ui.view;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskExecutor {
    public static final Executor defaultExecutor;

    private static Executor executor;

    // 任务队列
    private static final List<Task> queue;

    // 标记当前正在运行的线程对应的标签
    private static final ThreadLocal<String> currentTag;

    static {
        AppMethodBeat.i(135392);
        // Scheduled pool with twice as many threads as processors, so 8 on a 4-core device. It
        // supports delays, which schedule() needs.
        defaultExecutor = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors());
        executor = defaultExecutor;
        queue = new ArrayList<>();
        currentTag = new ThreadLocal<>();
        AppMethodBeat.o(135392);
    }

    private TaskExecutor() {
    }

    /**
     * * Executes the runnable asynchronously.
     *
     * @param runnable job to be executed
     * @param delay    milliseconds to delay execution
     */
    private static Future<?> schedule(Runnable runnable, long delay) {
        AppMethodBeat.i(135361);
        Future<?> future = null;
        // A positive delay needs a ScheduledExecutorService. Otherwise the task runs at once, and
        // a plain Executor gives no Future, so null is returned.
        if (delay > 0) {
            if (executor instanceof ScheduledExecutorService) {
                future = ((ScheduledExecutorService) executor).schedule(
                        runnable, delay, TimeUnit.MILLISECONDS);
            } else {
                IllegalArgumentException exception = new IllegalArgumentException("The executor set does not support scheduling");
                AppMethodBeat.o(135361);
                throw exception;
            }
        } else {
            if (executor instanceof ExecutorService) {
                future = ((ExecutorService) executor).submit(runnable);
            } else {
                executor.execute(runnable);
            }
        }
        AppMethodBeat.o(135361);
        return future;
    }

    public static synchronized void enqueue(Task task) {
        AppMethodBeat.i(135365);
        Future<?> future = null;
        // A task with neither name nor tag is never tracked. Only a task that has not started yet
        // is recorded, and it is recorded before it is handed to the executor.
        if (task.name != null || task.tag != null) {
            if (!task.started.get()) {
                queue.add(task);
            }
        }

        // A held task stays unscheduled with a null future until an earlier same-tag task
        // finishes. If scheduling throws, the task is dropped from queue before the exception
        // propagates.
        if (task.tag == null || !isTagActive(task.tag)) {
            task.scheduled = true;
            try {
                future = schedule(task, task.delay);
            } catch (RuntimeException e) {
                queue.remove(task);
                throw e;
            }
        }
        task.future = future;
        AppMethodBeat.o(135365);
    }

    private static boolean isTagActive(String tag) {
        AppMethodBeat.i(135372);
        for (Task t : queue) {
            // Only tasks already handed to the executor count. The task that enqueue() has just
            // added is not yet scheduled, so it does not block itself.
            if (t.scheduled && tag.equals(t.tag)) {
                AppMethodBeat.o(135372);
                return true;
            }
        }
        AppMethodBeat.o(135372);
        return false;
    }

    private static Task takeByTag(String tag) {
        AppMethodBeat.i(135377);
        int size = queue.size();
        for (int i = 0; i < size; i++) {
            // Returns the earliest matching entry, so the held tasks of one tag run in the order
            // they were enqueued.
            if (tag.equals(queue.get(i).tag)) {
                Task task = queue.remove(i);
                AppMethodBeat.o(135377);
                return task;
            }
        }
        AppMethodBeat.o(135377);
        return null;
    }

    public static abstract class Task implements Runnable {
        private Future<?> future;
        private AtomicBoolean started = new AtomicBoolean();
        private String name;
        private String tag;
        private long deadline;
        private long delay;
        private boolean scheduled;

        /**
         * * Create a Task.
         * * If the task has both name and tag be null, it is not kept in the queue.
         *
         * @param name 当前任务的名字
         * @param delay 延迟指定的时间才执行，单位毫秒
         * @param tag 当前任务的标签。
         *     <br>如果指定了标签，则后续添加的其他同样标签的任务会被延后执行。
         *     <br>被延后执行的任务，执行的延时会被重新计算。
         */
        public Task(String name, long delay, String tag) {
            // Empty strings count as absent, so a name or tag of "" behaves like null. A delay of
            // zero or less leaves both delay and deadline at 0.
            if (!"".equals(name)) {
                this.name = name;
            }
            if (delay > 0) {
                this.delay = delay;
                this.deadline = System.currentTimeMillis() + delay;
            }
            if (!"".equals(tag)) {
                this.tag = tag;
            }
        }

        private void onFinished() {
            // Untracked tasks return here. Their tag is null, so currentTag already holds null and
            // needs no clearing.
            if (name == null && tag == null) {
                return;
            }

            // 清除tag标记
            currentTag.set(null);

            synchronized (TaskExecutor.class) {
                queue.remove(this);

                if (tag != null) {
                    Task task = takeByTag(tag);
                    if (task != null) {
                        // Example: a task enqueued at 1000 ms with delay 300 has deadline 1300. If
                        // the blocking task ends at 1200, the new delay is 100; if it ends at
                        // 1500, the delay is 0 and the task is submitted right away. Tasks without
                        // a delay skip this step.
                        if (task.delay != 0) {
                            task.delay = Math.max(0, task.deadline - System.currentTimeMillis());
                        }
                        enqueue(task);
                    }
                }
            }
        }

        @Override
        public void run() {
            // The body runs at most once per Task object, and a repeated run() returns without
            // calling onFinished().
            if (started.getAndSet(true)) {
                return;
            }
            try {
                // currentTag holds this task's tag on the worker thread while execute() runs, and
                // onFinished() clears it.
                currentTag.set(tag);
                execute();
            } finally {
                onFinished();
            }
        }

        /**
         * * 执行实际任务。
         */
        public abstract void execute();
    }

}
