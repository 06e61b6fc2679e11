/*
 * Measures latency with a LatencyTestEngine. start launches the engine and an 8-second countdown
 * that reports progress every 50 ms. When the countdown ends, the engine's current position is
 * read as the latency, the test is stopped and the value is passed to the listener. Start and stop
 * commands go through sendCommand, which retries failed status changes. Calling start again
 * cancels any running countdown first.
 */
package com.lorrenia.quasato.controller;

import android.os.CountDownTimer;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMScoreCallback;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.AudioServerWrapper;
import com.lorrenia.quasato.audio.server.LatencyTestEngine;

public class LatencyTester extends BaseAudioController {
    private static final String TAG = LatencyTester.class.getSimpleName();

    private LatencyListener listener;
    private int retryCount = 2;
    private LatencyTimer timer;
    private SMScoreCallback callback;

    /**
     * This is an inner class, so its callbacks can reach the listener, getLatency and stop of the
     * enclosing tester.
     */
    class LatencyTimer extends CountDownTimer {

        private long totalTime;

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public LatencyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.totalTime = millisInFuture;
        }

        @Override
        public void onFinish() {
            // The position is read before stop() is called, and it is narrowed to int for
            // onResult.
            long latency = getLatency();
            stop();
            Logger.verboseTagged(TAG, "latency_result:" + latency);
            if (listener != null) {
                listener.onResult((int) latency);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                Logger.verboseTagged(TAG, "millisUntilFinished:" + millisUntilFinished + ">>--->>mTimeCount:" + totalTime);
                // Elapsed time is totalTime minus the time left, so the first tick with 7950 ms
                // remaining reports 50 of 8000.
                listener.onTick(totalTime - millisUntilFinished, totalTime);
            }
        }
    }

    public LatencyTester() throws SMAudioException {
    }

    /**
     * Each failure decrements retryCount and recurses, so from a count of 2 the command is tried
     * at most twice. A success resets the count to 2, and at 0 the command is dropped silently.
     */
    private void sendWithRetry(AudioAction state) {
        if (retryCount > 0) {
            try {
                server.getServer().setStatus(state);
                retryCount = 2;
            } catch (SMStatusException e) {
                e.printStackTrace();
                retryCount--;
                sendWithRetry(state);
            }
        }
    }

    private void sendCommand(AudioAction state) {
        try {
            server.getServer().setStatus(state);
        } catch (SMStatusException e) {
            // Error code 20018 is reported to callback, if one is set, and is not retried. Any
            // other status error triggers up to two more attempts, so three in total.
            if (e.getErrCode() == 20018) {
                if (callback != null) {
                    callback.onError(e.getErrCode());
                }
            } else {
                e.printStackTrace();
                retryCount = 2;
                sendWithRetry(state);
            }
        }
    }

    @Override
    protected AudioServerWrapper createServer() throws SMAudioException {
        return new LatencyTestEngine(App.INSTANCE);
    }

    @Override
    public void release() {
        super.release();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onPause() {

    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onStart() {
        sendCommand(AudioAction.START);
    }

    @Override
    protected void onStop() {
        sendCommand(AudioAction.STOP);
    }

    @Override
    public void start() {
        // Cancelling the old timer stops a second start from leaving two countdowns running.
        if (timer != null) {
            timer.cancel();
        }
        super.start();
        timer = new LatencyTimer(8000, 50);
        timer.start();
    }

    @Override
    public void stop() {
        super.stop();
        if (timer != null) {
            timer.cancel();
        }
    }

    public long getLatency() {
        return server.getPosition();
    }

    public void setServerParam(SMAudioServerParam params) throws SMAudioException {
        server.setServerParam(params);
    }

    public void setListener(LatencyListener listener) {
        this.listener = listener;
    }

    public interface LatencyListener {
        void onTick(long currentTime, long totalTime);
        void onResult(int latency);
    }
}
