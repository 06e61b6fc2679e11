/*
 * A mixer-type audio server whose mix-control and denoise setters each check the handle and pack
 * their arguments into a double array. They pass that array to a native custom parameter and throw
 * SMAudioException carrying the native code when the result is non-zero.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

public class MixerServer extends SMAudioServer{
    public MixerServer() throws SMAudioException {
        super(SMAudioServerParam.AudioServerType.MIXER);
    }

    @Override
    public void setMixControl(double dMix, double dPreview)throws SMAudioException {
        checkValid();
        // dMix goes in slot 0 and dPreview in slot 1, and the count 2 matches the array length.
        double[] values = new double[2];
        values[0] = dMix;
        values[1] = dPreview;

        int result = nativeSetCustomParam(nativeHandle, 12, values, 2);
        if (result != 0)
            throw new SMAudioException(result, "SetMixControl error!");
    }

    @Override
    public void setDenoiseType(int nType) throws SMAudioException{
        checkValid();
        double[] values = new double[1];
        values[0] = nType;
        // nType is widened to double and sent alone, with count 1.
        int result = nativeSetCustomParam(nativeHandle, 17, values, 1);
        if (result != 0)
            throw new SMAudioException(result, "setDenoiseType error!");
    }
}
