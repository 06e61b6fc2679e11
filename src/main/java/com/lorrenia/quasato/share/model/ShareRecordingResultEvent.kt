/*
 * Mutable holder for a share recording's outcome. All fields are exposed as plain Java fields.
 */
package com.lorrenia.quasato.share.model

class ShareRecordingResultEvent(
        @JvmField var result: Boolean? = false,
        @JvmField var recordingId: String? = null,
        @JvmField var activityHashCode: Int? = null
) {
    @JvmField
    var isDigestion = false
}
