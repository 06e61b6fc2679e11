/*
 * Wraps a native audio server and, when a Context is supplied, an EarBackMonitor. Effect and
 * ear-back calls go to the monitor first and then to the wrapped server. setServerParam configures
 * the monitor from the server parameters and hooks the nested NativeAudioServer's status changes,
 * so that START, PAUSE, RESUME and STOP drive the monitor in step with playback. The public
 * setters run their native work through executeSyncTask, which wraps each outcome in an
 * SMAudioResult that checkAndGetResult unwraps. NativeAudioServer packs each setting into a
 * nativeSetCustomParam or nativeSetCustomParam2 call keyed by a fixed integer id, and throws
 * SMAudioException on any nonzero return code.
 */
package com.lorrenia.quasato.audio.server;

import android.content.Context;

import com.lorrenia.quasato.audio.LyricSentence;
import com.lorrenia.quasato.audio.SMMidiNote;
import com.lorrenia.quasato.audio.SMNoteInfo;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.monitor.AdaptationConfig;
import com.lorrenia.quasato.audio.monitor.EarBackFactory;
import com.lorrenia.quasato.audio.monitor.EarBackHelper;
import com.lorrenia.quasato.audio.monitor.EarBackMonitor;
import com.lorrenia.quasato.audio.parms.AudioServerCustomParamUtils;
import com.lorrenia.quasato.audio.parms.INoteCallback;
import com.lorrenia.quasato.audio.parms.IScoreCallback;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.ServerCallback;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.task.EffectTask;
import com.lorrenia.quasato.audio.parms.task.FlagCallTask;

import java.util.List;

/**
 * 同步的阻塞方法的实现类
 */
public class PlaybackAudioServer extends WrappedAudioServer {
    /**
     * Null when no Context was given. Public methods check for null before use, while
     * dispatchState and applyEffects are reached only after such a check has passed.
     */
    private EarBackMonitor player;

    /**
     * A null context leaves player unset, so effects and ear-back then go only to the wrapped
     * server.
     */
    public PlaybackAudioServer(Context context, SMAudioServerParam.AudioServerType type) throws SMAudioException {
        super(type);
        if (context != null) {
            player = EarBackFactory.createController(context);
        }
    }

    @Override
    public void setAudioEffect(AudioEffects effect, AEParam aeparam) throws SMAudioException {
        // The monitor gets the effect first, but only while it reports itself available; the
        // wrapped server receives it in every case.
        if (player != null && player.isAvailable()) {
            player.setEffect(effect, aeparam);
        }
        super.setAudioEffect(effect, aeparam);
    }

    @Override
    public void applyAudioEffectAsync(AudioEffects effect, AEParam aeparam, EffectTask.EffectListener listener) {
        if (player != null && player.isAvailable()) {
            // The monitor update is queued as its own async task, separate from whatever super
            // schedules for the wrapped server.
            executeAsyncTask(() -> applyEffects(effect, aeparam, listener));
        }
        super.applyAudioEffectAsync(effect, aeparam, listener);
    }

    @Override
    public void setReverbType(int type) throws SMAudioException {
        if (player != null && player.isAvailable()) {
            player.setVolume(type);
        }
        super.setReverbType(type);
    }

    public NativeAudioServer getNativeServer() {
        // createServer builds a NativeAudioServer, which is what this cast relies on.
        return (NativeAudioServer) server;
    }

    public boolean isPlayerActive() {
        if (player != null) return player.isAvailable();
        return false;
    }

    @Override
    protected SMAudioServer createServer(SMAudioServerParam.AudioServerType serverType)  throws SMAudioException {
        // Factory hook used by the wrapped-server base to build the concrete server for the given
        // type.
        return new NativeAudioServer(serverType);
    }

    @Override
    public void release() {
        // The wrapped server is released first, then the monitor if one exists.
        super.release();
        if (player != null) player.release();
    }

    @Override
    public SMAudioServer getServer() {
        return getNativeServer();
    }

