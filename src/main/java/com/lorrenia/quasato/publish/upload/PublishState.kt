package com.lorrenia.quasato.publish.upload

/**
 * Where a publish task stands: saved (composed) locally first, then uploaded and published.
 */
enum class PublishState {
    STATE_INIT,
    STATE_SAVING,
    STATE_SAVE_SUCCESS,
    STATE_SAVE_FAILED,
    STATE_PUBLISHING,
    STATE_PUBLISH_SUCCESS,
    STATE_PUBLISH_FAILED;

    /** The task was published. */
    val isSuccess: Boolean
        get() = this == STATE_PUBLISH_SUCCESS

    /** The local save (compose) failed. */
    val isSaveFailed: Boolean
        get() = this == STATE_SAVE_FAILED

    /** The upload or publish request failed. */
    val isPublishFailed: Boolean
        get() = this == STATE_PUBLISH_FAILED

    /** Saving or publishing failed. */
    val isFailed: Boolean
        get() = this == STATE_SAVE_FAILED || this == STATE_PUBLISH_FAILED
}
