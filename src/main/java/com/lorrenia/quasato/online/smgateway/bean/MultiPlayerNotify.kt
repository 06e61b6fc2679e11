/*
 * Bundles one multiplayer change notification: who acted, the affected songs, the resulting player
 * status, the kind of change as a MultiPlayerNotifyType value, and an error code.
 */
package com.lorrenia.quasato.online.smgateway.bean

class MultiPlayerNotify {
    /**
     * 操作人id；如果是服务端操作，uid为0
     */
    @JvmField var multiPlayerOpUid = 0L
    /**
     * 变更的歌曲列表
     */
    @JvmField var multiPlayerOpSongList: List<MultiPlayerSongInfo>? = null
    @JvmField var multiPlayerStatus: MultiPlayerStatus? = null
    /**
     * 操作类型，MultiPlayerNotifyType
     */
    @JvmField var multiPlayerNotifyType = 0
    /**
     * 错误码，0为成功，否则为错误码
     */
    @JvmField var multiPlayerErrorCode = 0

    companion object {
        const val SERVER_OP_UID = 0L
    }

    /**
     * True when the operator uid is 0, which also holds for a notify whose uid was never set.
     */
    fun isOpFromServer() = multiPlayerOpUid == SERVER_OP_UID
}
