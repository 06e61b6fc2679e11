/*
 * A concrete AudioServerWrapper that adds nothing of its own and uses the base createServer for
 * the given server type.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

public class WrappedAudioServer extends AudioServerWrapper {
    public WrappedAudioServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
        super(type);
    }


}
