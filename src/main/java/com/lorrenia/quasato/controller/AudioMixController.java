/*
 * Mixes a vocal and an accompaniment source through a MixerServer into a wav file in the record
 * directory. It reports progress, the finished path and errors to an AssembleCallback. prepare
 * must run before start8: it configures the server, picks the output path and creates the progress
 * timer and task. start8 starts a 50 ms progress poll, registers one IimListener for both error
 * and play-end events, and starts playback. The server callbacks, the timer thread and cancel
 * share the server, listener, timer and duration, and they all touch these under the lock.
 */
package com.lorrenia.quasato.controller;

import com.lorrenia.quasato.audio.Cancelable;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.AssembleCallback;
import com.lorrenia.quasato.audio.parms.IimListener;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMParams;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.MixerServer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 混音并输出 wav 文件，通过 AssembleCallback 回调进度、结果和错误
 */
public class AudioMixController implements Cancelable {

    /**
     * Created along with the controller. releaseResources destroys it and sets the field to null,
     * and the progress task checks for that null before reading the time.
     */
    private MixerServer audioServer = new MixerServer();
    /**
     * Created in prepare and scheduled in start8; releaseResources cancels it and clears the
     * field.
     */
    private Timer progressTimer;
    private TimerTask progressTask;
    /**
     * Set by start8. Only cancel clears it, so after a normal end or an error it stays set long
     * enough to be notified.
     */
    private AssembleCallback listener;
    /**
     * Guards audioServer, listener, timer, task and duration across the server callback threads,
     * the timer thread and callers of cancel.
     */
    private final Object lock = new Object();
    /**
     * Total length in milliseconds, used as the divisor for the progress percentage; reset to 0 on
     * release.
     */
    private long duration = 0;
    /**
     * Absolute path of the mixed wav, handed to onFinish.
     */
    private String outputPath;
    /**
     * One listener serves as both the error callback and the play-end callback, as registered in
     * start8.
     */
    private IimListener callback = new IimListener() {
        @Override
        public void onError(final int errorCode) {
            // Release and notification run on a new thread, not on the thread that delivered the
            // server callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Passing false keeps the listener, so it can still be notified just below.
                    releaseResources(false);
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onError(errorCode);
                        }
                    }
                }
            }).start();
        }

        @Override
        public void onPlayEnd() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    releaseResources(false);
                    synchronized (lock) {
                        if (listener != null) {
                            // Sends 100 explicitly, because the last timer tick may have reported
                            // less.
                            listener.onProgress(100);
                            listener.onFinish(outputPath);
                        }
                    }
                }
            }).start();
        }
    };

    /**
     * 释放资源
     */
    private void releaseResources(boolean releaseListener) {
        // The whole teardown holds the lock, so the progress task never sees a half-released
        // controller.
        synchronized (lock) {
            try {
                if (audioServer != null) {
                    try {
                        // destroy and the null assignment sit in finally, so they happen even when
                        // STOP throws SMStatusException; that exception is then caught and printed
                        // below.
                        audioServer.setStatus(AudioAction.STOP);
                    } finally {
                        audioServer.destroy();
                        audioServer = null;
                    }
                }
            } catch (SMStatusException e) {
                e.printStackTrace();
            } finally {
                // Timer cleanup and the duration reset run whether or not stopping the server
                // failed.
                if (progressTask != null) {
                    progressTask.cancel();
                    progressTask = null;
                }
                if (progressTimer != null) {
                    progressTimer.cancel();
                    progressTimer = null;
                }
                if (releaseListener) {
                    listener = null;
                }
                duration = 0;
            }
        }
    }

    @Override
    public void cancel() {
        // Passing true drops the listener, and the callbacks and the progress task check it for
        // null under the lock, so no further events reach the caller.
        releaseResources(true);
    }


    public AudioMixController() throws SMAudioException {

    }

    /**
     * Throws SMIllegalArgumentException when the duration is zero or negative. The timer and task
     * are already created by then.
     */
    public void prepare(SMParams params) throws SMAudioException {
        // Cancelling the earlier timer stops its thread before a new one replaces it.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        progressTask = new ProgressTask(this);
        duration = params.getRecordDurationMs();
        if (duration <= 0) {
            throw new SMIllegalArgumentException(-1000001, "Play duration time could not be zero!");
        }
        // Uses a fixed format of 44100 Hz, two channels and a buffer size of 512; only the
        // hardware latency comes from params.
        SMAudioServerParam param = SMAudioServerParam.create();
        param.setSampleRate(44100);
        param.setChannelCount(2);
        param.setBufferSize(512);
        param.setHardwareLatency(params.getHardwareLatency());
        audioServer.init(param);
        audioServer.setMixControl(params.getVocalLoudness(), params.getLoudness());
        audioServer.setAccompanimentSource(params.getAacSourceParam());
        audioServer.setAccompanimentVolume(params.getAacVolume());
        audioServer.setVocalSource(params.getVocalParam());
        audioServer.setVocalVolume(params.getVocalVolume());
        // The output file always has the same name inside the record directory, so a later run in
        // that directory writes to the same file. Its path is also set as the guide source.
        File mixFile = new File(params.getCurRecordDir(), "audio_mixer_on.wav");
        outputPath = mixFile.getAbsolutePath();
        SMSourceParam guideSource = SMSourceParam.build().setPath(outputPath);
        audioServer.setGuideSource(guideSource);
        //音频特效
        AudioEffects audioEffect = params.getAudioEffect();
        // Three effects are applied in turn: the chosen effect with its parameters, tone shift,
        // then the EQ type.
        audioServer.setAudioEffect(audioEffect, params.getEffectParam(audioEffect));
        audioServer.setAudioEffect(AudioEffects.TONESHIFT, params.getToneShiftParam());
        AudioEffects eqType = params.getEqType();
        audioServer.setAudioEffect(eqType, params.getEqParam(eqType));
        //延迟
        audioServer.setLatency(params.getAdjustLatency());
        audioServer.setDenoiseType(params.getDeNoiseType());
    }

    public void start8(AssembleCallback userCallback) throws SMAudioException {
        // A TimerTask can be scheduled only once, so calling start8 twice after a single prepare
        // makes Timer.schedule throw IllegalStateException.
        if (progressTask != null && progressTimer != null) {
            progressTimer.schedule(progressTask, 50, 50);
        }
        listener = userCallback;
        audioServer.setErrorCallback(callback);
        audioServer.setPlayEndCallback(callback);
        audioServer.setStatus(AudioAction.START);
    }


    /**
     * Holds the controller through a WeakReference so the timer thread does not keep it alive.
     * Once the controller has been collected, the task cancels itself.
     */
    private static class ProgressTask extends TimerTask {

        private WeakReference<AudioMixController> owner;

        public ProgressTask(AudioMixController controller) {
            owner = new WeakReference<AudioMixController>(controller);
        }

        @Override
        public void run() {
            AudioMixController controller = owner.get();
            if (controller == null) {
                cancel();
                return;
            }
            synchronized (controller.lock) {
                if (controller.audioServer != null) {
                    // Example: a display time of 15000 ms with a duration of 60000 gives
                    // 15000*100/60000 = 25. The result is not capped at 100.
                    int progress = (int) (controller.audioServer.getDisplayTimeMs() * 100 / controller.duration);
                    if (controller.audioServer != null) {
                        if (controller.listener != null) {
                            controller.listener.onProgress(progress);
                        }
                    }
                }
            }
        }
    }

}
