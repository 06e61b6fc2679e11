/*
 * Drives a native recorder server and, when built with a context, an ear-back monitor
 * (audioEngine) made by EarBackFactory. Effect, reverb and ear-back settings go to the monitor
 * when it is available, and are also forwarded to the native server only while the monitor is
 * running; without an available monitor they go to the native server alone. Most native work is
 * run through executeSyncTask or executeAsyncTask and unwrapped with checkAndGetResult.
 * setServerParam configures the monitor and installs dispatchCommand as the native server's status
 * listener, so later status changes start, pause, resume or stop the monitor. The nested
 * NativeRecorderServer packs arguments into a double array or a pair of long handles and sends
 * them with a numeric selector to native custom-param calls, throwing on any nonzero return code.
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
import com.lorrenia.quasato.audio.parms.AgcParams;
import com.lorrenia.quasato.audio.parms.AudioServerCustomParamUtils;
import com.lorrenia.quasato.audio.parms.FinishInfo;
import com.lorrenia.quasato.audio.parms.INewScoreCallback;
import com.lorrenia.quasato.audio.parms.INoteCallback;
import com.lorrenia.quasato.audio.parms.IScoreCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMFinishResult;
import com.lorrenia.quasato.audio.parms.SMScoreMap;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.ServerCallback;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.task.BooleanToggleTask;
import com.lorrenia.quasato.audio.parms.task.EffectTask;
import com.lorrenia.quasato.audio.parms.task.FlagCallTask;
import com.lorrenia.quasato.audio.parms.task.FlagTask;
import com.lorrenia.quasato.audio.parms.task.IntCallTask;
import com.lorrenia.quasato.audio.parms.task.SourceLoadTask;

import java.util.List;

public class RecorderAudioServer extends AudioServerWrapper {
    /**
     * Stays null when the constructor gets a null context. Public paths check it before use;
     * setEffectAsync and dispatchCommand are only reached once it is known to be non-null.
     */
    private EarBackMonitor audioEngine;

    public RecorderAudioServer(Context context) throws SMAudioException {
        super(SMAudioServerParam.AudioServerType.RECORDER);
        if (context != null) {
            audioEngine = EarBackFactory.createController(context);
        }
    }

    @Override
    public void setAudioEffect(AudioEffects effect, AEParam aeParams) throws SMAudioException {
        // TONESHIFT is never routed to the monitor. Any other effect updates the monitor when one
        // is available, and also reaches the native server only if the monitor is running at that
        // moment.
        if (audioEngine != null && audioEngine.isAvailable() && shouldUseLocalEffect(effect)) {
            audioEngine.setEffect(effect, aeParams);
            if (audioEngine.isRunning()) {
                super.setAudioEffect(effect, aeParams);
            }
        } else {
            super.setAudioEffect(effect, aeParams);
        }
    }

    @Override
    public void applyAudioEffectAsync(AudioEffects effect, AEParam aeParams, EffectTask.EffectListener listener) {
        if (audioEngine != null && audioEngine.isAvailable() && shouldUseLocalEffect(effect)) {
            // The monitor update is queued on the task thread and completes the listener there.
            // While the monitor is running, the native path is also given the same listener, so
            // the listener can be notified by both paths.
            executeAsyncTask(() -> setEffectAsync(effect, aeParams, listener));
            if (audioEngine.isRunning()) {
                super.applyAudioEffectAsync(effect, aeParams, listener);
            }
        } else {
            super.applyAudioEffectAsync(effect, aeParams, listener);
        }
    }

    private void setEffectAsync(AudioEffects effect, AEParam aeParams, EffectTask.EffectListener listener) {
        audioEngine.setEffect(effect, aeParams);
        if (listener != null) {
            // Success is reported unconditionally once setEffect returns, because the monitor call
            // yields no status to check.
            SMAudioResult<Void> result = new SMAudioResult<>();
            result.setSuccess(true);
            listener.onComplete(result);
        }
    }

    @Override
    public void setReverbType(int type) throws SMAudioException {
        // Unlike effects, reverb is not filtered by type: every value goes to the monitor when it
        // is available.
        if (audioEngine != null && audioEngine.isAvailable()) {
            audioEngine.setVolume(type);
            if (audioEngine.isRunning()) {
                super.setReverbType(type);
            }
        } else {
            super.setReverbType(type);
        }
    }

    /**
     * Only TONESHIFT is kept off the monitor. For example, any other AudioEffects value returns
     * true.
     */
    private boolean shouldUseLocalEffect(AudioEffects effect) {
        return effect != AudioEffects.TONESHIFT;
    }

    /**
     * An SMAudioException is stored as the result's error so that checkAndGetResult rethrows it on
     * the caller's thread. Any other exception escapes the callable instead.
     */
    private SMAudioResult<SMFinishResult> finishResultTask(FinishInfo info) throws Exception {
        SMAudioResult<SMFinishResult> result = new SMAudioResult<>();
        try {
            result.setResult(getRecorderServer().getFinishResult(info));
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    public void setAgcEnabled(boolean enabled) throws SMAudioException {
        // The task's result is passed to checkAndGetResult, so a missing or failed result surfaces
        // to the caller as an exception.
        SMAudioResult result = executeSyncTask(new FlagCallTask(enabled) {
            @Override
            protected void execute(boolean value) throws SMAudioException {
                getRecorderServer().enableAgc(value);
            }
        });
        checkAndGetResult(result);
    }

    /**
     * The cast holds because createServer always builds a NativeRecorderServer.
     */
    public NativeRecorderServer getRecorderServer() {
        return (NativeRecorderServer) server;
    }

    public SMFinishResult getFinishResult(FinishInfo info) throws SMAudioException {
        return checkAndGetResult(executeSyncTask(() -> finishResultTask(info)));
    }

    public void setAgcParams(AgcParams agcParams) throws SMAudioException {
        // Runs directly on the caller's thread, not through the executor. The call is skipped
        // entirely when the params are null or when an available monitor exists.
        if (agcParams != null && (audioEngine == null || !audioEngine.isAvailable())) {
            getRecorderServer().initAgc(agcParams);
        }
    }

    /**
     * Reports the monitor's isAvailable(), and false when there is no monitor.
     */
    public boolean isEngineActive() {
        if (audioEngine != null) {
            return audioEngine.isAvailable();
        }
        return false;
    }

    /**
     * Reports the monitor's isActive(), and false when there is no monitor.
     */
    public boolean isEngineAvailable() {
        if (audioEngine != null) {
            return audioEngine.isActive();
        }
        return false;
    }

    @Override
    protected SMAudioServer createServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
        return new NativeRecorderServer(type);
    }

    @Override
    public void release() {
        super.release();
        if (audioEngine != null) {
            audioEngine.release();
        }
    }

    @Override
    public SMAudioServer getServer() {
        return getRecorderServer();
    }

    @Override
    public void setServerParam(SMAudioServerParam param) throws SMAudioException {
        // param is only read here when a monitor exists, but it is always passed on to super. The
        // monitor receives the sample rate, record and play channel counts, buffer size and
        // adaptation type. System ear-back is switched on only for adaptation types that
        // EarBackHelper.isSpecialType accepts.
        if (audioEngine != null) {
            boolean isUseBuiltInEarBack = EarBackHelper.isSpecialType(param.getAudioAdaptationType());
            AdaptationConfig config = AdaptationConfig.create();
            config.setSampleRate(param.getSamplerate());
            config.setRecordChannels(param.getRecorderChannelCount());
            config.setPlayChannels(param.getChannelCount());
            config.setBufferSize(param.getBufferSize());
            config.setEnableSystemEarBackFeature(isUseBuiltInEarBack);
            config.setAudioRecordAdaptationType(param.getAudioAdaptationType());
            audioEngine.applyConfig(config);
            // The status listener is installed only when a monitor exists. That is why
            // dispatchCommand can use audioEngine without a null check.
            getRecorderServer().setStatusListener(this::dispatchCommand);
        }
        super.setServerParam(param);
    }

    /**
     * Mirrors native status transitions onto the monitor. Actions other than START, PAUSE, RESUME
     * and STOP are ignored.
     */
    private void dispatchCommand(AudioAction action) {
        switch (action) {
            case START:
                audioEngine.start();
                break;
            case PAUSE:
                audioEngine.pause();
                break;
            case RESUME:
                audioEngine.resume();
                break;
            case STOP:
                audioEngine.stop();
                break;
        }
    }

    public void setEarBack(boolean enableMonitor) {
        // Runs asynchronously with no listener. It applies the captured enableMonitor value,
        // following the same routing rules as the audio effects.
        executeAsyncTask(new BooleanToggleTask(enableMonitor, null) {
            @Override
            protected void apply(boolean enable) throws SMAudioException {
                if (audioEngine != null && audioEngine.isAvailable()) {
                    audioEngine.setEnabled(enableMonitor);
                    if (audioEngine.isRunning()) {
                        getRecorderServer().setEarBack(enableMonitor);
                    }
                } else {
                    getRecorderServer().setEarBack(enableMonitor);
                }
            }
        });
    }

    public SMAudioInfo loadSourceInfo(SMSourceParam param) throws SMAudioException {
        // Blocks until the native server has filled the audio info, and rethrows any recorded
        // failure.
        SMAudioResult<SMAudioInfo> result = executeSyncTask(new SourceLoadTask(param) {
            @Override
            protected SMAudioInfo load(SMSourceParam param) throws SMAudioException {
                return getRecorderServer().loadSourceInfo(param);
            }
        });
        return checkAndGetResult(result);
    }

    public void setPlugHeadphoneAsync(boolean isPlug, FlagTask.FlagListener listener) {
        // Queued without waiting. The caller's listener is handed to FlagTask, and the native
        // selector receives 1 or 0.
        executeAsyncTask(new FlagTask(isPlug, listener) {
            @Override
            protected void apply(boolean value) throws SMAudioException {
                getRecorderServer().setHeadphonePlugged(value);
            }
        });
    }

    public void setScoreMap(SMScoreMap scoreMap) throws SMAudioException {
        checkAndGetResult(executeSyncTask(() -> setScoreMapTask(scoreMap)));
    }

    /**
     * Nothing is caught here, so a validation or native failure escapes the callable instead of
     * being recorded in the result.
     */
    private SMAudioResult setScoreMapTask(SMScoreMap scoreMap) throws Exception {
        SMAudioResult result = new SMAudioResult();
        getRecorderServer().setScoreMap(scoreMap);
        result.setSuccess(true);
        return result;
    }

    public void setKeyShift(int keyShift) throws SMAudioException {
        // The semitone offset is forwarded to setPitchOffset on the task thread.
        SMAudioResult result = executeSyncTask(new IntCallTask(keyShift) {
            @Override
            protected void execute(int value) throws SMAudioException {
                getRecorderServer().setPitchOffset(value);
            }
        });
        checkAndGetResult(result);
    }

    public SMNoteInfo setScoreWithNoteInfo(List<LyricSentence> sentList, List<SMMidiNote> midiNotesList) throws SMAudioException {
        SMAudioResult<SMNoteInfo> result = executeSyncTask(() -> setScoreTask(sentList, midiNotesList));
        return checkAndGetResult(result);
    }

    /**
     * Only SMIllegalArgumentException is captured into the result. Other exceptions from
     * setScoreParams, such as the SMAudioException for a nonzero native return, escape the
     * callable.
     */
    private SMAudioResult setScoreTask(List sentList, List midiNotesList) throws Exception {
        SMAudioResult<SMNoteInfo> result = new SMAudioResult<>();
        try {
            result.setResult(getRecorderServer().setScoreParams(sentList, midiNotesList));
            result.setSuccess(true);
        } catch (SMIllegalArgumentException e) {
            result.setError(e);
        }
        return result;
    }

    public static class NativeRecorderServer extends SMAudioServer {
        /**
         * Null until setStatusListener is called, and setStatus skips notification while it stays
         * null.
         */
        private ServerCallback statusListener;

        protected NativeRecorderServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
            super(type);
        }

        public SMNoteInfo setScoreParams(List<LyricSentence> sentList, List<SMMidiNote> midiNotesList) throws SMAudioException {
            // An empty or null sentence list is rejected with -1 before the handle is checked. The
            // MIDI note list itself is not checked here.
            if (sentList != null && sentList.size() > 0) {
                checkValid();
                long[] customParam = new long[2];
                AudioServerCustomParamUtils.createScoreParams(sentList, midiNotesList, customParam);
                int ret = nativeSetCustomParam2(nativeHandle, 1, customParam[0], customParam[1]);
                // The packed params are destroyed, and the note info taken, before ret is
                // examined. This frees the native memory even when the call fails.
                SMNoteInfo result = AudioServerCustomParamUtils.destroyScoreParamAndGetResult(customParam);
                if (ret != 0) {
                    throw new SMAudioException(ret, "setScoreParams failed!");
                }
                return result;
            } else {
                throw new SMIllegalArgumentException(-1, "sents list can't be null");
            }
        }

        public void setStatusListener(ServerCallback listener) {
            this.statusListener = listener;
        }

        @Override
        public void setStatus(AudioAction action) throws SMStatusException {
            // The listener fires before super.setStatus, so the monitor changes state even if the
            // parent then throws SMStatusException.
            if (statusListener != null) {
                statusListener.onAction(action);
            }
            super.setStatus(action);
        }

        public void enableAgc(boolean enable) throws SMAudioException {
            checkValid();
            // The flag travels as a single double, 1.0 or 0.0, with a count of 1 under selector
            // 23.
            double[] customParam = {enable ? 1d : 0d};
            int ret = nativeSetCustomParam(nativeHandle, 23, customParam, 1);
            if (ret != 0) {
                throw new SMAudioException(ret, "nativeEnableAgc error!");
            }
        }

        public void initAgc(AgcParams params) throws SMAudioException {
            checkValid();
            // Same create, call and destroy sequence as the other pair-handle setters, under
            // selector 22. Destroy runs before the return code is checked.
            long[] customParam = new long[2];
            AudioServerCustomParamUtils.createAgcParams(params, customParam);
            int ret = nativeSetCustomParam2(nativeHandle, 22, customParam[0], customParam[1]);
            AudioServerCustomParamUtils.destroyAgcParams(customParam);
            if (ret != 0) {
                throw new SMAudioException(ret, "nativeInitAgc error!");
            }
        }

        public void setEarBack(boolean enabled) throws SMAudioException {
            checkValid();
            // Single-double flag under selector 5 of nativeSetCustomParam.
            double[] customParam = {enabled ? 1d : 0d};
            int ret = nativeSetCustomParam(nativeHandle, 5, customParam, 1);
            if (ret != 0) {
                throw new SMAudioException(ret, "nativeSetEarBack error!");
            }
        }

        public SMAudioInfo loadSourceInfo(SMSourceParam param) throws SMIllegalArgumentException {
            checkValid();
            SMAudioInfo audioInfo = new SMAudioInfo();
            // The native call fills audioInfo in place. Any nonzero code is reported as an
            // illegal-argument error.
            int ret = nativeSetAudioSourceParam(nativeHandle, 5, param, audioInfo);
            if (ret != 0) {
                throw new SMIllegalArgumentException(ret, "Set short midi score file's params are illegal!");
            }
            return audioInfo;
        }

        public SMFinishResult getFinishResult(FinishInfo info) throws SMAudioException {
            checkValid();
            SMFinishResult result = new SMFinishResult();
            // The caller's sentence count and loudness are copied into result before packing, so
            // the native side receives them. A null info leaves those fields at their defaults.
            if (info != null) {
                result.setFirstFewValidSentNum(info.getFirstFewValidSentNum());
                result.setLoudness(info.getLoudness());
            }
            long[] customParam = new long[2];
            int pre = AudioServerCustomParamUtils.createFinishResultParam(result, customParam);
            // If packing fails, the method throws before the native call, and no destroy call is
            // made.
            if (pre != 0) {
                throw new SMAudioException(pre, "getFinishResult error!");
            }
            int ret = nativeSetCustomParam2(nativeHandle, 16, customParam[0], customParam[1]);
            // result is handed to the destroy step whether or not the native call under selector
            // 16 succeeded.
            AudioServerCustomParamUtils.destroyFinishResultParamAndGetResult(customParam, result);
            if (ret != 0) {
                throw new SMAudioException(ret, "getFinishResult error!");
            }
            return result;
        }

        public void setHeadphonePlugged(boolean isPlug) throws SMAudioException {
            checkValid();
            // Headphone state is sent as 1.0 or 0.0 under selector 3.
            double value = isPlug ? 1 : 0;
            double[] customParam = {value};
            int ret = nativeSetCustomParam(nativeHandle, 3, customParam, 1);
            if (ret != 0) {
                throw new SMAudioException(ret, "nativeSetPlugHeadphone error!");
            }
        }

        public void setScoreCallback(IScoreCallback listener) throws SMAudioException {
            checkValid();
            // The listener is packed into two handles, registered under selector 18, and the
            // packed handles are destroyed before ret is checked.
            long[] customParam = new long[2];
            AudioServerCustomParamUtils.createScoreCallbackParam(listener, customParam);
            int ret = nativeSetCustomParam2(nativeHandle, 18, customParam[0], customParam[1]);
            AudioServerCustomParamUtils.destroyScoreCallbackParam(customParam);
            if (ret != 0) {
                throw new SMAudioException(ret, "setScoreCallback error!");
            }
        }

        public void setNewScoreCallback(INewScoreCallback listener) throws SMAudioException {
            checkValid();
            // Same pattern as setScoreCallback, but registered under selector 26.
            long[] customParam = new long[2];
            AudioServerCustomParamUtils.createNewScoreCallbackParam(listener, customParam);
            int ret = nativeSetCustomParam2(nativeHandle, 26, customParam[0], customParam[1]);
            AudioServerCustomParamUtils.destroyNewScoreCallbackParam(customParam);
            if (ret != 0) {
                throw new SMAudioException(ret, "setNewScoreCallback error!");
            }
        }

        public void setNoteCallback(INoteCallback listener) throws SMAudioException {
            checkValid();
            // Same pattern as setScoreCallback, but registered under selector 19.
            long[] customParam = new long[2];
            AudioServerCustomParamUtils.createNoteCallbackParam(listener, customParam);
            int ret = nativeSetCustomParam2(nativeHandle, 19, customParam[0], customParam[1]);
            AudioServerCustomParamUtils.destroyNoteCallbackParam(customParam);
            if (ret != 0) {
                throw new SMAudioException(ret, "setNoteCallback error!");
            }
        }

        public void setPitchOffset(int pitchOffset) throws SMAudioException {
            checkValid();
            // An int widens to double exactly. For example, a key shift of -2 is sent as -2.0
            // under selector 24.
            double offset = pitchOffset;
            double[] customParam = {offset};
            int ret = nativeSetCustomParam(nativeHandle, 24, customParam, 1);
            if (ret != 0) {
                throw new SMAudioException(ret, "nativeSetPitchOffset error!");
            }
        }

        public void setScoreMap(SMScoreMap scoreMap) throws SMAudioException {
            // Validation runs before checkValid. The message reports the inner map's size, or 0
            // when the map or its inner map is null. For example, a three-entry map that fails
            // checkScoreMap gives "size=3".
            if (scoreMap == null || !scoreMap.checkScoreMap()) {
                int size = 0;
                if (scoreMap != null && scoreMap.getScoreMap() != null) {
                    size = scoreMap.getScoreMap().size();
                }
                throw new SMIllegalArgumentException(-1, "map size err: size=" + size);
            } else {
                checkValid();
                long[] customParam = new long[2];
                AudioServerCustomParamUtils.createScoreMapParams(scoreMap, customParam);
                // A valid map is packed, sent under selector 25, and unpacked before the return
                // code is checked.
                int ret = nativeSetCustomParam2(nativeHandle, 25, customParam[0], customParam[1]);
                AudioServerCustomParamUtils.destroyScoreMapParams(customParam);
                if (ret != 0) {
                    throw new SMAudioException(ret, "setScoreMapParams failed!");
                }
            }
        }
    }
}
