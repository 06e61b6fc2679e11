package com.lorrenia.livelib.room.videocall

import com.lorrenia.livelib.room.gateway.RoomSessionHolder

// Sends to the current caller every five seconds while one is set.
class HeartbeatTask(private val tracker: CallStateTracker) : Runnable {


    override fun run() {
        // A caller id of 0 ends the chain. With a null session the send is skipped, but
        // rescheduling continues.
        if (tracker.getCallerId() != 0L) {
            RoomSessionHolder.session?.sendRoomId(tracker.getCallerId(),SendRoomMessageCallback())
            tracker.getHandler().run { postDelayed(tracker.getHeartbeatTask(),5*1000) }
        }
    }
}
