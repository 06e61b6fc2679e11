/*
 * Wraps a preview-type server that createServer builds as a PreviewServer. setPitchShift runs as a
 * sync task checked by checkAndGetResult, and that task calls a PreviewServer setter.
 * PreviewServer overrides denoise and mix control with the same native custom-parameter ids and
 * argument layout as MixerServer.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

public class PreviewEngine extends AudioServerWrapper{

    public PreviewEngine() throws SMAudioException {
        super(SMAudioServerParam.AudioServerType.PREVIEW);
    }

    @Override
    protected SMAudioServer createServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
        return new PreviewServer(type);
    }

    public PreviewServer getPreviewServer() {
        // The cast relies on server being the PreviewServer built by createServer.
        return (PreviewServer) server;
    }

    @Override
    public SMAudioServer getServer() {
        return getPreviewServer();
    }

    @Override
    public void setPitchShift(int nPitchShift) throws SMAudioException{
        // The work runs as a sync task, and checkAndGetResult inspects the result it returns.
        checkAndGetResult(executeSyncTask(()-> {
            return setDenoiseTypeTask(nPitchShift);
        }));
    }

    private SMAudioResult setDenoiseTypeTask(int nPitchShift) throws Exception{
        // An SMAudioException from the server becomes an error on the result, and success is set
        // only when the setter returns normally; other exceptions leave the task.
        SMAudioResult result = new SMAudioResult<>();
        try {
            getPreviewServer().setDenoiseType(nPitchShift);
            result.setSuccess(true);
        }catch (SMAudioException e){
            result.setError(e);
        }
        return result;
    }

    public static class PreviewServer extends SMAudioServer{
        protected PreviewServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
            super(type);
        }

        @Override
        public void setDenoiseType(int nType) throws SMAudioException{
            // The value is stored as the only slot of values with count 1; a non-zero native
            // return raises SMAudioException with that code.
            checkValid();
            double[] values = new double[1];
            values[0] = nType;
            int result = nativeSetCustomParam(nativeHandle, 17, values, 1);
            if (result != 0)
                throw new SMAudioException(result, "setDenoiseType error!");
        }

        @Override
        public void setMixControl(double dMix, double dPreview) throws SMAudioException{
            checkValid();
            // dMix goes in slot 0 and dPreview in slot 1 with count 2, the same layout as
            // MixerServer.setMixControl.
            double[] values = new double[2];
            values[0] = dMix;
            values[1] = dPreview;

            int result = nativeSetCustomParam(nativeHandle, 12, values, 2);
            if (result != 0)
                throw new SMAudioException(result, "SetMixControl error!");

        }
    }
}
