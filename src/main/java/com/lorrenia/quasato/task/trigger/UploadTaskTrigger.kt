/*
 * Runs the level-up check one second after a publish succeeds. registerUploadListener adds a
 * shared listener to PublishTaskManager that posts a sticky UploadDoneEvent on success.
 * observeUploadSuccess subscribes to that event on the main thread, and its consumer then removes
 * both the listener and the sticky event and schedules LevelUpDialogHelper.checkLevelUp. Because
 * the listener is removed after the first success, registerUploadListener must be called again
 * before another upload can be tracked.
 */
package com.lorrenia.quasato.task.trigger

import android.app.Activity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.publish.upload.PublishState
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.user.level.LevelUpDialogHelper
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.Timer
import java.util.TimerTask

class UploadTaskTrigger {
    companion object {

        /**
         * The same instance is used for every add and remove call; the safe call makes a null
         * state count as not successful.
         */
        private val uploadListener = object : PublishTaskListener {
            override fun onStateChanged(taskId: Long, state: PublishState?) {
                AppMethodBeat.i(46795)
                if (state?.isSuccess == true) {
                    // 上传成功的时机通过一个sticky event传递
                    RxEventBus.getInstance().postSticky(UploadDoneEvent())
                }
                AppMethodBeat.o(46795)
            }

            override fun onProgressChanged(taskId: Long, progress: Int) {
            }
        }

        fun getUploadListener(): PublishTaskListener {
            AppMethodBeat.i(46784)
            val listener = uploadListener
            AppMethodBeat.o(46784)
            return listener
        }

        fun registerUploadListener() {
            AppMethodBeat.i(46787)
            PublishTaskManager.getInstance().addListener(getUploadListener())
            AppMethodBeat.o(46787)
        }

        fun unregisterUploadListener() {
            AppMethodBeat.i(46794)
            PublishTaskManager.getInstance().removeListener(getUploadListener())
            AppMethodBeat.o(46794)
        }

        fun showUserLevel(activity: Activity, source: Int) {
            AppMethodBeat.i(46793)
            LevelUpDialogHelper().checkLevelUp(activity, true)
            AppMethodBeat.o(46793)
        }

        fun observeUploadSuccess(activity: Activity) {
            AppMethodBeat.i(46789)
            // The subscription is handed to PopupStateManager; because the event is sticky,
            // subscribing after the upload has already finished still delivers it.
            PopupStateManager.addDisposable(
                    RxEventBus.getInstance().observeSticky(UploadDoneEvent::class.java)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(UploadSuccessConsumer(activity))
            )
            AppMethodBeat.o(46789)
        }

        private class UploadSuccessConsumer(private val activity: Activity) : Consumer<UploadDoneEvent> {
            override fun accept(t: UploadDoneEvent) {
                AppMethodBeat.i(46788)
                onUploadDone(t)
                AppMethodBeat.o(46788)
            }

            private fun onUploadDone(event: UploadDoneEvent) {
                AppMethodBeat.i(46790)
                // The listener and the sticky event are cleared before the delay, so a later
                // success cannot queue another UploadDoneEvent for this activity.
                unregisterUploadListener()
                RxEventBus.getInstance().removeSticky(UploadDoneEvent::class.java)
                // A new Timer is made for each event and fires once after 1000 ms on its own
                // thread, not the main thread; the cancel inside run stops that Timer's thread
                // after this single run.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        AppMethodBeat.i(46792)
                        showUserLevel(activity, 1)
                        AppMethodBeat.o(46792)
                    }
                }, 1000)
                AppMethodBeat.o(46790)
            }
        }
    }
}
