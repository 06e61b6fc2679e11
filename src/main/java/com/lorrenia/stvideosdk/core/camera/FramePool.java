/*
 * Recycles LiveEvent frames, three created at construction, between an idle queue, a detection
 * queue and a render queue, tagging each frame's state as it moves. A producer calls acquire, the
 * detection side takes the newest pending frame with takeDetected and passes it on with
 * queueForRender, and frames return to idle through release, cancelRender or flush. Every method
 * locks the pool, so queue moves and state changes stay consistent across threads.
 */
package com.lorrenia.stvideosdk.core.camera;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.common.LiveEvent;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 帧管理池，维护三个队列：
 *   idleFrames：空闲帧队列。
 *   detectFrames：待检测帧队列。
 *   renderFrames：待渲染帧队列。
 */
public class FramePool {

    private final Deque<LiveEvent> idleFrames;
    private final Deque<LiveEvent> detectFrames;
    private final Deque<LiveEvent> renderFrames;

    public FramePool() {
        AppMethodBeat.i(97428);
        this.idleFrames = new ArrayDeque<>();
        this.detectFrames = new ArrayDeque<>();
        this.renderFrames = new ArrayDeque<>();
        for (int i = 0; i < 3; i++) {
            // Going through release marks each new frame FREE and puts it in the idle queue.
            release(new LiveEvent(this));
        }
        AppMethodBeat.o(97428);
    }

    public synchronized LiveEvent acquire() {
        /**
         * 取可用的Frame
         */
        AppMethodBeat.i(97429);
        LiveEvent frame = null;
        // Returns null when no frame is idle; callers must handle that.
        if (!idleFrames.isEmpty()) {
            frame = idleFrames.poll();
            if (frame != null) {
                frame.state = LiveEvent.State.PENDING_DETECT;
                detectFrames.add(frame);
            }
        }
        AppMethodBeat.o(97429);
        return frame;
    }

    public synchronized void release(LiveEvent frame) {
        /**
         * 释放一个Frame
         */
        AppMethodBeat.i(97431);
        frame.state = LiveEvent.State.FREE;
        // The contains check keeps a frame from appearing twice in the idle queue when it is
        // released more than once.
        if (!idleFrames.contains(frame)) {
            this.idleFrames.add(frame);
        }
        AppMethodBeat.o(97431);
    }

    public synchronized LiveEvent takeDetected() {
        AppMethodBeat.i(97433);
        // Only the newest pending frame is handed out: with A, B, C queued, A and B are released
        // to idle and C is returned; an empty queue returns null.
        while (detectFrames.size() > 1) {
            LiveEvent skip = detectFrames.poll();
            release(skip);
        }
        LiveEvent frame = detectFrames.poll();
        AppMethodBeat.o(97433);
        return frame;
    }

    public synchronized void queueForRender(LiveEvent frame) {
        AppMethodBeat.i(97436);
        frame.state = LiveEvent.State.PENDING_RENDER;
        // takeDetected has already removed the frame from the detection queue; this only adds it
        // to the render queue, once.
        if (!renderFrames.contains(frame)) {
            renderFrames.add(frame);
        }
        AppMethodBeat.o(97436);
    }

    public synchronized void cancelRender(LiveEvent frame) {
        AppMethodBeat.i(97437);
        renderFrames.remove(frame);
        release(frame);
        AppMethodBeat.o(97437);
    }

    public synchronized void flush() {
        /**
         * 清空帧池中所有帧到空闲队列。
         */
        AppMethodBeat.i(97445);
        LiveEvent frame;
        while ((frame = detectFrames.poll()) != null) {
            release(frame);
        }
        while ((frame = renderFrames.poll()) != null) {
            release(frame);
        }

        synchronized (this) {
            /**
             * 重置空闲队列中的全部Frame。
             */
            for (LiveEvent f : idleFrames) {
                // Each idle frame is reset after both busy queues have been emptied, so all frames
                // end up free and cleared.
                f.reset();
            }
        }
        AppMethodBeat.o(97445);
    }

}
