package com.lorrenia.quasato.locker

class LockScreenConstants {

    companion object {
        /**
         * showLockerIfNeeded never picks NONE_TYPE.
         */
        val NONE_TYPE = 0
        val PLAY_TYPE = 1
        val RECOMMEND_TYPE = 2
        val KTV_TYPE = 3
        val LIVE_TYPE = 4

        val PLAY_LIVE_URL = "local://playlive"
        val PARTY_ROOM_URL = "local://party_room"
        val PLAY_DETAIL_URL = "local://play_detail"
    }
}
