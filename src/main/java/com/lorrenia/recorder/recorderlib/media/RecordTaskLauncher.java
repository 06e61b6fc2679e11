/*
 * Starts a compose task for one task id on the shared AsyncTask thread pool; only a failure is
 * acted on, by posting a sticky DelayEvent carrying that id on RxEventBus.
 */
package com.lorrenia.recorder.recorderlib.media;

import android.os.AsyncTask;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.recorder.recorderlib.CompressControllerProvider;
import com.lorrenia.recorderinterfacelib.ComposeTask;
import com.lorrenia.quasato.general.event.DelayEvent;

public class RecordTaskLauncher {
    public static void launch(final long taskId) {
        CompressControllerProvider task = new CompressControllerProvider(taskId);
        task.setListener(new ComposeTask.ComposeListener() {
            @Override
            public void onStart(long id) {

            }

            @Override
            public void onProgressUpdate(int percent) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String msg) {
                RxEventBus.getInstance().postSticky(new DelayEvent(taskId));
            }
        });
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
        // behind them on the serial default.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskId);
    }
}
