/*
 * Tracks whether the app is in the foreground by listening to activity pause and resume events,
 * and tells registered listeners when that state changes. `init` must run once before
 * `getInstance` works, and it registers the single instance with the Application. A pause only
 * schedules a background check for one second later; a resume in that window cancels it. A resume
 * after a background period restarts the foreground clock and fires `onForeground`. The current
 * page name is taken from the resumed activity and can be read through `getCurrentPageName`.
 */
package com.lorrenia.quasato.diagnostics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.locker.ui.LockScreenActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackgroundMusicController implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked locking in `init` publishes a fully built instance to threads
     * calling `getInstance`.
     */
    private static volatile BackgroundMusicController instance;
    private String currentPageName;
    /**
     * Starts false, so the first non-ignored resume counts as coming from the background and fires
     * `onForeground`.
     */
    private boolean isInForeground;
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * controller; `init` must therefore run on a thread with a looper, normally the main thread.
     */
    private Handler handler = new Handler();
    /**
     * A copy-on-write list lets a listener add or remove listeners while being notified without a
     * ConcurrentModificationException.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds at most one posted background check; each pause replaces it and each non-ignored
     * resume removes it.
     */
    private Runnable pendingBackgroundTask = null;
    /**
     * Set by every pause and resume, including those of ignored activities, so the delayed check
     * can tell whether anything resumed in the meantime.
     */
    private boolean paused = true;
    public static final String TAG = BackgroundMusicController.class.getName();
    /**
     * Taken from `CommonUtils.getCurrentTimeSeconds` only on a background-to-foreground
     * transition, so it marks the start of the whole foreground period.
     */
    private long foregroundStartTime;
    /**
     * Matched by exact class name, so a subclass of an ignored activity is still tracked.
     */
    public static final String[] IGNORED_ACTIVITY_NAMES = {LockScreenActivity.class.getName()};

    /**
     * `onBackground` receives the start of the foreground period that ended and the moment the
     * background was detected.
     */
    public interface ForegroundListener {
        void onBackground(long foregroundTime, long backgroundTime);

        void onForeground(long foregroundTime);
    }

    /**
     * Only pause and resume matter here; the other lifecycle callbacks do nothing.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    public BackgroundMusicController() {
        AppMethodBeat.i(61035);
        this.isInForeground = false;
        AppMethodBeat.o(61035);
    }

    /**
     * Throws IllegalStateException until `init` has created the instance.
     */
    public static BackgroundMusicController getInstance() {
        AppMethodBeat.i(61041);
        if (instance == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
            AppMethodBeat.o(61041);
            throw illegalStateException;
        }
        BackgroundMusicController backgroundMusicController = instance;
        AppMethodBeat.o(61041);
        return backgroundMusicController;
    }

    /**
     * Creates and registers the instance inside the lock at most once, so repeated calls never
     * register duplicate callbacks. After the first call the application argument is ignored.
     */
    public static BackgroundMusicController init(Application application) {
        AppMethodBeat.i(61037);
        if (instance == null) {
            synchronized (BackgroundMusicController.class) {
                try {
                    if (instance == null) {
                        instance = new BackgroundMusicController();
                        application.registerActivityLifecycleCallbacks(instance);
                    }
                } catch (Throwable th) {
                    AppMethodBeat.o(61037);
                    throw th;
                }
            }
        }
        BackgroundMusicController backgroundMusicController = instance;
        AppMethodBeat.o(61037);
        return backgroundMusicController;
    }

    private boolean isIgnoredActivity(Activity activity) {
        AppMethodBeat.i(61050);
        for (String ignoredName : IGNORED_ACTIVITY_NAMES) {
            if (activity.getClass().getName().equals(ignoredName)) {
                AppMethodBeat.o(61050);
                return true;
            }
        }
        AppMethodBeat.o(61050);
        return false;
    }

    public void addListener(ForegroundListener listener) {
        AppMethodBeat.i(61047);
        this.listeners.add(listener);
        AppMethodBeat.o(61047);
    }

    /**
     * Returns "other" when no name is set, for example before any resume, and "background" after
     * the delayed check has fired.
     */
    public String getCurrentPageName() {
        AppMethodBeat.i(61049);
        String pageName = !TextUtils.isEmpty(this.currentPageName) ? this.currentPageName : "other";
        AppMethodBeat.o(61049);
        return pageName;
    }

    public void removeListener(ForegroundListener listener) {
        AppMethodBeat.i(61048);
        this.listeners.remove(listener);
        AppMethodBeat.o(61048);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        AppMethodBeat.i(61057);
        // Set before the ignore check. Example: activity A is resumed, then the lock screen opens.
        // A's pause posts the check, and the lock screen's resume clears `paused` without
        // cancelling the check. When the check runs, `paused` is false, so no background event
        // fires.
        this.paused = true;
        if (isIgnoredActivity(activity)) {
            AppMethodBeat.o(61057);
            return;
        }
        // Removing the earlier check keeps only the latest pause's check pending.
        if (this.pendingBackgroundTask != null) {
            this.handler.removeCallbacks(this.pendingBackgroundTask);
        }
        // The app only counts as backgrounded if no activity resumes within a second.
        this.pendingBackgroundTask = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AppMethodBeat.i(61031);
                // `isInForeground` stops a second background event, and `paused` being false means
                // some activity resumed after the pause.
                if (BackgroundMusicController.this.isInForeground && BackgroundMusicController.this.paused) {
                    BackgroundMusicController.this.currentPageName = "background";
                    long backgroundStartTime = CommonUtils.getCurrentTimeSeconds();
                    BackgroundMusicController.this.isInForeground = false;
                    for (ForegroundListener listener : BackgroundMusicController.this.listeners) {
                        // Each listener is wrapped on its own, so one throwing listener is only
                        // logged and the rest are still notified.
                        try {
                            listener.onBackground(BackgroundMusicController.this.foregroundStartTime, backgroundStartTime);
                        } catch (Exception e) {
                            Log.e(BackgroundMusicController.TAG, "Listener threw exception!", e);
                        }
                    }
                }
                AppMethodBeat.o(61031);
            }
        };
        this.handler.postDelayed(this.pendingBackgroundTask, 1000L);
        AppMethodBeat.o(61057);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        AppMethodBeat.i(61055);
        // Cleared before the ignore check, so an ignored activity's resume still keeps a pending
        // check from firing.
        this.paused = false;
        if (isIgnoredActivity(activity)) {
            AppMethodBeat.o(61055);
            return;
        }
        // Read before `isInForeground` is set, so it records whether this resume ends a background
        // period.
        boolean wasInBackground = !this.isInForeground;
        this.isInForeground = true;
        // Cancels a pending check. Example: A pauses and B resumes 300 ms later, so no background
        // event fires.
        if (this.pendingBackgroundTask != null) {
            this.handler.removeCallbacks(this.pendingBackgroundTask);
        }
        // Activities that do not provide a page source, or that provide an empty name, are
        // reported as "other".
        if (activity instanceof PageSourceProvider) {
            this.currentPageName = ((PageSourceProvider) activity).getCurrentPageName();
            if (TextUtils.isEmpty(this.currentPageName)) {
                this.currentPageName = "other";
            }
        } else {
            this.currentPageName = "other";
        }
        // Fires only on a transition, so moving between activities in the foreground does not
        // reset the start time or notify listeners.
        if (wasInBackground) {
            this.foregroundStartTime = CommonUtils.getCurrentTimeSeconds();
            for (ForegroundListener l : this.listeners) {
                try {
                    l.onForeground(this.foregroundStartTime);
                } catch (Exception e) {
                    Log.e(TAG, "Listener threw exception!", e);
                }
            }
        }
        AppMethodBeat.o(61055);
    }
}
