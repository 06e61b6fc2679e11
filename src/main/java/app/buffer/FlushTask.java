/*
 * Marks the owner's timeout reached and flushes it, after which the owner's callbacks flush events
 * as soon as they arrive.
 */
package app.buffer;

import java.util.TimerTask;

final class FlushTask extends TimerTask {

    final BatchBuffer owner;

    FlushTask(BatchBuffer batchBuffer) {
        this.owner = batchBuffer;
    }

    @Override
    public final void run() {
        owner.timeoutReached = true;

        owner.flushPending();
    }
}
