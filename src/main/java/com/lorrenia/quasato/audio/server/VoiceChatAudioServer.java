/*
 * Voice-chat audio server built on a NativeAudioServer, with an optional ear-back monitor that
 * exists only when a Context is supplied. Most settings run as synchronous tasks on the native
 * server, and their results go through checkAndGetResult. Effect calls also go to the monitor when
 * it reports itself available. setServerParam builds an AdaptationConfig for the monitor and
 * installs a listener on the native server, so that status changes reach the monitor. That
 * listener is missing until setServerParam has run with a monitor present.
 */
package com.lorrenia.quasato.audio.server;

import android.content.Context;

import com.lorrenia.quasato.audio.AudioContextHolder;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.monitor.AdaptationConfig;
import com.lorrenia.quasato.audio.monitor.EarBackFactory;
import com.lorrenia.quasato.audio.monitor.EarBackHelper;
import com.lorrenia.quasato.audio.monitor.EarBackMonitor;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.ServerCallback;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.task.BooleanCallTask;
import com.lorrenia.quasato.audio.parms.task.EffectTask;
import com.lorrenia.quasato.audio.parms.task.FlagCallTask;
import com.lorrenia.quasato.audio.parms.task.IntCallTask;
import com.lorrenia.quasato.audio.parms.task.SourceLoadTask;

/**
 * getNativeServer casts the inherited server field to NativeAudioServer to reach its extra calls.
 * The cast holds because createServer always builds that type.
 */
public class VoiceChatAudioServer extends WrappedAudioServer {
    /**
     * This stays null when the constructor gets a null Context, so every use checks it first.
     */
    private EarBackMonitor recorder;

    public VoiceChatAudioServer() throws SMAudioException {
        // The Context comes from the shared holder, and if it yields null, no monitor is created.
        this(AudioContextHolder.getInstance().getContext());
    }

    public VoiceChatAudioServer(Context context) throws SMAudioException {
        super(SMAudioServerParam.AudioServerType.MODE_TYPE_VOICE_CHAT);
        if (context != null) {
            // Only a non-null context gets a monitor; without one, the server works with ear-back
            // handled by the native side alone.
            this.recorder = EarBackFactory.createController(context);
        }
    }

    @Override
    protected SMAudioServer createServer(SMAudioServerParam.AudioServerType audioServerType) throws SMAudioException {
        return new NativeAudioServer(audioServerType);
    }

    @Override
    public SMAudioServer getServer() {
        return getNativeServer();
    }

    // Mirrors the native server's state changes onto the ear-back monitor.
    private void handleCommand(AudioAction audioAction) {
        // This is reached only through the listener that setServerParam installs when recorder is
        // non-null, so recorder is set here. Actions other than the four listed are ignored.
        switch (audioAction) {
            case START:
                this.recorder.start();
                return;
            case PAUSE:
                this.recorder.pause();
                return;
            case RESUME:
                this.recorder.resume();
                return;
            case STOP:
                this.recorder.stop();
                return;
            default:
                return;
        }
    }

    /**
     * This runs as an async task. After setEffect returns it reports success to the listener, or
     * skips the report when the listener is null. The native effect is applied by the superclass
     * call in applyAudioEffectAsync.
     */
    private void applyEffects(AudioEffects audioEffects, AEParam aEParam, EffectTask.EffectListener effectListener) {
        this.recorder.setEffect(audioEffects, aEParam);
        if (effectListener != null) {
            SMAudioResult<Void> sMAudioResult = new SMAudioResult<>();
            sMAudioResult.setSuccess(true);
            effectListener.onComplete(sMAudioResult);
        }
    }

    /**
     * A SMAudioException from the native call is caught and stored as the result's error instead
     * of propagating. The caller hands the result to checkAndGetResult.
     */
    private SMAudioResult setAccompanyDataCallbackTask(long callbackAddr) throws Exception {
        SMAudioResult result = new SMAudioResult();
        try {
            getNativeServer().setAccompanyDataCallbackNative(callbackAddr);
            result.setSuccess(true);
        } catch (SMAudioException sme) {
            result.setError(sme);
        }
        return result;
    }

    public SMAudioInfo getSourceInfo3(SMSourceParam sourceParam) throws SMAudioException {
        // Runs on the synchronous task path. prepareSourceInfo throws when the native status is
        // not zero.
        return checkAndGetResult(executeSyncTask(new SourceLoadTask(sourceParam) {
            @Override
            protected SMAudioInfo load(SMSourceParam param) throws SMAudioException {
                return VoiceChatAudioServer.this.getNativeServer().prepareSourceInfo(param);
            }
        }));
    }