    @Override
    public void setServerParam(SMAudioServerParam param) throws SMAudioException {
        if (player != null) {
            // The adaptation type decides whether the monitor enables the system ear-back feature,
            // and is also passed on unchanged.
            boolean isSpecialType = EarBackHelper.isSpecialType(param.getAudioAdaptationType());
            AdaptationConfig config = AdaptationConfig.create();
            config.setSampleRate(param.getSamplerate());
            config.setRecordChannels(param.getRecorderChannelCount());
            config.setPlayChannels(param.getChannelCount());
            config.setBufferSize(param.getBufferSize());
            config.setEnableSystemEarBackFeature(isSpecialType);
            config.setAudioRecordAdaptationType(param.getAudioAdaptationType());
            // The monitor's sample rate, channel counts and buffer size mirror the server
            // parameters so both sides run in the same format.
            player.applyConfig(config);
            // Registering the listener lets server status changes drive the monitor. Each call
            // replaces the previous listener, because NativeAudioServer holds only one.
            getNativeServer().setStateListener((action -> dispatchState(action)));
        }
        super.setServerParam(param);
    }

    /**
     * Maps server status transitions onto monitor lifecycle calls; any other action is ignored. It
     * is called only through the listener set in setServerParam, which is registered only when
     * player exists.
     */
    private void dispatchState(AudioAction action) {
        switch (action) {
            case START:
                player.start();
                break;
            case PAUSE:
                player.pause();
                break;
            case RESUME:
                player.resume();
                break;
            case STOP:
                player.stop();
                break;
            default:

        }
    }

    /**
     * Runs on the async executor. Once setEffect returns, success is reported to the listener,
     * which may be null.
     */
    private void applyEffects(AudioEffects audioEffects, AEParam param, EffectTask.EffectListener listener) {
        player.setEffect(audioEffects, param);
        if (listener != null) {
            SMAudioResult<Void> result = new SMAudioResult<>();
            result.setSuccess(true);
            listener.onComplete(result);
        }
    }

    public void setRecordDataCallback(long dataPtr) throws SMAudioException {
        // checkAndGetResult turns the result built by setRecordDataCallbackTask back into a thrown
        // error when the native call failed.
        checkAndGetResult(executeSyncTask(() -> setRecordDataCallbackTask(dataPtr)));
    }

