/*
 * Operation kinds 0 to 7 for multiplayer notifications: adding, deleting and pinning songs, play,
 * pause, volume and mode changes, and playback errors. Because 0 is a real type, an unset
 * multiPlayerNotifyType in MultiPlayerNotify reads as PLAYER_ADD.
 */
package com.lorrenia.quasato.online.smgateway.bean

interface MultiPlayerNotifyType {
    companion object {
        /* 添加歌单 */
        const val PLAYER_ADD = 0
        /* 删除歌单 */
        const val PLAYER_DEL = 1
        /* 置顶歌单 */
        const val PLAYER_TOP = 2
        /* 播放歌单 */
        const val PLAYER_PLAY = 3
        /* 暂停歌单 */
        const val PLAYER_PAUSE = 4
        /* 调整音量 */
        const val PLAYER_VOLUME = 5
        /* 播放模式 */
        const val PLAYER_MODE = 6
        /* 播放错误 */
        const val PLAYER_ERROR = 7
    }
}
