package com.lorrenia.quasato.profile

import com.lorrenia.quasato.general.db2.RecordingRepository

// Provides access to the default recording manager.
private object GeneralManagerProvider : () -> RecordingRepository {
    // Gets the default instance of the recording manager.
    override fun invoke(): RecordingRepository = RecordingRepository.getInstance()

}
