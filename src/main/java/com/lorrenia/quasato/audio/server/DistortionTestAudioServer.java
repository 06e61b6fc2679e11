/*
 * Distortion-test audio server: only passes the DISTORTION_TEST server type to the shared wrapper
 * constructor and adds nothing else.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

public class DistortionTestAudioServer extends AudioServerWrapper {

    public DistortionTestAudioServer() throws SMAudioException {
        super(SMAudioServerParam.AudioServerType.DISTORTION_TEST);
    }
}
