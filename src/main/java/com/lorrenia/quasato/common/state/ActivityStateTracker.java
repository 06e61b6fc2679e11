/*
 * Counts activity lifecycle callbacks to tell whether the app is in the foreground and when the
 * last activity is gone. The resume, pause, start and stop counts are static and only grow.
 * createdCount belongs to the instance and rises on create and falls on destroy.
 */
package com.lorrenia.quasato.common.state;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.Logger;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    private static int resumedCount;
    private static int pausedCount;
    private static int startedCount;
    private static int stoppedCount;
    private int createdCount = 0;

    /**
     * True while more resumes than pauses have been seen; for example, 3 resumes and 2 pauses
     * gives true.
     */
    public static boolean isForeground() {
        return resumedCount > pausedCount;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        createdCount++;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        pausedCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        stoppedCount++;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AppMethodBeat.i(56177);
        createdCount--;
        // Zero or less means every created activity has been destroyed, so exit is logged and
        // state 3 is loaded on the state manager.
        if (createdCount <= 0) {
            Logger.error("Appliction exit");
            StateManager.getInstance().loadState(3);
        }

        // Runs on every destroy, not only the last: playback is paused or stopped, and a pending
        // delayed pause is cancelled before a new one is posted.
        PlaybackActivityGuard.INSTANCE.pauseOrStopPlayback(true);
        PlaybackActivityGuard.INSTANCE.cancelDelayedPause();
        PlaybackActivityGuard.INSTANCE.postDelayedPause();
        AppMethodBeat.o(56177);
    }
}
