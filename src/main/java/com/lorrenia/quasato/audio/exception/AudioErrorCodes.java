/*
 * Treats codes 2000 through 3000, both ends inclusive, as audio error codes.
 */
package com.lorrenia.quasato.audio.exception;

public class AudioErrorCodes {
    public static boolean isAudioErrorCode(int code) {
        return 2000 <= code && code <= 3000;
    }
}
