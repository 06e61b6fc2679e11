package com.lorrenia.quasato.diagnostics

import com.lorrenia.framework.state.StateManager
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lorrenia.framework.App
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells listeners when the app comes to the foreground (its first activity starts) and goes to the
 * background (its last started activity stops), with the times in seconds.
 */
class ForegroundTracker private constructor() : Application.ActivityLifecycleCallbacks {

    interface ForegroundListener {
        fun onForeground(startTimeSec: Long)

        fun onBackground(startTimeSec: Long, endTimeSec: Long)
    }

    private val listeners = CopyOnWriteArrayList<ForegroundListener>()
    private var startedCount = 0
    private var foregroundSinceSec = 0L

    fun addListener(listener: ForegroundListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ForegroundListener) {
        listeners.remove(listener)
    }

    fun isForeground(): Boolean = startedCount > 0

    /** Name of the page now on screen, as StateManager tracks it (player logs; helper "record3"). */
    fun getCurrentPageName2(): String? = StateManager.getInstance().currentPage

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            foregroundSinceSec = System.currentTimeMillis() / 1000
            listeners.forEach { it.onForeground(foregroundSinceSec) }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount == 0) {
            return
        }
        startedCount--
        if (startedCount == 0) {
            val now = System.currentTimeMillis() / 1000
            listeners.forEach { it.onBackground(foregroundSinceSec, now) }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @Volatile
        private var instance: ForegroundTracker? = null

        /** The tracker, registered with the application on first use. */
        @JvmStatic
        fun getInstance(): ForegroundTracker {
            return instance ?: synchronized(this) {
                instance ?: ForegroundTracker().also { tracker ->
                    (App.INSTANCE as? Application)?.registerActivityLifecycleCallbacks(tracker)
                    instance = tracker
                }
            }
        }
    }
}
