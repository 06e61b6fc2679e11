/*
 * Specialises the wrapper for a multi-edit server whose extra operations are written to the native
 * handle as numbered custom parameters. createServer is overridden to build the nested
 * MultiEditNativeServer, and getEditServer casts the inherited server field back to that type.
 * Each public method runs the matching call through executeSyncTask and checkAndGetResult, as the
 * base class does. The nested class checks validity, packs its arguments into a double array or a
 * pair of long values, calls nativeSetCustomParam or nativeSetCustomParam2, and turns a non-zero
 * return code into an SMAudioException.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioServerCustomParamUtils;
import com.lorrenia.quasato.audio.parms.FinishInfo;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMFinishResult;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.task.FlagCallTask;
import com.lorrenia.quasato.audio.parms.task.SourceListLoadTask;

import java.util.List;

public class MultiEditAudioServer extends AudioServerWrapper {

    public MultiEditAudioServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
        super(type);
    }

    // 设置降噪使能
    @Override
    public void setNoiseReductionEnabled(boolean enable) throws SMAudioException {
        // Same sync-task shape as the base method, but it calls getEditServer, whose native
        // override writes custom parameter 2.
        SMAudioResult result = executeSyncTask(new FlagCallTask(enable) {
            @Override
            protected void execute(boolean flag) throws SMAudioException {
                getEditServer().setNoiseReductionEnabled(flag);
            }
        });
        checkAndGetResult(result);
    }

    /**
     * Records an SMAudioException from the native call in the result; other exceptions escape the
     * task.
     */
    private SMAudioResult<Object> enableRecorderPlayerTask(boolean enableRecorder, boolean enableAccompanyPlayer) throws Exception {
        SMAudioResult<Object> result = new SMAudioResult<>();
        try {
            getEditServer().enableRecorderPlayer(enableRecorder, enableAccompanyPlayer);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    public void enableRecorderPlayer(boolean enableRecorder, boolean enableAccompanyPlayer) throws SMAudioException
    {
        SMAudioResult result = executeSyncTask(() -> enableRecorderPlayerTask(enableRecorder, enableAccompanyPlayer));
        checkAndGetResult(result);
    }

    /**
     * The SMFinishResult built by the native server becomes the result value, and success is set
     * only after it has been stored.
     */
    private SMAudioResult<SMFinishResult> getFinishResultTask(FinishInfo info) throws Exception
    {
        SMAudioResult<SMFinishResult> result = new SMAudioResult<>();
        try {
            result.setResult(getEditServer().getFinishResult(info));
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }

    public SMFinishResult getFinishResult(FinishInfo info) throws SMAudioException {
        SMAudioResult<SMFinishResult> result = executeSyncTask(() -> getFinishResultTask(info));
        return checkAndGetResult(result);
    }

    /**
     * Sends start and end to the native loop-range parameter, whereas the inherited
     * setAccompanyLoopTime calls server.seek.
     */
    private SMAudioResult<Object> setAccompanyLoopTimeTask2(long start, long end) throws Exception
    {
        SMAudioResult<Object> result = new SMAudioResult<>();
        try {
            getEditServer().setAccompanyLoopTime(start, end);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        return result;
    }
    public void setAccompanyLoop(boolean enable) throws SMAudioException
    {
        SMAudioResult result = executeSyncTask(new FlagCallTask(enable) {
            @Override
            protected void execute(boolean flag) throws SMAudioException {
                getEditServer().setAccompanyLoop(flag);
            }
        });
        checkAndGetResult(result);
    }

    public void setAccompanyLoopTime2(long start, long end) throws SMAudioException
    {
        SMAudioResult result = executeSyncTask(()-> setAccompanyLoopTimeTask2(start, end));
        checkAndGetResult(result);
    }

    public List<SMAudioInfo> getAccompanimentInfos(List<SMSourceParam> sources) throws SMAudioException {
        // SourceListLoadTask supplies the list, and load forwards it to the native server; the
        // infos it returns come back through checkAndGetResult.
        List<SMAudioInfo> infos = checkAndGetResult(executeSyncTask(new SourceListLoadTask(sources) {
            @Override
            protected List<SMAudioInfo> load(List<SMSourceParam> sources) throws SMAudioException {
                return getEditServer().getAccompanimentInfos(sources);
            }
        }));
        return infos;
    }

    @Override
    public SMAudioServer getServer() {
        // Returns the same object as the inherited field, but through the cast, so getServer and
        // getEditServer give callers the same server.
        return getEditServer();
    }

    @Override
    protected SMAudioServer createServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
        // Called from the base constructor, so this decides the server type before anything in
        // this class runs; getEditServer relies on it.
        return new MultiEditNativeServer(type);
    }

    public MultiEditNativeServer getEditServer()
    {
        // The cast holds only while createServer returns a MultiEditNativeServer; a subclass that
        // overrides createServer with another SMAudioServer type would make this throw
        // ClassCastException.
        return (MultiEditNativeServer)this.server;
    }

    public static class MultiEditNativeServer extends SMAudioServer
    {
        protected MultiEditNativeServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
            super(type);
        }

        @Override
        public void setNoiseReductionEnabled(boolean enable) throws SMAudioException {
            // checkValid runs before the native handle is touched; the flag is sent as 1.0 or 0.0
            // in a one-element array with count 1.
            checkValid();
            double[] params = new double[1];
            params[0] = (enable? 1: 0);
            int ret = nativeSetCustomParam(nativeHandle, 2, params, 1);
            if (ret != 0) {
                throw new SMAudioException(ret, "setNoiseReductionEnable error!");
            }
        }
        public void enableRecorderPlayer(boolean enableRecorder, boolean enableAccompanyPlayer) throws SMAudioException
        {
            checkValid();
            // Two flags in a fixed order: params[0] for the recorder and params[1] for the
            // accompaniment player, sent under parameter 10 with count 2.
            double[] params = new double[2];
            params[0] = (enableRecorder? 1: 0);
            params[1] = (enableAccompanyPlayer? 1: 0);
            int ret = nativeSetCustomParam(nativeHandle, 10, params, 2);
            if (ret != 0) {
                throw new SMAudioException(ret, "enableRecorderPlayer error!");
            }
        }

        /**
         * Fields from info are copied into finishResult before marshalling. With a null info, finishResult is sent
         * without them.
         */
        public SMFinishResult getFinishResult(FinishInfo info) throws SMAudioException
        {
            checkValid();

            SMFinishResult finishResult = new SMFinishResult();
            if (info != null)
            {
                finishResult.setFirstFewValidSentNum(info.getFirstFewValidSentNum());
                finishResult.setLoudness(info.getLoudness());
            }

            long[] params = new long[2];
            // Fills params with two long values for nativeSetCustomParam2; if that step fails, the
            // method throws before the native call and before the destroy step.
            int ret = AudioServerCustomParamUtils.createFinishResultParam(finishResult, params);
            if (ret != 0)
                throw new SMAudioException(ret, "getFinishResult error!");
            ret = nativeSetCustomParam2(nativeHandle, 16, params[0], params[1]);

            // The destroy step runs before the return-code check, so it happens whether or not the
            // native call failed. finishResult is returned only when ret is 0.
            AudioServerCustomParamUtils.destroyFinishResultParamAndGetResult(params, finishResult);
            if (ret != 0) {
                throw new SMAudioException(ret, "getFinishResult error!");
            }
            return finishResult;
        }
        public void setAccompanyLoop(boolean enable) throws SMAudioException
        {
            checkValid();
            double[] params = new double[1];
            params[0] = (enable? 1: 0);
            // Same one-flag encoding as setNoiseReductionEnabled, under parameter 9.
            int ret = nativeSetCustomParam(nativeHandle, 9, params, 1);
            if (ret != 0) {
                throw new SMAudioException(ret, "setAccompanyLoop error!");
            }
        }

        public void setAccompanyLoopTime(long start, long end) throws SMAudioException
        {
            checkValid();
            double[] params = new double[2];
            // Each long is widened to double, which holds it exactly only up to 2^53 in magnitude.
            params[0] = start;
            params[1] = end;
            int ret = nativeSetCustomParam(nativeHandle, 8, params, 2);
            if (ret != 0) {
                throw new SMAudioException(ret, "setAccompanyLoopTime error!");
            }
        }

        public List<SMAudioInfo> getAccompanimentInfos(List<SMSourceParam> accompaniments) throws SMAudioException {
            checkValid();


            long[] params = new long[2];
            // params receives the two long values that nativeSetCustomParam2 takes under parameter
            // 14.
            AudioServerCustomParamUtils.createMultipleSourceParam(accompaniments, params);
            int ret = nativeSetCustomParam2(nativeHandle, 14, params[0], params[1]);
            // The destroy step runs before the return-code check, so it happens on failure too; it
            // is given accompaniments.size() as the number of results to read back.
            List<SMAudioInfo> infos = AudioServerCustomParamUtils.destroyMultipleSourceParamAndGetResults(params, accompaniments.size());
            if (ret != 0) {
                throw new SMAudioException(ret, "Set accompaniment's params are illegal!");
            }

            return infos;
        }
    }
}
