/*
 * Snapshot of a room's multiplayer state: a sequence id, the player settings and the song queue.
 * parseProto builds it from the protobuf MultiPlayerStatus, delegating to MultiPlayerInfo and
 * MultiPlayerSongInfo.
 */
package com.lorrenia.quasato.online.smgateway.bean

class MultiPlayerStatus {
    @JvmField var seqId: Long = 0
    @JvmField var roomId: Long = 0
    @JvmField var playerInfo: MultiPlayerInfo? = null
    @JvmField var songList: MutableList<MultiPlayerSongInfo>? = null

    fun parseProto(status: com.lorrenia.quasato.online.proto.MultiPlayerStatus): MultiPlayerStatus {
        seqId = status.seqId
        roomId = status.roomId
        status.playInfo?.let {
            playerInfo = MultiPlayerInfo().parseProto(it)
        }
        // Each protobuf entry becomes a new MultiPlayerSongInfo in the same order, inside a fresh
        // mutable list that replaces any earlier one; a null songListList leaves songList
        // unchanged.
        status.songListList?.let {
            songList = mutableListOf<MultiPlayerSongInfo>().apply {
                it.forEach { item ->
                    add(MultiPlayerSongInfo().parseProto(item))
                }
            }
        }
        return this
    }
}
