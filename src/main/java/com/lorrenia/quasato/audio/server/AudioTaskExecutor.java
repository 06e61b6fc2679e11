/*
 * Runs audio work on one background thread, so tasks execute one at a time in the order they are
 * submitted. Synchronous calls submit a Callable and wait at most four seconds for its
 * SMAudioResult. Asynchronous calls queue a Runnable and return at once. checkAndGetResult turns a
 * returned result into its value or a thrown SMAudioException. After shutdownNow, further
 * submissions are rejected, and that rejection is caught and printed.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AudioTaskExecutor {
    /**
     * Upper bound on how long executeSyncTask blocks the caller for one task.
     */
    private static final int MAX_WAIT_TIME_MS = 4000;

    protected ExecutorService mExecutorService;

    public AudioTaskExecutor() {
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    protected void shutdownNow() {
        mExecutorService.shutdownNow();
    }

    /**
     * Any interrupt, task failure, timeout or rejection is printed and yields null. A timed-out
     * task is not cancelled, so it can still run later on the worker thread.
     */
    public <T> SMAudioResult<T> executeSyncTask(Callable<SMAudioResult<T>> callable) {
        SMAudioResult<T> result = null;
        try {
            Future<SMAudioResult<T>> future = mExecutorService.submit(callable);
            result = future.get(MAX_WAIT_TIME_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public void executeAsyncTask(Runnable runnable) {
        try {
            mExecutorService.execute(runnable);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null result, or a failed result that carries no error, both end in the generic code
     * 100005.
     */
    public <T> T checkAndGetResult(SMAudioResult<T> result) throws SMAudioException {
        if (result != null) {
            if (result.isSuccess()) {
                return result.getResult();
            } else if (result.getError() != null) {
                throw result.getError();
            }
        }
        throw new SMAudioException(100005, "checkAndGetResult error!");
    }
}
