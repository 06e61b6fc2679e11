package com.lorrenia.quasato.ktv.bean

/**
 * Lobby tabs; [type] is the `type` query value of the lobby request and the key of its cache.
 */
enum class LobbyPartyType(val type: Int) {
    QUERY_HOT(1),
    QUERY_COLLAB(2),
    QUERY_QUEUE(3),
    QUERY_MULTI_GUEST(4),
    QUERY_FRIENDS(5)
}
