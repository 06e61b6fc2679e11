/*
 * A Runnable that subclasses must also make cancellable through cancel.
 */
package com.lorrenia.quasato.muxer;

public abstract class CancellableTask implements Runnable {
    public abstract void cancel();

}
