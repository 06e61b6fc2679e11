package com.lorrenia.quasato.profile

import com.lorrenia.quasato.publish.upload.PublishTaskManager

// Provides access to the default publish task manager.
private object UploadManagerProvider : () -> PublishTaskManager {
    // Gets the default instance of the publish task manager.
    override fun invoke(): PublishTaskManager = PublishTaskManager.getInstance()

}
