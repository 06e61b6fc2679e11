/*
 * Subclasses UploadJobCreator and overrides only onBatchFail, with an empty body.
 */
package com.lorrenia.quasato.uploader.task.upload

import com.lorrenia.quasato.uploader.job.UploadJobCreator

class NoOpBatchCallback : UploadJobCreator() {
    // Batch failures are ignored.
    override fun onBatchFail(ids: List<Long>) {
    }
}
