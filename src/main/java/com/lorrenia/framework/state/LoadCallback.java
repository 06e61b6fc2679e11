/*
 * Receives the outcome of a StateLoader run: success or the thrown error.
 */
package com.lorrenia.framework.state;

public interface LoadCallback {

    void onSuccess();

    void onError(Throwable t);

}
