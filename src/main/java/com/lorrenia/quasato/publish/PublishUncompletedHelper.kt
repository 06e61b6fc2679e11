/*
 * Shows a one-time dialog about the current user's unfinished publish task. checkUncompleted
 * builds an Observable from UncompletedTaskSource, which reads the current task from
 * PublishTaskManager and emits it only if the task belongs to the current user and its state fits
 * the requested mode. UncompletedTaskObserver then shows the dialog on a live MainActivity. The
 * shared PopupStateManager state links the pieces: its blocked flag stops the dialog when another
 * popup holds the screen, and it collects the subscription's disposable.
 */
package com.lorrenia.quasato.publish

import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.publish.fragment.PublishUncompletedDialogFragment
import com.lorrenia.quasato.publish.upload.PublishTask
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Description： 当前任务未完成提示
 */
class PublishUncompletedHelper {
    fun checkUncompleted(checkSuccess: Boolean) {
        val observer = UncompletedTaskObserver()
        Observable.create(UncompletedTaskSource(checkSuccess))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)

        // Handing the observer's disposable to PopupStateManager lets that shared manager cancel a
        // pending check along with its other popups.
        PopupStateManager.addDisposable(observer.disposable)
    }

    private class UncompletedTaskSource(private val checkSuccess: Boolean) : ObservableOnSubscribe<PublishTask> {
        override fun subscribe(emitter: ObservableEmitter<PublishTask>) {
            val publishTask = PublishTaskManager.getInstance().currentTask
            if (publishTask != null) {
                val state = publishTask.state
                // A task is only reported when its displayName equals the current user id.
                if (state != null && publishTask.displayName == UserManager.currentUserId) {
                    // && binds tighter than ||. So with checkSuccess true, any task that neither
                    // succeeded nor failed to save is emitted; with false, only a failed publish
                    // is. The isDisposed check applies to both cases. If nothing matches, the
                    // source emits nothing.
                    if ((checkSuccess && !state.isSuccess && !state.isSaveFailed || !checkSuccess && state.isPublishFailed) && !emitter.isDisposed) {
                        emitter.onNext(publishTask)
                        emitter.onComplete()
                    }
                }
            }
        }

    }

    /**
     * Gets the task on the thread chosen by CacheTransformers.defaultTransformer and turns it into
     * a dialog; completion and errors are ignored.
     */
    class UncompletedTaskObserver : DisposableCacheObserver<PublishTask>() {
        override fun onNext(t: PublishTask) {
            showDialog(t)
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
        }

        private fun showDialog(task: PublishTask?) {
            if (task != null) {
                if (!PopupStateManager.blocked) {
                    val activity = StateManager.getInstance().topActivity
                    if (activity != null && activity.isActivityAlive) {
                        if (activity is MainActivity) {
                            val dialog = PublishUncompletedDialogFragment.newInstance(task)
                            dialog.showAllowingStateLoss(
                                (StateManager.getInstance().topActivity as MainActivity).supportFragmentManager,
                                "publish_uncompleted_show"
                            )
                            // Setting blocked after showing means later showDialog calls, here or
                            // from other popups sharing the flag, do nothing until something else
                            // clears it.
                            PopupStateManager.blocked = true
                        }
                    }
                }
            }
        }
    }

    companion object {
        private var enabled = true

        val isEnabled: Boolean
            get() = enabled

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun disable() {
            setEnabled(false)
        }
    }
}