    /**
     * A native SMAudioException is captured into the result rather than thrown, so the failure
     * crosses the sync task boundary as data.
     */
    private SMAudioResult setRecordDataCallbackTask(long dataPtr) throws Exception {
        SMAudioResult result = new SMAudioResult<>();
        try {
            getNativeServer().setRecordDataCallbackNative(dataPtr);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    public void setDuetPlayerDataCallback(long dataPtr) throws SMAudioException {
        // Same pattern as setRecordDataCallback, for the duet player's native data pointer.
        checkAndGetResult(executeSyncTask(() -> setDuetPlayerDataCallbackTask(dataPtr)));
    }

    private SMAudioResult setDuetPlayerDataCallbackTask(long dataPtr) throws Exception {
        SMAudioResult result = new SMAudioResult<>();
        try {
            getNativeServer().setDuetPlayerCallbackNative(dataPtr);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    /**
     * With an available monitor, the flag is stored in the monitor and reaches native code only
     * while the monitor is running. For example, with the monitor available but stopped,
     * setEarBack(true) only calls setEnabled(true). With no monitor, or an unavailable one, the
     * flag always goes straight to native code.
     */
    public void setEarBack(boolean value) throws SMAudioException {
        if (player != null && player.isAvailable()) {
            player.setEnabled(value);
            if (player.isRunning()) {
                checkAndGetResult(executeSyncTask(new FlagCallTask(value) {
                    @Override
                    protected void execute(boolean value) throws SMAudioException {
                        getNativeServer().setEarBackNative(value);
                    }
                }));
            }
            // Returning here skips the direct native path below, which is meant only for the case
            // without an available monitor.
            return;
        }
        checkAndGetResult(executeSyncTask(new FlagCallTask(value) {
            @Override
            protected void execute(boolean value) throws SMAudioException {
                getNativeServer().setEarBackNative(value);
            }
        }));
    }

    public void setNoteCallback(INoteCallback callback) throws SMAudioException {
        // Registers the note callback through a sync task; a failure in setNoteCallbackNative is
        // returned inside the result.
        checkAndGetResult(executeSyncTask(() -> setNoteCallbackTask(callback)));
    }

    private SMAudioResult setNoteCallbackTask(INoteCallback callback) throws Exception {
        SMAudioResult result = new SMAudioResult<>();
        try {
            getNativeServer().setNoteCallbackNative(callback);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    public void setPlugHeadphone(boolean value) throws SMAudioException {
        // FlagCallTask carries the boolean into execute, which runs inside the sync task.
        checkAndGetResult(executeSyncTask(new FlagCallTask(value) {
            @Override
            protected void execute(boolean value) throws SMAudioException {
                getNativeServer().setPlugHeadphoneNative(value);
            }
        }));
    }

    public void setScoreCallback(IScoreCallback callback) throws SMAudioException {
        // Registers the score callback through a sync task in the same way as setNoteCallback.
        checkAndGetResult(executeSyncTask(() -> setScoreCallbackTask(callback)));
    }

    private SMAudioResult setScoreCallbackTask(IScoreCallback callback) throws Exception {
        SMAudioResult result = new SMAudioResult<>();
        try {
            getNativeServer().setScoreCallbackNative(callback);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    public SMNoteInfo scoreSentences(List<LyricSentence> sentences, List<SMMidiNote> midis) throws SMAudioException {
        // The SMNoteInfo built by applyScoreParams travels back inside the result and is returned
        // by checkAndGetResult.
        SMAudioResult<SMNoteInfo> task = executeSyncTask(() -> scoreSentencesTask(sentences, midis));
        return checkAndGetResult(task);
    }

    /**
     * Only SMIllegalArgumentException, such as an empty sentence list, is captured into the
     * result. A nonzero native return code raises SMAudioException, which leaves this task as an
     * exception.
     */
    private SMAudioResult scoreSentencesTask(List<LyricSentence> sentences, List<SMMidiNote> midis) throws Exception {
        SMAudioResult result = new SMAudioResult<>();
        try {
            SMNoteInfo info = getNativeServer().applyScoreParams(sentences, midis);
            result.setResult(info);
            result.setSuccess(true);
        } catch (SMIllegalArgumentException e) {
            result.setError(e);
        }
        return result;
    }

    /**
     * Concrete server whose status changes are reported to a single listener, and whose setters
     * write custom parameters through the native handle.
     */
    public static class NativeAudioServer extends SMAudioServer {

        protected NativeAudioServer(SMAudioServerParam.AudioServerType serverType) throws SMAudioException {
            super(serverType);
        }

        /**
         * Holds at most one listener; setStateListener overwrites it, and null disables
         * notification.
         */
        private ServerCallback listener;

        public void setStateListener(ServerCallback listener) {
            this.listener = listener;
        }

        @Override
        public void setStatus(AudioAction status) throws SMStatusException {
            // The listener runs before super.setStatus, so the monitor has already reacted even if
            // super then throws SMStatusException.
            if (this.listener != null) {
                this.listener.onAction(status);
            }
            super.setStatus(status);
        }

        /**
         * Native 同步方法
         * 用于设置耳返开关
         * @param value true、false值
         *
         * @throws SMAudioException 设置出错时抛出异常
         */
        public void setEarBackNative (boolean value) throws SMAudioException {
            checkValid();
            double[] param = new double[1];
            // The flag is encoded as one double, 1.0 for true and 0.0 for false, with a count of 1
            // passed below.
            param[0] = value ? 1d : 0d;
            int ret = nativeSetCustomParam(nativeHandle, 5, param, 1);
            if (ret != 0) {
                throw new SMAudioException(ret, "nativeSetEarBack error!");
            }
        }
        /**
         * Native 同步方法
         * 用于设置是否插入耳机
         * @param value true、false值
         * @throws SMAudioException 设置出错时抛出异常
         */
        public void setPlugHeadphoneNative(boolean value) throws SMAudioException {
            checkValid();
            double[] param = new double[1];
            param[0] = value ? 1d : 0d;
            // The headphone flag uses the same one-element 1.0/0.0 encoding as ear-back, under a
            // different id.
            int ret = nativeSetCustomParam(nativeHandle, 3, param, 1);
            if (ret != 0) {
                throw new SMAudioException(ret, "nativeSetPlugHeadphone error!");
            }
        }
        /**
         * Native 同步方法
         *  设置原始采样回调
         * @param dataPtr native 回调方法指针
         * @throws SMAudioException 设置出错时抛出异常
         */
        public void setRecordDataCallbackNative(long dataPtr) throws SMAudioException {
            checkValid();
            // The callback pointer goes as the first long argument, with 0 as the second.
            int ret = nativeSetCustomParam2(nativeHandle, 101, dataPtr, 0);
            if (ret != 0) {
                throw new SMAudioException(ret, "setAudioRecordDataCallback error!");
            }
        }
        /**
         * Native 同步方法
         *  设置合唱播放器数据回调
         * @param dataPtr native 回调方法指针
         * @throws SMAudioException 设置出错时抛出异常
         */
        public void setDuetPlayerCallbackNative(long dataPtr) throws SMAudioException {
            checkValid();
            // Same shape as the record callback: pointer first, 0 second, under its own id.
            int ret = nativeSetCustomParam2(nativeHandle, 102, dataPtr, 0);
            if (ret != 0) {
                throw new SMAudioException(ret, "setDuetPlayerDataCallback error!");
            }
        }

        public void setNoteCallbackNative(INoteCallback callback) throws SMAudioException {
            checkValid();
            long[] param = new long[2];
            // createNoteCallbackParam fills both slots of param, which are then passed to the
            // native call as its two long arguments.
            AudioServerCustomParamUtils.createNoteCallbackParam(callback, param);
            int ret = nativeSetCustomParam2(nativeHandle, 19, param[0], param[1]);
            // The param block is destroyed before the return code is checked, so it is freed on
            // failure as well as on success.
            AudioServerCustomParamUtils.destroyNoteCallbackParam(param);
            if (ret != 0) {
                throw new SMAudioException(ret, "setNoteCallback error!");
            }
        }

        public void setScoreCallbackNative(IScoreCallback callback) throws SMAudioException {
            checkValid();
            long[] param = new long[2];
            // Same create, call and destroy sequence as setNoteCallbackNative, using the score
            // helpers.
            AudioServerCustomParamUtils.createScoreCallbackParam(callback, param);
            int ret = nativeSetCustomParam2(nativeHandle, 18, param[0], param[1]);
            AudioServerCustomParamUtils.destroyScoreCallbackParam(param);
            if (ret != 0) {
                throw new SMAudioException(ret, "setScoreCallback error!");
            }
        }

        public SMNoteInfo applyScoreParams(List<LyricSentence> sentences, List<SMMidiNote> midis) throws SMAudioException {
            // A null or empty sentence list is rejected with code -1 before the handle is checked.
            // midis is not validated here.
            if (sentences == null || sentences.size() <= 0) {
                throw new SMIllegalArgumentException(-1, "sents list can't be null");
            }
            checkValid();
            long[] param = new long[2];
            // createScoreParams packs sentences and midis into the two longs that the native call
            // takes.
            AudioServerCustomParamUtils.createScoreParams(sentences, midis, param);
            int ret = nativeSetCustomParam2(nativeHandle, 1, param[0], param[1]);
            // The note info is read back while the param block is destroyed, before ret is
            // checked. If ret is nonzero, that info is dropped and the exception is thrown
            // instead.
            SMNoteInfo noteInfo = AudioServerCustomParamUtils.destroyScoreParamAndGetResult(param);
            if (ret != 0) {
                throw new SMAudioException(ret, "setScoreParams failed!");
            }
            return noteInfo;
        }
    }
}
