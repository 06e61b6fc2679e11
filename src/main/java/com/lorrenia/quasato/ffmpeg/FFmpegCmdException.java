package com.lorrenia.quasato.ffmpeg;

/**
 * Reported to the crash log when an ffmpeg command run by the ffmpeg service fails; the message
 * holds the command.
 */
public class FFmpegCmdException extends RuntimeException {

    public FFmpegCmdException(String message) {
        super(message);
    }
}
