package com.lorrenia.quasato.audio;

/**
 * Has a single method, so it can be given as a lambda.
 */
public interface Cancelable {

    /**
     * Cancel the operation
     */
    void cancel();
}
