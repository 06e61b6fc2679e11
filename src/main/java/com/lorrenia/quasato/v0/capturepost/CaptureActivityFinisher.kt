/*
 * Finishes every live activity whose class is in a fixed list, walking the framework's activity
 * reference list and removing each finished entry from it.
 */
package com.lorrenia.quasato.v0.capturepost

import androidx.appcompat.app.AppCompatActivity
import com.quasato.lorrenia.capturelib.capture.ui.CaptureActivity
import com.quasato.lorrenia.capturelib.pickbgm.PickBgmActivity
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditActivity
import com.quasato.lorrenia.capturelib.previewandedit.ui.CapturePreviewActivity
import com.quasato.lorrenia.capturelib.trimmer.TrimmerActivity
import com.lorrenia.framework.state.StateManager
import com.lorrenia.photoalbum.MatisseActivity
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity

object CaptureActivityFinisher {
    /**
     * Matching is by exact class, because contains compares activity.javaClass, so a subclass of a
     * listed activity is not finished.
     */
    val captureActivities: ArrayList<Class<out AppCompatActivity>> = arrayListOf(
        MatisseActivity::class.java,
        PickBgmActivity::class.java,
        CaptureActivity::class.java,
        CapturePreviewActivity::class.java,
        CaptureEditActivity::class.java,
        MixRecordActivity::class.java,
        TrimmerActivity::class.java
    )

    @JvmStatic
    fun finishCaptureActivities() {
        // Walking with an explicit iterator lets the matched entry be removed through
        // iterator.remove() during the walk.
        val iterator = StateManager.getInstance().activityRefs.iterator()
        while (iterator.hasNext()) {
            // get() gives null once the referenced activity has been collected, and such entries
            // are skipped and left in the list.
            val activity = iterator.next().get()
            if (activity != null && captureActivities.contains<Class<*>>(activity.javaClass)) {
                activity.finish()
                iterator.remove()
            }
        }
    }
}
