/*
 * Multi-edit audio server fixed to the BGM_EDIT server type, adding nothing beyond its parent's
 * behaviour.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

public class BgmEditAudioServer extends MultiEditAudioServer {

    public BgmEditAudioServer() throws SMAudioException {
        super(SMAudioServerParam.AudioServerType.BGM_EDIT);
    }
}
