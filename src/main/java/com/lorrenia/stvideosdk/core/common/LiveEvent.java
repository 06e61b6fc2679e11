package com.lorrenia.stvideosdk.core.common;

import com.lorrenia.stvideosdk.core.camera.FramePool;
import com.lorrenia.stvideosdk.core.model.FrameData;

/**
 * A frame of the FramePool: FrameData plus the queue it is in. release() gives it back to its
 * pool.
 */
public class LiveEvent extends FrameData {

    public enum State {
        FREE, PENDING_DETECT, PENDING_RENDER
    }

    public State state = State.FREE;
    private final FramePool pool;

    public LiveEvent(FramePool pool) {
        this.pool = pool;
    }

    @Override
    public void release() {
        pool.release(this);
    }

    @Override
    public void recycle() {
        super.recycle();
        pool.release(this);
    }
}
