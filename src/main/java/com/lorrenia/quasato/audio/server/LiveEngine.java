/*
 * Drives a live-performance audio server and keeps an ear-back monitor in step with it.
 * setServerParam turns the server params into an AdaptationConfig for the monitor, including the
 * record adaptation type, and installs a listener on the LiveServer so START, PAUSE, RESUME and
 * STOP reach the monitor. The effect and reverb setters update the monitor first when it is
 * available, then pass to the base class. The settings that only the native layer holds (ear-back,
 * music status, headphone state, accompany callback and source info) run through executeSyncTask
 * and checkAndGetResult. Each ends in a LiveServer method that calls a native custom-parameter
 * entry point.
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
import com.lorrenia.quasato.audio.parms.task.EffectTask;
import com.lorrenia.quasato.audio.parms.task.FlagCallTask;
import com.lorrenia.quasato.audio.parms.task.IntCallTask;
import com.lorrenia.quasato.audio.parms.task.SourceLoadTask;

public class LiveEngine extends WrappedAudioServer{
    private EarBackMonitor player;

    public LiveEngine() throws SMAudioException {
        // Takes the Context from the shared AudioContextHolder; if that Context is null, no
        // monitor is created.
        this(AudioContextHolder.getInstance().getContext());
    }

    public LiveEngine(Context context) throws SMAudioException {
        super(SMAudioServerParam.AudioServerType.LIVE);
        if (context != null) {
            this.player = EarBackFactory.createController(context);
        }
    }

    @Override
    protected SMAudioServer createServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
        return new LiveServer(type);
    }

    /**
     * Runs only through the status listener, which setServerParam installs only when player is
     * non-null, so player needs no null check here.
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
        }
    }

    @Override
    public void setReverbType(int reverbType) throws SMAudioException{
        // The monitor is touched only while isAvailable reports true, and the base call runs in
        // either case; setAudioEffect follows the same pattern.
        if (player != null && player.isAvailable()){
            player.setVolume(reverbType);
        }
        super.setReverbType(reverbType);
    }

    @Override
    public void setAudioEffect(AudioEffects effect, AEParam param) throws SMAudioException{
        if (player != null && player.isAvailable()) {
            player.setEffect(effect, param);
        }
        super.setAudioEffect(effect, param);
    }

    /**
     * Runs inside the task posted by applyAudioEffectAsync and reports success to the listener as
     * soon as setEffect returns, with no failure path of its own.
     */
    private void applyEffects(AudioEffects effect, AEParam param, EffectTask.EffectListener listener){
        player.setEffect(effect, param);
        if (listener != null){
            SMAudioResult<Void> result=new SMAudioResult<>();
            result.setSuccess(true);
            listener.onComplete(result);
        }
    }

    @Override
    public void applyAudioEffectAsync(AudioEffects effect, AEParam param, EffectTask.EffectListener listener) {
        if (player != null && player.isAvailable()) {
            // The monitor update is posted as a separate async task, and the base call below runs
            // whether or not that task was posted.
            executeAsyncTask(() -> {
                applyEffects(effect, param, listener);
            });
        }
        super.applyAudioEffectAsync(effect, param, listener);
    }

    public LiveServer getLiveServer(){
        return (LiveServer) server;
    }

    public boolean isPlaying() {
        // Reports whether the monitor is available, not whether audio is playing; without a
        // monitor it is false.
        if (player != null) {
            return player.isAvailable();
        } else {
            return false;
        }
    }

    public void setAccompanyCallback(long pJavaVoid) throws SMAudioException {
        // The long value is passed unchanged to native custom parameter 103 as its first long
        // argument.
        checkAndGetResult(executeSyncTask(() -> setAccompanyCallbackTask(pJavaVoid)));
    }

    /**
     * Puts an SMAudioException from the server onto the returned result as an error instead of
     * letting it leave the task; other exceptions still propagate.
     */
    private SMAudioResult setAccompanyCallbackTask(long pJavaVoid) throws Exception {
        SMAudioResult result = new SMAudioResult<>();
        try {
            getLiveServer().setVocalAccompanyDataCallback(pJavaVoid);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    public void setEarBackEnabled(boolean isEnable) throws SMAudioException {
        // With an available monitor, its own enabled flag always changes, but the native ear-back
        // flag is set only while the monitor is running. Without an available monitor, the native
        // flag is set directly.
        if (player != null && player.isAvailable()) {
            player.setEnabled(isEnable);
            if (player.isRunning()) {
                checkAndGetResult(executeSyncTask(new FlagCallTask(isEnable) {
                    @Override
                    protected void execute(boolean flag) throws SMAudioException {
                        getLiveServer().setEarBack(flag);
                    }
                }));
            }
        } else {
            checkAndGetResult(executeSyncTask(new FlagCallTask(isEnable) {
                @Override
                protected void execute(boolean flag) throws SMAudioException {
                    getLiveServer().setEarBack(flag);
                }
            }));
        }
    }

    public void setMusicStatus(int status) throws SMAudioException {
        // The int is sent to native custom parameter 111 as a single double.
        checkAndGetResult(executeSyncTask(new IntCallTask(status) {
            @Override
            protected void execute(int value) throws SMAudioException {
                getLiveServer().setMusicStatus(value);
            }
        }));
    }

    public void setHeadphonePlugged(boolean isPlugged) throws SMAudioException {
        // The flag goes to native custom parameter 3 as 1.0 or 0.
        checkAndGetResult(executeSyncTask(new FlagCallTask(isPlugged) {
            @Override
            protected void execute(boolean flag) throws SMAudioException {
                getLiveServer().setHeadphonePlugged(flag);
            }
        }));
    }

    public static class LiveServer extends SMAudioServer{
        private ServerCallback statusListener;

        protected LiveServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
            super(type);
        }

        /**
         * Notifies the listener before the base setStatus, so the monitor follows the action even
         * when the base call throws.
         */
        @Override
        public void setStatus(AudioAction action) throws SMStatusException {
            if (statusListener!= null){
                statusListener.onAction(action);
            }
            super.setStatus(action);
        }

        public void setVocalAccompanyDataCallback(long pJavaVoid) throws SMAudioException {
            // Each native setter here calls checkValid first and turns a non-zero native return
            // code into an SMAudioException carrying that code.
            checkValid();
            int result = nativeSetCustomParam2(nativeHandle,
                    103, pJavaVoid, 0L);
            if (result != 0)
                throw new SMAudioException(result, "setAudioVocalAccompanyDataCallback error!");
        }


        /**
         * 打开或关闭耳返功能
         */
        public void setEarBack(boolean isEnable) throws SMAudioException{
            checkValid();
            // true maps to 1.0 and false to 0; the count argument 1 matches the array length.
            double[] values = {isEnable ? 1.0 : 0};
            int result = nativeSetCustomParam(nativeHandle,
                    5, values, 1);
            if (result != 0)
                throw new SMAudioException(result, "nativeSetEarBack error!");
        }

        public void setMusicStatus(int status) throws SMAudioException {
            checkValid();
            // This is a one-element array, and an int always widens to a double exactly.
            double[] values = {status};
            int result = nativeSetCustomParam(nativeHandle,
                    111, values, 1);
            if (result != 0)
                throw new SMAudioException(result, "setMusicStatus error!");

        }

        public void setHeadphonePlugged(boolean isPlugged) throws SMAudioException {
            checkValid();
            double[] values = {isPlugged ? 1.0 : 0};
            int result = nativeSetCustomParam(nativeHandle, 3, values, 1);
            if (result != 0)
                throw new SMAudioException(result, "nativeSetPlugHeadphone error!");
        }


        public void setStatusListener(ServerCallback statusListener) {
            this.statusListener = statusListener;
        }

        public SMAudioInfo getSourceInfo(SMSourceParam sp) throws SMIllegalArgumentException {
            checkValid();
            // audioInfo is handed to the native call to be filled in. It is returned only when the
            // call returns 0; otherwise an SMIllegalArgumentException carries the code.
            SMAudioInfo audioInfo = new SMAudioInfo();
            int nResult = nativeSetAudioSourceParam(nativeHandle,
                    4, sp, audioInfo);
            if (nResult != 0)
                throw new SMIllegalArgumentException(nResult, "Set short music's params are illegal!");
            return audioInfo;
        }

    }

    public SMAudioInfo getSourceInfo2(SMSourceParam sp) throws SMAudioException {
        // Wraps LiveServer.getSourceInfo in a SourceLoadTask so it runs on the sync task path, and
        // its SMAudioInfo comes back through checkAndGetResult.
        return checkAndGetResult(executeSyncTask(new SourceLoadTask(sp) {
            @Override
            protected SMAudioInfo load(SMSourceParam sp) throws SMAudioException {
                return getLiveServer().getSourceInfo(sp);
            }
        }));
    }


    @Override
    public void release(){
        // The server is released before the monitor.
        super.release();
        if (player != null){
            player.release();
        }
    }

    @Override
    public SMAudioServer getServer() {
        return getLiveServer();
    }

    @Override
    public void setServerParam(SMAudioServerParam param) throws SMAudioException {
        // Runs before super.setServerParam, so the monitor config and the status listener are in
        // place first. When there is no monitor, only the base call runs.
        if (player != null) {
            boolean isSpecialType = EarBackHelper.isSpecialType(param.getAudioAdaptationType());
            AdaptationConfig config = AdaptationConfig.create();
            config.setSampleRate(param.getSamplerate());
            config.setRecordChannels(param.getRecorderChannelCount());
            config.setPlayChannels(param.getChannelCount());
            config.setBufferSize(param.getBufferSize());
            config.setEnableSystemEarBackFeature(isSpecialType);
            config.setAudioRecordAdaptationType(param.getAudioAdaptationType());
            player.applyConfig(config);

            // Replaces any listener left by an earlier call.
            getLiveServer().setStatusListener(state -> {
                dispatchState(state);
            });
        }
        super.setServerParam(param);
    }
}
