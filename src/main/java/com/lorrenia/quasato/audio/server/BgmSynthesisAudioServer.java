/*
 * Plain audio server fixed to the BGM_SYNTHESIS server type, adding nothing beyond its parent's
 * behaviour.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

public class BgmSynthesisAudioServer extends SMAudioServer {

    public BgmSynthesisAudioServer() throws SMAudioException {
        super(SMAudioServerParam.AudioServerType.BGM_SYNTHESIS);
    }
}
