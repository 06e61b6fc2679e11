package com.lorrenia.quasato.audio.parms.task;

/**
 * A task posted to an audio server's queue; it runs on the server's thread.
 */
public interface QueuedTask extends Runnable {
}