    @Override
    public void setAudioEffect(AudioEffects audioEffects, AEParam aEParam) throws SMAudioException {
        // The monitor gets the effect only when it exists and is available. The superclass call is
        // made in every case, after the monitor.
        if (this.recorder != null && this.recorder.isAvailable()) {
            this.recorder.setEffect(audioEffects, aEParam);
        }
        super.setAudioEffect(audioEffects, aEParam);
    }

    @Override
    public void applyAudioEffectAsync(AudioEffects audioEffects, AEParam aEParam, EffectTask.EffectListener effectListener) {
        if (this.recorder != null && this.recorder.isAvailable()) {
            // The monitor update is queued as an async task, while the superclass call below is
            // made directly.
            executeAsyncTask(() -> applyEffects(audioEffects, aEParam, effectListener));
        }
        super.applyAudioEffectAsync(audioEffects, aEParam, effectListener);
    }

    @Override
    public void setReverbType(int reverbType) throws SMAudioException {
        if (this.recorder != null && this.recorder.isAvailable()) {
            this.recorder.setVolume(reverbType);
        }
        super.setReverbType(reverbType);
    }

    public void setAccompanyDataCallback(long callbackAddr) throws SMAudioException {
        // callbackAddr is passed unchanged as a long to the native layer through
        // setAccompanyDataCallbackTask.
        checkAndGetResult(executeSyncTask(() -> setAccompanyDataCallbackTask(callbackAddr)));
    }

    public void setEarBackEnabled(boolean enabled) throws SMAudioException {
        // Without an available monitor, the flag goes straight to the native server.
        if (this.recorder == null || !this.recorder.isAvailable()) {
            checkAndGetResult(executeSyncTask(new FlagCallTask(enabled) {
                @Override
                protected void execute(boolean flag) throws SMAudioException {
                    VoiceChatAudioServer.this.getNativeServer().setEarBack(flag);
                }
            }));
            return;
        }
        // With an available monitor, its enabled flag is always updated. The native server is told
        // only while the monitor is running; otherwise the native ear-back setting is left
        // untouched by this call.
        this.recorder.setEnabled(enabled);
        if (this.recorder.isRunning()) {
            checkAndGetResult(executeSyncTask(new FlagCallTask(enabled) {
                @Override
                protected void execute(boolean flag) throws SMAudioException {
                    VoiceChatAudioServer.this.getNativeServer().setEarBack(flag);
                }
            }));
        }
    }

    public void setMusicStatus(int status) throws SMAudioException {
        checkAndGetResult(executeSyncTask(new IntCallTask(status) {
            @Override
            protected void execute(int i) throws SMAudioException {
                VoiceChatAudioServer.this.getNativeServer().setMusicStatusNative(i);
            }
        }));
    }

    @Override
    public void release() {
        // The wrapped server is released first, then the monitor if there is one.
        super.release();
        if (this.recorder != null) {
            this.recorder.release();
        }
    }

    public boolean isMusicPlaying() throws SMAudioException {
        return checkAndGetResult(executeSyncTask(new BooleanCallTask() {
            @Override
            protected Boolean execute() throws SMAudioException {
                // The native side reports through a double, and only an exact 1.0 counts as
                // playing.
                return VoiceChatAudioServer.this.getNativeServer().isMusicPlayingNative();
            }
        })).booleanValue();
    }

    public void setVocalMute(boolean mute) throws SMAudioException {
        checkAndGetResult(executeSyncTask(new FlagCallTask(mute) {
            @Override
            protected void execute(boolean flag) throws SMAudioException {
                VoiceChatAudioServer.this.getNativeServer().setVocalMuteNative(flag);
            }
        }));
    }

    public NativeAudioServer getNativeServer() {
        return (NativeAudioServer) this.server;
    }

    public boolean isRecording() {
        // This returns the monitor's availability, not whether audio is being captured right now.
        // It returns false when there is no monitor.
        if (this.recorder != null) {
            return this.recorder.isAvailable();
        }
        return false;
    }

