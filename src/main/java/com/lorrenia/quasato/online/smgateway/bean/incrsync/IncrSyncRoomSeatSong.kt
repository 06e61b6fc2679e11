/*
 * Decodes a seat song broadcast with the protobuf SeatSongMsg and converts it into the multichat
 * SeatSongMsg bean held in seatSongMsg. parseData decodes the bytes, then handleIncrSyncData
 * copies the operator uid, the operation and the parsed item.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongItem
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongMsg

class IncrSyncRoomSeatSong(data: ByteArray) : IncrSyncData<GeneratedMessageLite<*, *>>(data) {

    var seatSongMsg: SeatSongMsg? = null

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseSeatSong(bs)
    }

    override fun handleIncrSyncData(lite: GeneratedMessageLite<*, *>) {
        handleIncrSyncData(lite as com.lorrenia.quasato.online.proto.SeatSongMsg?)
    }


    protected fun handleIncrSyncData(data: com.lorrenia.quasato.online.proto.SeatSongMsg?) {
        // A null message leaves seatSongMsg unchanged.
        if (data == null) {
            return
        }

        seatSongMsg = SeatSongMsg().apply {
            opUid = data.opUid
            // The operation is kept as the enum ordinal, so its value follows the declaration
            // order of the proto enum.
            op = data.op.ordinal
            seatSongItem = SeatSongItem().parseProto(data.item)
        }
    }

    protected fun parseSeatSong(data: ByteArray): com.lorrenia.quasato.online.proto.SeatSongMsg {
        return com.lorrenia.quasato.online.proto.SeatSongMsg.parseFrom(data)
    }


}
