/*
 * Empty abstract subtype of CancellableTask, used as the type of FFmpegMuxer's subTask field.
 */
package com.lorrenia.quasato.muxer;

public abstract class FileMuxTask extends CancellableTask {

}
