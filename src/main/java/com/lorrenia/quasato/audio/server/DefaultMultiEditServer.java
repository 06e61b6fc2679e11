/*
 * Multi-edit wrapper fixed to the MULTI_EDIT server type, so callers need not pass a type.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

public class DefaultMultiEditServer extends MultiEditAudioServer {
    public DefaultMultiEditServer() throws SMAudioException {
        super(SMAudioServerParam.AudioServerType.MULTI_EDIT);
    }
}
