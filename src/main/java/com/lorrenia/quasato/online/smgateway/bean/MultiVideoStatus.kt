/*
 * Integer codes for a watched video's init, play and pause states.
 */
package com.lorrenia.quasato.online.smgateway.bean

class MultiVideoStatus{
    companion object{
        const val WATCH_VIDEO_STATUS_INIT=11
        const val WATCH_VIDEO_STATUS_PLAY=12
        const val WATCH_VIDEO_STATUS_PAUSE=13
    }
}
