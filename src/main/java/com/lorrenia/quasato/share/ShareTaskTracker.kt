/*
 * Runs a share follow-up later, when the activity that queued it next resumes. Callers queue a
 * task with putTask. The object's init, which runs on first access, registers lifecycle callbacks
 * on App.INSTANCE. On each resume these look up a task by the activity's hashCode, act on its
 * taskType, and remove it, so each queued task runs once. For type 1, ShareResultSubscriber holds
 * the activity weakly and posts a ShareRecordingResultEvent only while the activity is still
 * usable. One task is kept per activity, and putting a new one replaces the older one.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.quasato.liveinterfacelib.extra.LiveSlot
import com.lorrenia.quasato.share.model.ShareRecordingResultEvent
import com.lorrenia.quasato.share.model.ShareRecordingResultModel
import com.lorrenia.quasato.share.model.ShareSubscriberTaskModel
import java.lang.ref.WeakReference

object ShareTaskTracker {

    // Pending tasks keyed by the activity's hash code; a task runs when its activity resumes.
    private val taskMap = ArrayMap<Int, ShareSubscriberTaskModel>()

    /**
     * If the activity is already resumed, the task waits for its next resume.
     */
    fun putTask(activity: Activity, task: ShareSubscriberTaskModel) {
        taskMap.put(activity.hashCode(), task)
    }

    /**
     * Cancels a queued task; it is also called after each dispatch.
     */
    fun removeTask(activity: Activity) {
        taskMap.remove(activity.hashCode())
    }

    private val activityCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityResumed(activity: Activity) {
            val model = taskMap[activity.hashCode()] ?: return
            // Types 0 to 4 pick the action; any other value does nothing, but the task is still
            // removed below.
            when (model.taskType) {
                // Type 0 sends no request; it posts LiveSlot with the activity's hash code and
                // typeId.
                0 -> EventBusHolder.getRxEventBus().post(LiveSlot(activity.hashCode(), model.typeId))
                1 -> ShareHelper2.reportShareChannel2(model.id, model.typeId)
                        .subscribe(ShareResultSubscriber(WeakReference<Activity>(activity)))
                2 -> ShareHelper2.notifyShare(model.id, model.typeId)
                3 -> ShareHelper2.reportShareWithTarget(model.id, model.typeId, model.smType)
                // A null id is sent as 0L for type 4.
                4 -> ShareHelper2.reportShareStatus(model.id?.toLong() ?: 0L, model.typeId)
            }
            // Removed after dispatch, so a later resume of the same activity does not repeat it.
            removeTask(activity)
        }
    }

    init {
        App.INSTANCE.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    /**
     * Finishing and errors are ignored; only data leads to an event.
     */
    private class ShareResultSubscriber constructor(activityWeak: WeakReference<Activity>) : ApiSubscriber<ShareRecordingResultModel?>() {
        /**
         * Held weakly so a report still running does not keep the activity alive.
         */
        private val activityRef: WeakReference<Activity>
        override fun onData(shareRecordingResultModel: ShareRecordingResultModel?) {
            postResultEvent(shareRecordingResultModel)
        }

        override fun onFinished() {}
        override fun onNetworkError(tr: Throwable) {}
        override fun onServerError(errorCode: Int, errorMessage: String?) {}
        private fun postResultEvent(shareRecordingResultModel: ShareRecordingResultModel?) {
            val activity = activityRef.get() ?: return
            // Drops the result if the activity is gone, is finishing or destroyed, or is not an
            // AppCompatActivity.
            if (activity !is AppCompatActivity || ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                return
            }
            val fm = (activity as AppCompatActivity).supportFragmentManager
            if (fm.isDestroyed) {
                return
            }
            // needUpdate and recordingId are null when the model is null; the hash code is the
            // same key used in taskMap.
            val event = ShareRecordingResultEvent(shareRecordingResultModel?.needUpdate, shareRecordingResultModel?.recordingId,
                    activity.hashCode())
            EventBusHolder.getRxEventBus().post(event)
        }

        init {
            activityRef = activityWeak
        }
    }
}
