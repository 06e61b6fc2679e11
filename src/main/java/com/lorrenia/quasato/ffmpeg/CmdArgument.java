package com.lorrenia.quasato.ffmpeg;

/**
 * One piece of an ffmpeg command line as FFmpegCmdJNI.parseCmd cuts it: text outside quotes
 * (needParse: still to be split on spaces) or the text of one quoted argument (kept whole).
 */
class CmdArgument {

    final String value;
    final boolean needParse;

    CmdArgument(String value, boolean needParse) {
        this.value = value;
        this.needParse = needParse;
    }
}
