/*
 * Decides whether the shared player may keep playing, based on which activities are still open.
 * Two class lists name the screens that need playback. pauseOrStopPlayback scans StateManager's
 * activity references and pauses or stops the PlayerHolder player only when no live activity of a
 * listed class remains. postDelayedPause schedules such a check four seconds later, and
 * cancelDelayedPause removes it. Both go through one shared runnable so the cancel finds the
 * posted task.
 */
package com.lorrenia.quasato.common.state

import android.app.Activity
import com.quasato.lorrenia.capturelib.capture.ui.CaptureActivity
import com.quasato.lorrenia.capturelib.pickbgm.PickBgmActivity
import com.quasato.lorrenia.capturelib.pickbgm.ui.BgmSearchActivity
import com.quasato.lorrenia.capturelib.recordingtrimmer.TrimmerRecordingActivity
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.mainthread.ThreadExecutor
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.detail.ExhibitActivity
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.playdetail.CollabListActivity
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.profile.ProfileActivity
import com.lorrenia.quasato.publish.SaveLocalPostActivity
import com.lorrenia.quasato.relationship.SpecialRelationShipActivity

object PlaybackActivityGuard {

    /**
     * Matching uses exact javaClass equality, so a subclass of a listed activity does not count.
     */
    private val playbackActivities = arrayListOf<Class<out Activity>>()
    private val collabActivities = arrayListOf<Class<out Activity>>()

    init {
        collabActivities.add(CollabListActivity::class.java)
        collabActivities.add(ExhibitActivity::class.java)
        collabActivities.add(SaveLocalPostActivity::class.java)


        playbackActivities.add(ContentActivity::class.java)
        playbackActivities.add(ProfileActivity::class.java)
        playbackActivities.add(PickBgmActivity::class.java)
        playbackActivities.add(CaptureActivity::class.java)
        playbackActivities.add(TrimmerRecordingActivity::class.java)
        playbackActivities.add(BgmSearchActivity::class.java)
        // This is a second ContentActivity class from a different package than the one added
        // above.
        playbackActivities.add(com.lorrenia.quasato.newdetail.ContentActivity::class.java)
        playbackActivities.add(MixRecordActivity::class.java)
        playbackActivities.add(SpecialRelationShipActivity::class.java)
    }

    /**
     * Adding a class twice is allowed. removeActivity drops only the first occurrence and never
     * touches collabActivities.
     */
    fun addActivity(clazz: Class<out Activity>) {
        playbackActivities.add(clazz)
    }

    fun removeActivity(clazz: Class<out Activity>) {
        playbackActivities.remove(clazz)
    }

    /**
     * 延迟 4 秒后检查，若没有需要播放的 Activity 则停止播放
     */
    fun postDelayedPause() {
        ThreadExecutor.executeDelayed(pauseRunnable, 4000L)
    }

    fun cancelDelayedPause() {
        ThreadExecutor.cancel(pauseRunnable)
    }

    /**
     * Cleared references, finishing activities and destroyed activities are skipped.
     */
    fun pauseOrStopPlayback(pause: Boolean) {
        var found = false
        StateManager.getInstance().activityRefs.forEach { ref ->
            ref.get()?.also { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (collabActivities.contains(activity.javaClass)
                            || playbackActivities.contains(activity.javaClass)
                    ) {
                        found = true
                        // return@forEach only moves on to the next reference rather than ending
                        // the scan. found stays true, so the outcome is the same.
                        return@forEach
                    }
                }
            }
        }
        // 没有找到需要播放录音的 Activity ，则暂停或者停止播放
        if (!found) {
            if (pause) {
                PlayerHolder.getPlayerInstance().pause()
            } else {
                PlayerHolder.getPlayerInstance().stop()
            }
        }
    }

    /**
     * The delayed check always stops playback and never only pauses it.
     */
    private object PausePlaybackRunnable : Runnable {
        override fun run() {
            pauseOrStopPlayback(false)
        }
    }

    /**
     * One fixed instance, so ThreadExecutor.cancel can match the runnable posted by
     * postDelayedPause.
     */
    private val pauseRunnable: Runnable = PausePlaybackRunnable
}
