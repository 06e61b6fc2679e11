/*
 * String values for MultiVideoNotify.opType, matching the op_ names read from the op_type key:
 * play, pause, stop, open and close.
 */
package com.lorrenia.quasato.online.smgateway.bean

class MultiVideoOperationStatus{

    companion object {
        const val WATCH_VIDEO_OP_PLAY = "op_play"
        const val WATCH_VIDEO_OP_PAUSE = "op_pause"
        const val WATCH_VIDEO_OP_STOP = "op_stop"
        const val WATCH_VIDEO_OP_OPEN = "op_open"
        const val WATCH_VIDEO_OP_CLOSE = "op_close"
    }
}
