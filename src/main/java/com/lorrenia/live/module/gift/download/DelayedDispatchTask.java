/*
 * Runnable that hands a download callback's gift model back to its manager's dispatch, with direct
 * play off.
 */
package com.lorrenia.live.module.gift.download;

class DelayedDispatchTask implements Runnable {
    final DownloadPlayCallback callback;

    DelayedDispatchTask(DownloadPlayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.manager.dispatch(callback.model, false);
    }
}
