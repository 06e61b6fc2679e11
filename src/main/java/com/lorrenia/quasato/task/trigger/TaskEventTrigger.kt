/*
 * Turns publish completions, chat finishes, refresh requests and TweetCountedEvent posts into
 * runTaskAction calls, which show NotifyCheckDialogFragment on the UI thread with a task type
 * code. registerEvents adds the shared upload listener to PublishTaskManager and subscribes to
 * ChatFinishEvent and TaskRefreshEvent. bindRxEvents subscribes to TweetCountedEvent and the
 * sticky PublishSuccessEvent and hands those Disposables to PopupStateManager. A successful
 * publish travels from the listener to a sticky event, then to PublishSuccessConsumer and
 * runTaskAction(0), so that path only completes once bindRxEvents has run.
 */
package com.lorrenia.quasato.task.trigger

import android.annotation.SuppressLint
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.bean.ChatFinishEvent
import com.lorrenia.quasato.message.fragment.NotifyCheckDialogFragment
import com.lorrenia.quasato.nativead.model.TweetCountedEvent
import com.lorrenia.quasato.publish.upload.PublishState
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class TaskEventTrigger {

    class PublishSuccessEvent

    class TaskRefreshEvent

    interface DisposableHost {
        fun addDispose(disposable: Disposable)
    }

    companion object {

        /**
         * One listener is shared by every add and remove call, so removeListener receives the same
         * object that addListener got. Only STATE_PUBLISH_SUCCESS posts an event; a null state or
         * any other state posts nothing, and progress updates are ignored.
         */
        private val uploadListener = object : PublishTaskListener {
            override fun onStateChanged(taskId: Long, state: PublishState?) {
                AppMethodBeat.i(46815)
                if (state != null) {
                    if (state == PublishState.STATE_PUBLISH_SUCCESS) {
                        RxEventBus.getInstance().postSticky(PublishSuccessEvent())
                    }
                }
                AppMethodBeat.o(46815)
            }

            override fun onProgressChanged(taskId: Long, progress: Int) {
            }
        }

        fun getUploadListener(): PublishTaskListener {
            AppMethodBeat.i(46798)
            val listener = uploadListener
            AppMethodBeat.o(46798)
            return listener
        }

        fun unregisterUploadListener() {
            AppMethodBeat.i(46812)
            PublishTaskManager.getInstance().removeListener(getUploadListener())
            AppMethodBeat.o(46812)
        }

        /**
         * The Disposables returned by these subscribe calls are discarded, which is what the
         * CheckResult suppression covers; unregisterUploadListener undoes only the listener part
         * of this method.
         */
        @SuppressLint("CheckResult")
        fun registerEvents() {
            AppMethodBeat.i(46807)
            PublishTaskManager.getInstance().addListener(TaskEventTrigger.getUploadListener())

            RxEventBus.getInstance().observe(ChatFinishEvent::class.java)
                    .subscribe(TaskEventTrigger.Companion.ChatFinishConsumer)

            // ChatFinishEvent is handled on the posting thread, while TaskRefreshEvent is first
            // moved to the main thread; both end in runTaskAction, which posts to the UI thread in
            // either case.
            RxEventBus.getInstance().observe(TaskRefreshEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(TaskEventTrigger.Companion.TaskRefreshConsumer)
            AppMethodBeat.o(46807)
        }

        /**
         * These subscriptions are passed to PopupStateManager.addDisposable rather than kept in
         * this class.
         */
        fun bindRxEvents() {
            AppMethodBeat.i(46810)
            PopupStateManager.addDisposable(
                    RxEventBus.getInstance().observe(TweetCountedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(TaskEventTrigger.Companion.LoginConsumer)
            )
            PopupStateManager.addDisposable(
                    RxEventBus.getInstance().observeSticky(PublishSuccessEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(TaskEventTrigger.Companion.PublishSuccessConsumer)
            )
            AppMethodBeat.o(46810)
        }

        object LoginConsumer : Consumer<TweetCountedEvent> {
            override fun accept(t: TweetCountedEvent) {
                AppMethodBeat.i(46804)
                onLoginEvent(t)
                AppMethodBeat.o(46804)
            }

            private fun onLoginEvent(event: TweetCountedEvent) {
                AppMethodBeat.i(46806)
                runTaskAction(0)
                AppMethodBeat.o(46806)
            }
        }

        object PublishSuccessConsumer : Consumer<PublishSuccessEvent> {
            override fun accept(t: PublishSuccessEvent) {
                AppMethodBeat.i(46813)
                onPublishSuccess(t)
                AppMethodBeat.o(46813)
            }

            /**
             * Removing the sticky event after acting on it keeps a later observeSticky subscriber
             * from running runTaskAction(0) again for the same publish.
             */
            private fun onPublishSuccess(event: PublishSuccessEvent) {
                AppMethodBeat.i(46814)
                runTaskAction(0)
                RxEventBus.getInstance().removeSticky(PublishSuccessEvent::class.java)
                AppMethodBeat.o(46814)
            }
        }

        object ChatFinishConsumer : Consumer<ChatFinishEvent> {
            override fun accept(t: ChatFinishEvent) {
                AppMethodBeat.i(46799)
                onChatFinished(t)
                AppMethodBeat.o(46799)
            }

            /**
             * Sets received on the event before mapping, then passes event.action through as the
             * Runnable; traced: type 2 calls runTaskAction(3, action), type 1 or 3 calls
             * runTaskAction(4, action), and type 0 calls runTaskAction(1, action).
             */
            private fun onChatFinished(event: ChatFinishEvent) {
                AppMethodBeat.i(46802)
                var action = 1
                event.received = true
                // Maps the chat type to the task type; unknown types keep 1
                when (event.type) {
                    1 -> {
                        action = 4
                    }
                    3 -> {
                        action = 4
                    }
                    2 -> {
                        action = 3
                    }
                }
                runTaskAction(action, event.action)
                AppMethodBeat.o(46802)
            }
        }

        object TaskRefreshConsumer : Consumer<TaskRefreshEvent> {
            override fun accept(t: TaskRefreshEvent) {
                AppMethodBeat.i(46800)
                onTaskRefresh(t)
                AppMethodBeat.o(46800)
            }

            private fun onTaskRefresh(event: TaskRefreshEvent) {
                AppMethodBeat.i(46803)
                runTaskAction(2, null)
                AppMethodBeat.o(46803)
            }
        }

        /**
         * Wraps the type and optional action in a TaskRunnable for MainHandler.runOnUiThread, so
         * showIfNeeded is called on the UI thread whichever thread the event came from; callers
         * here pass 0 for TweetCountedEvent and publish success, 2 for refresh, and 1, 3 or 4 for
         * chat finishes.
         */
        fun runTaskAction(type: Int, action: Runnable? = null) {
            AppMethodBeat.i(46801)
            MainHandler.runOnUiThread(TaskRunnable(type, action))
            AppMethodBeat.o(46801)
        }


        private class TaskRunnable(private val type: Int, private val action: Runnable?) : Runnable {
            override fun run() {
                AppMethodBeat.i(46797)
                NotifyCheckDialogFragment.showIfNeeded(type, action)
                AppMethodBeat.o(46797)
            }
        }
    }
}
