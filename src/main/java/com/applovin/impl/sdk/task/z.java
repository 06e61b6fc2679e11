/*
 * Wraps a Runnable as a task. The two-argument constructor passes false for the flag, and run()
 * only calls the Runnable inside Matrix trace markers.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.n_2;
import com.tencent.matrix.trace.core.AppMethodBeat;

// Task that only runs the given Runnable.
public class z extends a {
    private final Runnable g;

    public z(n_2 sdk, Runnable runnable) {
        this(sdk, false, runnable);
    }

    public z(n_2 sdk, boolean flag, Runnable runnable) {
        super("TaskRunnable", sdk, flag);
        this.g = runnable;
    }

    @Override
    public void run() {
        AppMethodBeat.i(68017);
        this.g.run();
        AppMethodBeat.o(68017);
    }
}
