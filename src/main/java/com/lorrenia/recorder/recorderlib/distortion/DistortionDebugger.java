/*
 * Runs one recording trial per mode and keeps the best take for each mode. The constructor builds
 * one DistortionResultInfo per mode, and start() starts a handler thread. setDistortionState posts
 * a create-and-start of an AudioEngineController that records into the mode's temp file.
 * setDistortionLevel stops that recording and moves the temp file to the WAV path when its bitrate
 * beats the best so far. The controller field is shared between the handler thread and callers, so
 * each method that touches it holds the instance lock. start() must run before either setter,
 * since both post to the handler it creates.
 */
package com.lorrenia.recorder.recorderlib.distortion;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.recorder.recorderlib.analytics.RecordingEventTracker;
import com.lorrenia.recorder.recorderlib.bean.DistortionResultInfo;
import com.lorrenia.recorder.recorderlib.distortion2.DebugListener;
import com.lorrenia.recorder.recorderlib.distortion2.DistortionContract;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.controller.AudioEngineController;
import com.lorrenia.quasato.general.db2.AudioConfigManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DistortionDebugger implements DistortionContract {
    /**
     * CREATE_AND_START and STOP_AND_DESTROY are message codes for DebugHandler, while
     * STOP_ACTION_RESET is a stop type that selects the synchronous stop path.
     */
    private static final int CREATE_AND_START = 1001;
    private static final int STOP_AND_DESTROY = 1002;
    private static final int STOP_ACTION_RESET = 0;

    private static final String log = DistortionDebugger.class.getSimpleName();
    /**
     * Off unless changed, so log() normally writes nothing.
     */
    private boolean logEnabled = false;
    private HandlerThread handlerThread;
    private DebugHandler handler;
    private int count;

    /**
     * Entry i holds mode i + 1, so a mode value indexes this list at mode - 1.
     */
    private ArrayList<DistortionResultInfo> distortionInfos;
    private DebugListener callback;

    private AudioEngineController serverController;
    /**
     * The 1-based mode of the trial last started; it starts at 1, so a stop before any start
     * targets the first entry.
     */
    private int mode = 1;


    public DistortionDebugger(DebugListener callback, int count, String filePath) {
        this.callback = callback;
        this.count = count;
        // Modes run from 1 to count: for count 3 the list holds modes 1, 2 and 3 at indices 0, 1
        // and 2, all built with the same filePath.
        distortionInfos = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            distortionInfos.add(new DistortionResultInfo(i + 1, filePath));
        }
    }


    private void log(String msg) {
        if (logEnabled) {
            Log.e(log, msg);
        }
    }


    @Override
    public void setDistortionLevel(int type) {
        log("stopAndDestoryDebug()--->>>mCurMode = " + mode + ", stopType = " + type);
        // Uses the mode stored by the last setDistortionState, so the stop applies to that trial;
        // a mode outside 1..count throws IndexOutOfBoundsException.
        DistortionResultInfo currentDistortionInfo = distortionInfos.get(mode - 1);
        // A reset stop runs on the calling thread, every other stop on the handler thread
        if (type == STOP_ACTION_RESET) {
            // handleStopAndDestroy is synchronized, so this waits for a create already running on
            // the handler thread before it stops.
            handleStopAndDestroy(currentDistortionInfo, type);
        } else {
            // The stop type travels in arg1 and the entry in obj, which DebugHandler unpacks; it
            // queues behind any pending create, so start-then-stop order is kept.
            handler.sendMessage(handler.obtainMessage(STOP_AND_DESTROY, type, 0, currentDistortionInfo));
        }
        return;
    }

    @Override
    public ArrayList<DistortionResultInfo> getDistortionResults() {
        // Returns the live list, so callers see quality and duration updates made by later stops.
        return distortionInfos;
    }

    @Override
    public void setDistortionState(int vocalTo) {
        // The mode is stored first so a following setDistortionLevel stops this trial;
        // setDistortionState(2) selects index 1.
        mode = vocalTo;
        DistortionResultInfo currentDistortionInfo = distortionInfos.get(mode - 1);
        log("createAndStartDebug()--->>>distortionResultInfo = " + currentDistortionInfo + ", isHaveCreateMsg = " + handler.hasMessages(CREATE_AND_START));
        handler.sendMessage(handler.obtainMessage(CREATE_AND_START, currentDistortionInfo));
        return;
    }

    /**
     * Tears down any previous controller, with stop and release each in its own try so a failing
     * stop still lets release run, then builds a fresh one. onDebugStarted reports false only when
     * SMAudioException was thrown; any other exception escapes before the callback.
     */
    public synchronized void handleCreateAndStart(DistortionResultInfo distortionResultInfo) {
        log("handleCreateAndStartDebug()--->>>" + distortionResultInfo.getMode());
        boolean isStartSuccessed = true;
        try {
            if (serverController != null) {
                log("handleCreateAndStartDebug()--->>>mServerController != null");
                serverController.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (serverController != null) {
                serverController.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Assigned before prepare, so if prepare fails the field still holds this controller
            // and the next stop or create releases it.
            serverController = new AudioEngineController();
            SystemAudioInfo systemAudioInfo = AudioConfigManager.getAudioParams();
            SMAudioServerParam param = SMAudioServerParam.create();
            param.setSampleRate(distortionResultInfo.getSamplerate());
            param.setAudioFormat(2);
            param.setChannelCount(distortionResultInfo.getChannelCount());
            param.setStreamType(distortionResultInfo.getStreamType());
            // Only the buffer size comes from the stored device audio config; sample rate,
            // channels and stream type come from the mode's entry.
            param.setBufferSize(systemAudioInfo.getBufferSize());
            log(param.toString());
            // Recording goes to the temp path, not the WAV path, so the best take so far survives
            // a weaker attempt.
            File file = new File(distortionResultInfo.getTempFilePath());
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            serverController.prepare(param, file.getAbsolutePath(), 5000);
            serverController.start();
        } catch (SMAudioException e) {
            e.printStackTrace();
            isStartSuccessed = false;
            int currentMode = distortionResultInfo.getMode();
            int errorCode = e.getErrCode();
            String errMsg = e.getErrMsg();
            // The failure goes to analytics with mode, code and message, and the callback below
            // still reports it as a failed start.
            RecordingEventTracker.trackError(e.getErrCode(), "DistortionStartError:" + "Mode = " + currentMode + ", ErrorCode = " + errorCode + ", ErrMsg = " + errMsg);
        }
        callback.onDebugStarted(distortionResultInfo.getMode(), isStartSuccessed);
    }


    /**
     * Runs on the handler thread, or on the caller for a reset stop; with no active controller it
     * only notifies the callback.
     */
    public synchronized void handleStopAndDestroy(DistortionResultInfo distortionResultInfo, int stopType) {
        log("handleStopAndDestoryDebug()--->>>" + distortionResultInfo.getMode() + ", stopType = " + stopType + ", mServerController != null--->" + (serverController != null));
        if (serverController != null) {
            try {
                serverController.stop();
            } catch (SMAudioException e) {
                e.printStackTrace();
            }
            // Read after stop so bitrate and duration describe the finished take.
            AudioEngineController.MediaInfo mediaInfo = serverController.getMediaInfo();
            int curQuality = mediaInfo.getBitrate();
            log("stopAndDestoryDebug()--->>>, getStartTimeMs = " + distortionResultInfo.getStartTimeMs() + ", curQuality = " + curQuality + ", lastQuality = " + distortionResultInfo.getFileQuality());
            // The comparison is strict: with a stored quality of 128000, a new bitrate of 192000
            // replaces the WAV, while an equal bitrate keeps the earlier take. The old WAV is
            // deleted first so the rename does not land on an existing file.
            if (curQuality > distortionResultInfo.getFileQuality()) {
                File file = new File(distortionResultInfo.getWavFilePath());
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                FileUtils.renameFile(distortionResultInfo.getTempFilePath(), distortionResultInfo.getWavFilePath());
                distortionResultInfo.setFileQuality(curQuality);
                // The take's duration is stored through setStartTimeMs.
                distortionResultInfo.setStartTimeMs(mediaInfo.getDuration());
            }
            // Released and cleared, so a second stop only reaches the callback.
            serverController.release();
            serverController = null;
        }
        // Called for every stop, also when nothing was recording.
        callback.onDebugStopped(stopType);
    }


    @Override
    public void start() {
        log(distortionInfos.toString());
        handlerThread = new HandlerThread(log);
        handlerThread.start();
        // Every create and non-reset stop runs on this thread's looper in the order posted.
        handler = new DebugHandler(handlerThread.getLooper(), this);
    }

    @Override
    public void stop() {
        // Drops pending messages, stops and releases an active controller and quits the handler
        // thread.
        if (handler != null) {
            // Queued creates and stops are cleared first so none run against the controller
            // released below; a message already executing finishes, and this method then waits on
            // the lock.
            handler.removeCallbacksAndMessages(null);
        }
        synchronized (this) {
            if (serverController != null) {
                try {
                    serverController.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    serverController.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                serverController = null;
            }
        }
        if (handlerThread != null) {
            // After quit, messages posted by the setters are not delivered.
            handlerThread.quit();
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep the debugger reachable; messages
     * that arrive after it is collected are dropped.
     */
    public static class DebugHandler extends Handler {
        private WeakReference<DistortionDebugger> owner;

        public DebugHandler(Looper looper, DistortionDebugger owner) {
            super(looper);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            DistortionDebugger dd = owner.get();
            if (dd == null) {
                return;
            }
            DistortionResultInfo resultInfo = (DistortionResultInfo) msg.obj;
            switch (msg.what) {
                case CREATE_AND_START:
                    dd.handleCreateAndStart(resultInfo);
                    break;
                case STOP_AND_DESTROY:
                    int type = msg.arg1;
                    dd.handleStopAndDestroy(resultInfo, type);
                    break;
            }

        }
    }
}
