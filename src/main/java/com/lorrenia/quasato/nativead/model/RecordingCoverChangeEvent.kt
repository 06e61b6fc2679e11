/*
 * Data class of two nullable strings; @JvmField exposes them to Java without getters.
 */
package com.lorrenia.quasato.nativead.model

data class RecordingCoverChangeEvent(
    /**
     * 作品 Id
     */
    @JvmField val recordingId: String?,
    @JvmField val coverUrl: String?
)
