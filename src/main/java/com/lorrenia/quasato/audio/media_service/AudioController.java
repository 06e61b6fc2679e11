/*
 * Drives one karaoke recording and playback session over a PlaybackAudioServer and a native push
 * service. The constructor loads the native libraries and keeps the mode. initService builds and
 * configures the server from SMRecordParams, registers its sources and wires this object in as the
 * play-end and error callback. start, stop and release then drive the session, and most setters
 * forward to the server while logging or printing its exceptions. Errors from initService and
 * start, and errors the server reports, all go through onError to the status callback and the
 * error-process callback. setPlayerInstance and the callbacks belong before initService, and most
 * forwarding methods need initService to have run.
 */
package com.lorrenia.quasato.audio.media_service;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.audio.LyricSentence;
import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio.SMMidiNote;
import com.lorrenia.quasato.audio.SMNoteInfo;
import com.lorrenia.quasato.audio.SMRecordParams;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.parms.IErrorCallback;
import com.lorrenia.quasato.audio.parms.INoteCallback;
import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.IScoreCallback;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.PlaybackAudioServer;
import com.lorrenia.quasato.utils.AudioUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioController implements IPlayEndCallback, IErrorCallback {
    private final String tag;
    private PlaybackAudioServer audioServer;
    private ErrorProcessCallback errorProcessCallback;
    /**
     * A value of 2 selects the duet server type and a player service. Any other value gives the
     * plain KTV type.
     */
    private int mode;
    /**
     * Native player handle passed to initPlayer in duet mode. It stays 0 unless setPlayerInstance
     * is called first.
     */
    private long playerInstance;
    private SMKTVAudioPlayerService playerService;
    private SMKTVAudioPushService pushService;
    protected AudioServiceCallback statusCallback;
    /**
     * Makes stop act at most once per controller. It is never reset.
     */
    private AtomicBoolean stopped;
    private long timeOffset;

    public AudioController(int mode) {
        AppMethodBeat.i(78270);
        this.tag = AudioController.class.getSimpleName();
        this.mode = 0;
        this.playerInstance = 0;
        this.stopped = new AtomicBoolean(false);
        // A missing library is only printed, so construction still succeeds. The first native call
        // in initService then raises UnsatisfiedLinkError, which it maps to 100001.
        try {
            AudioUtils2.loadNativeLibraries();
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
        this.mode = mode;
        AppMethodBeat.o(78270);
    }

    public void release() {
        AppMethodBeat.i(78289);
        try {
            // Shares the object lock with stop, so release and stop never interleave. The server
            // and push service are released only when both exist, and they are nulled afterwards,
            // so a second call does nothing.
            synchronized (this) {
                try {
                    if (this.audioServer != null && this.pushService != null) {
                        this.audioServer.release();
                        this.pushService.release();
                        this.audioServer = null;
                        this.pushService = null;
                    }
                } catch (Throwable th) {
                    AppMethodBeat.o(78289);
                    throw th;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(78289);
    }

    /**
     * Returns the server's getPosition() value, or 0.0 when there is no server, either before
     * initService or after release.
     */
    public double getRecordVolume() {
        double position;
        AppMethodBeat.i(78278);
        if (this.audioServer == null) {
            position = 0.0d;
        } else {
            position = this.audioServer.getPosition();
        }
        AppMethodBeat.o(78278);
        return position;
    }

    public int initService(SMRecordParams recordParams) {
        int errCode;
        AppMethodBeat.i(78274);
        try {
            // Modes other than 2 leave playerService as it was, which is null on a fresh
            // controller.
            SMAudioServerParam.AudioServerType audioServerType = SMAudioServerParam.AudioServerType.KTV;
            if (this.mode == 2) {
                audioServerType = SMAudioServerParam.AudioServerType.KTV_DUET;
                this.playerService = new SMKTVAudioPlayerService();
            }
            this.audioServer = new PlaybackAudioServer(App.INSTANCE, audioServerType);
            this.pushService = new SMKTVAudioPushService();
            // hardwareLatency is narrowed to int here and again when it is passed to the server
            // parameters.
            Logger.debugTagged(this.tag, String.format("-----params: sampleRate: %d, recordChannelCount: %d, channelCount: %d, buffersize: %d, hardwareLatency: %d, audioAdaptationType: %d", Integer.valueOf(recordParams.sampleRate), Integer.valueOf(recordParams.recordChannelCount), Integer.valueOf(recordParams.channelCount), Integer.valueOf(recordParams.buffersize), Integer.valueOf((int) recordParams.hardwareLatency), Integer.valueOf(recordParams.audioAdaptationType)));
            SMAudioServerParam serverParam = SMAudioServerParam.create();
            serverParam.setSampleRate(recordParams.sampleRate);
            serverParam.setChannelCount(recordParams.channelCount);
            serverParam.setBufferSize(recordParams.buffersize);
            serverParam.setHardwareLatency((int) recordParams.hardwareLatency);
            serverParam.setAudioAdaptationType(recordParams.audioAdaptationType);
            serverParam.setRecordChannelCount(recordParams.recordChannelCount);
            serverParam.setRecorderStreamType(recordParams.recorderStreamType);
            this.audioServer.setServerParam(serverParam);
            // The push service is initialised with the same sample rate and channel count as the
            // server. A nonzero native result throws and lands in the SMAudioException handler.
            this.pushService.init(recordParams.sampleRate, recordParams.channelCount);
            // Only in duet mode: the native player is set up with playerInstance and the song end,
            // and its native pointer becomes the server's duet player data callback.
            if (this.playerService != null) {
                this.playerService.initPlayer(this.playerInstance, recordParams.channelCount, recordParams.sampleRate, recordParams.buffersize, recordParams.getEnd());
                this.audioServer.setDuetPlayerDataCallback(this.playerService.getNativePointer());
            }
            // fileBpath is registered as the source, spanning from 0 up to getEnd(), with
            // decryption off.
            SMSourceParam sourceInfoParam = SMSourceParam.build().setPath(recordParams.fileBpath).setNeedDecrypt(false).setStartTime(0L).setDuration((long) recordParams.getEnd());
            this.audioServer.getSourceInfo(sourceInfoParam);
            // fileCpath is optional, so a null or empty path skips analyzeSource.
            if (!TextUtils.isEmpty(recordParams.fileCpath)) {
                SMSourceParam scoreSourceParam = SMSourceParam.build().setPath(recordParams.fileCpath);
                this.audioServer.analyzeSource(scoreSourceParam);
            }
            SMSourceParam streamRecordSourceParam = SMSourceParam.build().setPath(recordParams.fileApath);
            // fileApath is always probed, even if it is empty.
            this.audioServer.probeSource(streamRecordSourceParam);
            // Callbacks are wired last, so only a fully configured server reports play end or
            // errors here. Recorded data flows into the push service's native callback.
            this.audioServer.setPlayEndCallback(this);
            this.audioServer.setErrorCallback(this);
            this.audioServer.setRecordDataCallback(this.pushService.createAudioRecordCallback());
        } catch (SMAudioException e) {
            Logger.debugTagged(this.tag, "-----SMAudioException: " + e.getMessage());
            onError(e.getErrCode());
            errCode = e.getErrCode();
            AppMethodBeat.o(78274);
            return errCode;
        } catch (UnsatisfiedLinkError e) {
            Logger.debugTagged(this.tag, "-----UnsatisfiedLinkError: " + e.getMessage());
            onError(100001);
            errCode = 100001;
            AppMethodBeat.o(78274);
            return errCode;
        }
        Logger.debugTagged(this.tag, "-----initService success");
        AppMethodBeat.o(78274);
        // 0 means success. Any other value is the code already passed to onError.
        return 0;
    }

    public boolean isRunning() {
        AppMethodBeat.i(78294);
        if (this.audioServer != null) {
            // Before initService, or after release, there is no server and this returns false.
            boolean isPlayerActive = this.audioServer.isPlayerActive();
            AppMethodBeat.o(78294);
            return isPlayerActive;
        }
        AppMethodBeat.o(78294);
        return false;
    }

    public synchronized void clearStatusCallback(AudioServiceCallback callback) {
        this.statusCallback = null;
    }

    public void setAudioDataCallback(IAudioEngine.AudioDataCallback callback) {
        AppMethodBeat.i(78328);
        try {
            // Requires initService to have created pushService. If the push service has been
            // released, checkValid throws, and the exception is only logged.
            this.pushService.setAudioDataCallback(callback);
        } catch (SMIllegalArgumentException e) {
            Logger.debugTagged(this.tag, "-----setAudioDataCallback :" + e.getMessage());
        }
        AppMethodBeat.o(78328);
    }

    public void setAudioEffect(AudioEffects id, AEParam param) {
        AppMethodBeat.i(78317);
        try {
            // Dereferences audioServer without a null check, so this needs initService first.
            this.audioServer.setAudioEffect(id, param);
        } catch (SMAudioException e) {
            Logger.debugTagged(this.tag, "-----setAudioEffect :" + e.getMessage());
        }
        AppMethodBeat.o(78317);
    }

    public synchronized void setStatusCallback(AudioServiceCallback callback) {
        this.statusCallback = callback;
    }

    public void setErrorProcessCallback(ErrorProcessCallback callback) {
        this.errorProcessCallback = callback;
    }

    public void setEarsBack(boolean earsBack) {
        AppMethodBeat.i(78325);
        try {
            // Skipped silently when no server exists. Server errors are only logged.
            if (this.audioServer != null) {
                this.audioServer.setEarBack(earsBack);
            }
        } catch (SMAudioException e) {
            Logger.debugTagged(this.tag, "-----setEarsBack :" + e.getMessage());
        }
        AppMethodBeat.o(78325);
    }

    public void setKeyChanges(ArrayList<SMKeyChange> keyChanges) {
    }

    public void setPlugHeadphone(boolean plugHeadphone) {
        AppMethodBeat.i(78321);
        try {
            // Skipped silently when no server exists. Server errors are only logged.
            if (this.audioServer != null) {
                this.audioServer.setPlugHeadphone(plugHeadphone);
            }
        } catch (SMAudioException e) {
            Logger.debugTagged(this.tag, "-----setIsPlugHeadphone :" + e.getMessage());
        }
        AppMethodBeat.o(78321);
    }

    public void setGain(int gain) {
        AppMethodBeat.i(78298);
        // The gain goes to setVoiceVolume unclamped, unlike the values in setVolume.
        if (this.audioServer != null) {
            try {
                this.audioServer.setVoiceVolume(gain);
            } catch (SMAudioException e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(78298);
    }

    public void setNoteCallback(INoteCallback callback) throws SMAudioException {
        AppMethodBeat.i(78334);
        // Unlike most setters, this lets SMAudioException reach the caller. It needs initService
        // first.
        this.audioServer.setNoteCallback(callback);
        AppMethodBeat.o(78334);
    }

    /** Offset (ms) of the recording against the song, handed over before initService. */
    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    /**
     * In duet mode this must come before initService, because initPlayer reads playerInstance
     * there.
     */
    public void setPlayerInstance(long instance) {
        AppMethodBeat.i(78276);
        this.playerInstance = instance;
        Logger.debugTagged(this.tag, "-----setPlayerInstance --> " + instance);
        AppMethodBeat.o(78276);
    }

    public void setScoreCallback(IScoreCallback callback) throws SMAudioException {
        AppMethodBeat.i(78331);
        // Unlike most setters, this lets SMAudioException reach the caller. It needs initService
        // first.
        this.audioServer.setScoreCallback(callback);
        AppMethodBeat.o(78331);
    }

    @Override
    public void onError(int errCode) {
        AppMethodBeat.i(78343);
        // Copying the field to a local stops a concurrent clearStatusCallback from nulling it
        // between the check and the call. For code 100001 the text is "errCode: 100001". The
        // status callback hears first, then the error-process callback.
        AudioServiceCallback callback = this.statusCallback;
        if (callback != null) {
            callback.onError(String.format("errCode: %d", Integer.valueOf(errCode)));
        }
        if (this.errorProcessCallback != null) {
            this.errorProcessCallback.onErrorProcess(errCode);
        }
        AppMethodBeat.o(78343);
    }

    @Override
    public void onPlayEnd() {
        AppMethodBeat.i(78337);
        // Play end is reported as onStatusChanged(1, 0).
        AudioServiceCallback callback = this.statusCallback;
        if (callback != null) {
            callback.onStatusChanged(1, 0);
        }
        AppMethodBeat.o(78337);
    }

    public SMNoteInfo buildNoteInfo(List<LyricSentence> lyricsNoteInfoList, List<SMMidiNote> midiNotes) throws SMIllegalArgumentException {
        AppMethodBeat.i(78314);
        SMNoteInfo smNoteInfo = null;
        try {
            // If scoring throws SMAudioException, the stack trace is printed and null is returned.
            smNoteInfo = this.audioServer.scoreSentences(lyricsNoteInfoList, midiNotes);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(78314);
        return smNoteInfo;
    }

    public void setVolume(int type, int volume) {
        AppMethodBeat.i(78307);
        // The value is clamped to 0..100, so -5 becomes 0 and 150 becomes 100. Type 1 sets the mix
        // volume, type 2 passes the clamped value to setReverbType, and type 3 sets the music
        // volume.
        int clampedVolume = volume < 0 ? 0 : volume;
        if (clampedVolume > 100) {
            clampedVolume = 100;
        }
        try {
            if (type == 1) {
                this.audioServer.setMixVolume(clampedVolume);
            } else if (type == 2) {
                this.audioServer.setReverbType(clampedVolume);
            } else if (type == 3) {
                this.audioServer.setMusicVolume(clampedVolume);
            } else {
                // An unknown type is only logged, with no change and no error.
                Logger.debugTagged(this.tag, "setVolume the type:" + type + " is unknown.");
            }
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(78307);
    }

    public int start() {
        int i;
        AppMethodBeat.i(78280);
        try {
            this.audioServer.setStatus(AudioAction.START);
        } catch (SMAudioException e) {
            // A server status error returns its own code.
            e.printStackTrace();
            onError(e.getErrCode());
            i = e.getErrCode();
            AppMethodBeat.o(78280);
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            onError(100999);
            i = 100999;
            AppMethodBeat.o(78280);
            return i;
        }
        AppMethodBeat.o(78280);
        return 0;
    }

    public void stop() {
        AppMethodBeat.i(78285);
        try {
            synchronized (this) {
                try {
                    // The server is switched to STOP first, then pushService.startPush() runs. The
                    // stopped flag is set before either call, so a failure in them still blocks
                    // any retry.
                    if (!this.stopped.get() && this.audioServer != null && this.pushService != null) {
                        this.stopped.set(true);
                        this.audioServer.setStatus(AudioAction.STOP);
                        this.pushService.startPush();
                    }
                } catch (Throwable th) {
                    AppMethodBeat.o(78285);
                    throw th;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(78285);
    }
}
