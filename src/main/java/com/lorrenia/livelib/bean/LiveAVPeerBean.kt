/*
 * Mutable holder for one peer record: user and broadcaster ids, start and end timestamps, stream
 * type, call type and video size.
 */
package com.lorrenia.livelib.bean

class LiveAVPeerBean {
    var uid: String = ""
    var broadcasterId: String = ""
    var startTimeStamp: Long = 0
    var endTimeStamp: Long = 0
    var streamType: String = ""
    var callType: String = ""
    var videoSize: String = ""

    /**
     * Leaves every string empty and both timestamps at 0.
     */
    constructor()

    /**
     * Parameter size is stored in videoSize, and arguments must follow the field order above.
     */
    constructor(uid: String, broadcasterId: String, startTimeStamp: Long, endTimeStamp: Long, streamType: String, callType: String, size: String) {
        this.uid = uid
        this.broadcasterId = broadcasterId
        this.startTimeStamp = startTimeStamp
        this.endTimeStamp = endTimeStamp
        this.streamType = streamType
        this.callType = callType
        this.videoSize = size
    }
}
