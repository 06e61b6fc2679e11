/*
 * Routes the operations on one SMAudioServer through the task executor inherited from
 * AudioTaskExecutor. Synchronous methods wrap a server call in a lambda, an anonymous Callable or
 * a prebuilt task class, run it with executeSyncTask and hand the SMAudioResult to
 * checkAndGetResult. The Async and post methods give a task to executeAsyncTask and return
 * nothing. The server is built in the constructor by the overridable createServer, so subclasses
 * choose the concrete server type. release destroys the server on the executor before shutting the
 * executor down.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.IErrorCallback;
import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.task.EffectTask;
import com.lorrenia.quasato.audio.parms.task.FlagCallTask;
import com.lorrenia.quasato.audio.parms.task.IntCallTask;
import com.lorrenia.quasato.audio.parms.task.IntTask;
import com.lorrenia.quasato.audio.parms.task.LongRangeTask;
import com.lorrenia.quasato.audio.parms.task.QueuedTask;
import com.lorrenia.quasato.audio.parms.task.ServerTask;
import com.lorrenia.quasato.audio.parms.task.SourceLoadTask;

import java.util.concurrent.Callable;

public class AudioServerWrapper extends AudioTaskExecutor {
    /**
     * Set once in the constructor to whatever createServer returns; subclasses cast it back to
     * their own server type, so the two must agree.
     */
    protected SMAudioServer server;
    public AudioServerWrapper(SMAudioServerParam.AudioServerType type) throws SMAudioException {
        super();
        // createServer is a virtual call made while this object is still being constructed, so an
        // override runs before the fields of the subclass are initialised and must not rely on
        // them.
        server = createServer(type);
    }

    protected SMAudioServer createServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
        return new SMAudioServer(type);
    }
    public void release() {
        // 这一段必须先执行完成
        executeSyncTask(this::releaseServer);

        // Reached only after the destroy task has come back from executeSyncTask, so the server is
        // destroyed before the executor is shut down.
        shutdownNow();
    }

    /**
     * Returns null rather than a result object; release ignores the value.
     */
    private SMAudioResult<Object> releaseServer() throws Exception {
        server.destroy();
        return null;
    }

    public SMAudioServer getServer() {
        return server;
    }

    public void setServerParam(SMAudioServerParam param) throws SMAudioException {
        SMAudioResult result = executeSyncTask(()-> applyServerParam(param));
        checkAndGetResult(result);
    }

    /**
     * Only SMIllegalArgumentException from init is caught and recorded in the result; any other
     * exception escapes the task's call.
     */
    private SMAudioResult<Object> applyServerParam(SMAudioServerParam param) throws Exception {
        SMAudioResult<Object> result = new SMAudioResult<>();
        try {
            server.init(param);
            result.setSuccess(true);
        } catch (SMIllegalArgumentException e) {
            result.setError(e);
        }
        return result;
    }
    public SMAudioInfo getSourceInfo(SMSourceParam param) throws SMAudioException {
        // The anonymous SourceLoadTask supplies only load, here passing param to
        // server.setAccompanimentSource; the SMAudioInfo it yields comes back through
        // checkAndGetResult. analyzeSource and probeSource have the same shape with setGuideSource
        // and setVocalSource.
        SMAudioInfo info = checkAndGetResult(executeSyncTask(new SourceLoadTask(param) {
            @Override
            protected SMAudioInfo load(SMSourceParam param) throws SMAudioException {
                return server.setAccompanimentSource(param);
            }
        }));
        return info;
    }

    public SMAudioInfo analyzeSource(SMSourceParam param) throws SMAudioException {
        SMAudioInfo info = checkAndGetResult(executeSyncTask(new SourceLoadTask(param) {
            @Override
            protected SMAudioInfo load(SMSourceParam param) throws SMAudioException {
                return server.setGuideSource(param);
            }
        }));
        return info;
    }

    public SMAudioInfo probeSource(SMSourceParam param) throws SMAudioException {
        SMAudioInfo info = checkAndGetResult(executeSyncTask(new SourceLoadTask(param) {
            @Override
            protected SMAudioInfo load(SMSourceParam param) throws SMAudioException {
                return server.setVocalSource(param);
            }
        }));
        return info;
    }

    // 分别设置guide、accompaniment和vocal的声音
    public void setMusicVolume(int value) throws SMAudioException {
        // Passes value to server.setGuideVolume inside an IntCallTask run through executeSyncTask.
        SMAudioResult result = executeSyncTask(new IntCallTask(value) {
            @Override
            protected void execute(int value) throws SMAudioException {
                server.setGuideVolume(value);
            }
        });
        checkAndGetResult(result);
    }

    public void setMixVolume(int value) throws SMAudioException {
        // Forwards value to server.setAccompanimentVolume.
        SMAudioResult result = executeSyncTask(new IntCallTask(value) {
            @Override
            protected void execute(int value) throws SMAudioException {
                server.setAccompanimentVolume(value);
            }
        });
        checkAndGetResult(result);
    }

    public void setVoiceVolume(int value) throws SMAudioException {
        // Forwards value to server.setLatency, the same call that setVoiceVolumeAsync queues
        // without a result.
        SMAudioResult result = executeSyncTask(new IntCallTask(value) {
            @Override
            protected void execute(int value) throws SMAudioException {
                server.setLatency(value);
            }
        });
        checkAndGetResult(result);
    }


    public void setVoiceVolumeAsync(int value) {
        // The task is built with null as its second argument and the method returns nothing, so no
        // outcome of server.setLatency reaches the caller from here.
        executeAsyncTask(new IntTask(value, null) {
            @Override
            protected void apply(int value) throws SMAudioException {
                server.setLatency(value);
            }
        });
    }

    public void setReverbType(int value) throws SMAudioException {
        // Forwards value to server.setVocalVolume.
        SMAudioResult result = executeSyncTask(new IntCallTask(value) {
            @Override
            protected void execute(int value) throws SMAudioException {
                server.setVocalVolume(value);
            }
        });
        checkAndGetResult(result);
    }

    public void setNoiseReductionEnabled(boolean enable) throws SMAudioException {
        // FlagCallTask passes enable to execute as flag; MultiEditAudioServer overrides this
        // method to call its own server type.
        SMAudioResult result = executeSyncTask(new FlagCallTask(enable) {
            @Override
            protected void execute(boolean flag) throws SMAudioException {
                server.setNoiseReductionEnabled(flag);
            }
        });
        checkAndGetResult(result);
    }

    // 设置降噪类型
    public void setPitchShift(int value) throws SMAudioException {
        // Forwards value to server.setDenoiseType through setDenoiseTypeTask, which records an
        // SMAudioException in the result instead of throwing it.
        SMAudioResult result = executeSyncTask(() -> setDenoiseTypeTask(value));
        checkAndGetResult(result);
    }

    private SMAudioResult<Object> setDenoiseTypeTask(int value) throws Exception
    {
        SMAudioResult<Object> result = new SMAudioResult<>();
        try {
            server.setDenoiseType(value);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    // 设置回调
    public void setErrorCallback(IErrorCallback callback) throws SMAudioException {
        // Registration also goes through the executor; setErrorCallbackTask records an
        // SMAudioException in the result for checkAndGetResult to inspect.
        SMAudioResult result = executeSyncTask(() -> setErrorCallbackTask(callback));
        checkAndGetResult(result);
    }

    private SMAudioResult<Object> setErrorCallbackTask(IErrorCallback callback) throws Exception
    {
        SMAudioResult<Object> result = new SMAudioResult<>();
        try {
            server.setErrorCallback(callback);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }
    public void setPlayEndCallback(IPlayEndCallback callback) throws SMAudioException {
        SMAudioResult result = executeSyncTask(() -> setPlayEndCallbackTask(callback));
        checkAndGetResult(result);
    }
    private SMAudioResult<Object> setPlayEndCallbackTask(IPlayEndCallback callback) throws Exception
    {
        SMAudioResult<Object> result = new SMAudioResult<>();
        try {
            server.setPlayEndCallback(callback);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    public void setStatus(AudioAction action) throws SMAudioException {
        // A raw anonymous Callable is used here instead of a lambda, so the result is typed only
        // as the raw SMAudioResult.
        SMAudioResult result = executeSyncTask(new Callable() {
            @Override
            public Object call() throws Exception {
                return setStatusTask(action);
            }
        });
        checkAndGetResult(result);
    }

    /**
     * Only SMStatusException is caught, so any other failure from server.setStatus leaves the task
     * as an exception rather than as a recorded error.
     */
    private SMAudioResult<Object> setStatusTask(AudioAction action) throws Exception
    {
        SMAudioResult<Object> result = new SMAudioResult<>();
        try {
            server.setStatus(action);
            result.setSuccess(true);
        } catch (SMStatusException e) {
            result.setError(e);
        }
        return result;
    }

    /**
     * Queues a task built by the caller on the executor without waiting for it; postAction and
     * postQueuedTask do the same for their own task types.
     */
    public void postJob(ServerTask job)
    {
        executeAsyncTask(job);
    }

    public void setAudioEffect(AudioEffects effect, AEParam param) throws SMAudioException {
        SMAudioResult result = executeSyncTask(() -> applyAudioEffect(effect, param));
        checkAndGetResult(result);
    }
    private SMAudioResult<Object> applyAudioEffect(AudioEffects effect, AEParam param) throws Exception
    {
        SMAudioResult<Object> result = new SMAudioResult<>();
        try {
            server.setAudioEffect(effect, param);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    public void applyAudioEffectAsync(AudioEffects effect, AEParam param, EffectTask.EffectListener listener) {
        // listener is handed to EffectTask, and this method returns without a result, unlike
        // setAudioEffect, which checks the outcome before returning.
        executeAsyncTask(new EffectTask(effect, param, listener) {
            @Override
            protected void apply(AudioEffects effect, AEParam param) throws SMAudioException {
                server.setAudioEffect(effect, param);
            }
        });
    }

    public void setAccompanyLoopTime(long start, long end) throws SMAudioException
    {
        // start and end are passed to server.seek; setAccompanyLoopTime2 in MultiEditAudioServer
        // sends them to its server's setAccompanyLoopTime instead.
        SMAudioResult result = executeSyncTask(()-> setAccompanyLoopTimeTask(start, end));
        checkAndGetResult(result);
    }

    private SMAudioResult<Object> setAccompanyLoopTimeTask(long start, long end) throws Exception
    {
        SMAudioResult<Object> result = new SMAudioResult<>();
        try {
            server.seek(start, end);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    public void postAction(LongRangeTask action)
    {
        executeAsyncTask(action);
    }

    public long getPosition()
    {
        // Reads server.getDisplayTimeMs on the executor and marks the result successful whenever
        // that call returns, since nothing is caught inside call.
        SMAudioResult<Long> result = executeSyncTask(new Callable<SMAudioResult<Long>>() {
            @Override
            public SMAudioResult<Long> call() throws Exception {
                SMAudioResult<Long> positionResult = new SMAudioResult<>();
                long timeMs = server.getDisplayTimeMs();
                positionResult.setSuccess(true);
                positionResult.setResult(timeMs);
                return positionResult;
            }
        });
        // A null result from executeSyncTask yields 0; the result is not passed to
        // checkAndGetResult, so getPosition declares no checked exception.
        if (result != null)
        {
            return result.getResult();
        }
        return 0;
    }

    public void postQueuedTask(QueuedTask task)
    {
        executeAsyncTask(task);
    }
}
