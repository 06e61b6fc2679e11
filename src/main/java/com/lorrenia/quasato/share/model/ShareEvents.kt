package com.lorrenia.quasato.share.model

/** A friend or group was ticked or unticked in a friend picker; [eventSourceType] tells which picker. */
class CheckFriendEvent {
    @JvmField
    var eventSourceType: Int = 0

    @JvmField
    var checked: Boolean = false

    @JvmField
    var isGroup: Boolean = false

    @JvmField
    var id: String = ""
}

/** The detail page asks to close itself after its content was marked "not interested". */
class DislikeFinishActivityEvent

/** A recording was marked "not interested" from its detail page. */
class PlayDetailUnwantedEvent(val recordingId: String?)