    @Override
    public void setServerParam(SMAudioServerParam param) throws SMAudioException {
        if (this.recorder != null) {
            // Adaptation types that EarBackHelper marks special turn on the system ear-back
            // feature in the monitor config.
            final boolean special = EarBackHelper.isSpecialType(param.getAudioAdaptationType());
            // Sample rate, channel counts and buffer size are copied from the server param, so the
            // monitor is set up to match the native server.
            final AdaptationConfig config = AdaptationConfig.create();
            config.setSampleRate(param.getSamplerate());
            config.setRecordChannels(param.getRecorderChannelCount());
            config.setPlayChannels(param.getChannelCount());
            config.setBufferSize(param.getBufferSize());
            config.setEnableSystemEarBackFeature(special);
            config.setAudioRecordAdaptationType(param.getAudioAdaptationType());
            this.recorder.applyConfig(config);
            // Installs the status mirror. Before this call, the monitor gets no start, pause,
            // resume or stop from the native server.
            getNativeServer().setListener(action -> handleCommand(action));
        }
        // The superclass receives the param whether or not a monitor exists, after the monitor is
        // configured.
        super.setServerParam(param);
    }

    /**
     * Adds calls keyed by fixed native parameter ids, plus a status hook. Each native call is
     * preceded by checkValid, and a non-zero native code becomes an exception.
     */
    public static class NativeAudioServer extends SMAudioServer {
        private ServerCallback listener;

        protected NativeAudioServer(SMAudioServerParam.AudioServerType audioServerType) throws SMAudioException {
            super(audioServerType);
        }

        public SMAudioInfo prepareSourceInfo(SMSourceParam sinfo) throws SMIllegalArgumentException {
            checkValid();
            SMAudioInfo info = new SMAudioInfo();
            int status = nativeSetAudioSourceParam(this.nativeHandle, 4, sinfo, info);
            // A zero status means the native call accepted the source and info is returned. Any
            // other status is thrown with that code.
            if (status == 0) {
                return info;
            }
            throw new SMIllegalArgumentException(status, "Set short music's params are illegal!");
        }

        public void setEarBack(boolean enabled) throws SMAudioException {
            checkValid();
            // The native parameter takes doubles, so the flag goes in a one-element array as 1.0
            // or 0.0.
            double[] value = new double[]{enabled ? 1.0d : 0.0d};
            int code = nativeSetCustomParam(this.nativeHandle, 5, value, 1);
            if (code != 0) {
                throw new SMAudioException(code, "nativeSetEarBack error!");
            }
        }

        public void setMusicStatusNative(int iStatus) throws SMAudioException {
            checkValid();
            int code = nativeSetCustomParam(this.nativeHandle, 111, new double[]{(double) iStatus}, 1);
            if (code != 0) {
                throw new SMAudioException(code, "setMusicStatus error!");
            }
        }

        public boolean isMusicPlayingNative() throws SMAudioException {
            checkValid();
            // retResult[0] is read back after the call, so it is the output slot. It starts at
            // 0.0, which reads as not playing.
            double[] retResult = new double[]{0.0d};
            int code = nativeSetCustomParam(this.nativeHandle, 113, retResult, 1);
            if (code != 0) {
                throw new SMAudioException(code, "musicIsPlaying error!");
            }
            if (retResult[0] == 1.0d) {
                return true;
            }
            return false;
        }

        public void setAccompanyDataCallbackNative(long callback) throws SMAudioException {
            checkValid();
            // The long-valued native setter is used because the callback is passed as a long.
            int code = nativeSetCustomParam2(this.nativeHandle, 103, callback, 0);
            if (code != 0) {
                throw new SMAudioException(code, "setAudioVocalAccompanyDataCallback error!");
            }
        }

        public void setListener(ServerCallback listener) {
            this.listener = listener;
        }

        @Override
        public void setStatus(AudioAction status) throws SMStatusException {
            // The listener runs before the superclass records the status. So the monitor is
            // notified even if super.setStatus then throws SMStatusException.
            if (this.listener != null) {
                this.listener.onAction(status);
            }
            super.setStatus(status);
        }

        public void setVocalMuteNative(boolean mute) throws SMAudioException {
            checkValid();
            // The mute flag is passed as 1.0 or 0.0, in the same double encoding as setEarBack.
            int code = nativeSetCustomParam(this.nativeHandle, 112, new double[]{mute ? 1.0d : 0.0d}, 1);
            if (code != 0) {
                throw new SMAudioException(code, "setVocalMute error!");
            }
        }
    }
}
