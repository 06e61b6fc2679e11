package com.quasato.lorrenia.capturelib.synthesis;

import com.lorrenia.quasato.common.SMMediaException;

/**
 * Failure of one CaptureSynthesizer step, stored in the SynthesisResult. The codes name the step:
 * 100 background music, 101 vocal encoding, 102 audio and video mixing, 103 audio engine setup.
 */
public class CaptureSynthesisException extends SMMediaException {

    public CaptureSynthesisException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
