package com.lorrenia.quasato.online.smgateway.exception;

/**
 * An incremental sync answer that cannot be applied (wrong version, empty or outdated packets).
 */
public class IncrSyncException extends Exception {

    public IncrSyncException(String message) {
        super(message);
    }
}
