/*
 * Integer result codes for multiplayer operations, where 0 is success and each other value names
 * one kind of failure: unknown, not the lead singer, lifecycle, song resource fetch, or SDK.
 */
package com.lorrenia.quasato.online.smgateway.bean

interface MultiPlayerErrorCode {
    companion object {
        // 0为成功，否则为错误码
        /* 成功 */
        const val SUCCESS = 0
        /* 未知错误 */
        const val UNKNOWN_ERROR = 1
        /* 不是主唱，不能进行点歌台操作 */
        const val NOT_SPEAKER_ERROR = 2
        /* 生命周期问题 */
        const val LIFECYCLE_ERROR = 3
        /* 获取歌曲资源失败 */
        const val GET_SONG_RESOURCE_ERROR = 4
        /* SDK相关错误 */
        const val SDK_ERROR = 5
    }
}
