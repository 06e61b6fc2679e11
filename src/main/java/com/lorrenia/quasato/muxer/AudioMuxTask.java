/*
 * Empty abstract subtype of CancellableTask, used as the type of FFmpegMuxer's muxTask field.
 */
package com.lorrenia.quasato.muxer;

public abstract class AudioMuxTask extends CancellableTask {

}
