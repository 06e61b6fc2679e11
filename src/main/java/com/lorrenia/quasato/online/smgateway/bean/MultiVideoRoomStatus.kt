/*
 * Values for the shared video feature in a room: 1 when open, 0 when closed.
 */
package com.lorrenia.quasato.online.smgateway.bean

class MultiVideoRoomStatus{
    companion object {
        const val WATCH_VIDEO_STATUS_OPEN = 1
        const val WATCH_VIDEO_STATUS_CLOSE = 0
    }
}
