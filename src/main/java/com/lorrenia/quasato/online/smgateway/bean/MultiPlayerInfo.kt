/*
 * Holds the player's mode and volume and the song now playing. parseProto copies them from the
 * protobuf MultiPlayerInfo and returns this.
 */
package com.lorrenia.quasato.online.smgateway.bean

class MultiPlayerInfo {
    @JvmField var mode = MODE_SEQUENCE
    @JvmField var volume = 0
    @JvmField var playingSong: MultiPlayerSongInfo? = null

    fun parseProto(pb: com.lorrenia.quasato.online.proto.MultiPlayerInfo): MultiPlayerInfo {
        mode = pb.mode
        volume = pb.volume
        // When the message has no playing song, playingSong is left unchanged; on a fresh instance
        // it stays null.
        pb.playing?.let {
            playingSong = MultiPlayerSongInfo().parseProto(it)
        }
        return this
    }

    companion object {
        const val MODE_SEQUENCE = 1
        const val MODE_SHUFFLE = 2
        const val MODE_SINGLE_CYCLE = 3
    }
}
