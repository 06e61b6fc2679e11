/*
 * Callbacks that report a change in a publish task's progress or state, keyed by its publish id.
 */
package com.lorrenia.quasato.publish.upload;

public interface PublishTaskListener {
    void onProgressChanged(long publishId, int progress);

    void onStateChanged(long publishId, PublishState state);
}
