package com.lorrenia.livelib.room.videocall.view

/**
 * Who the current user is in a live video call: the broadcaster, a viewer on the call, or a
 * viewer only watching it.
 */
enum class CallRole {
    ANCHOR,
    PARTICIPANT,
    AUDIENCE
}
