/*
 * Defines the share module's string keys, numeric codes and percentage labels. Most values are
 * private and read through getter functions that return them unchanged. The share modes, the chat
 * share keys, the source values, EMPTY and the recommend-songs cache key are public constants read
 * directly.
 */
package com.lorrenia.quasato.share

object ShareConstants {

    /**
     * Private, so callers get these two codes only through getRequestCode and getActionCode.
     */
    private const val SHARE_REQUEST_CODE = 1000001
    private const val SHARE_ACTION_CODE = 4012
    private const val SHARE_MODULE = "share"
    private const val KEY_SHARE_TYPE = "share_type"
    private const val KEY_RECORD_ID = "record_id"
    private const val KEY_PICTURE_ID = "picture_id"
    private const val KEY_TWEET_ID = "tweet_id"
    private const val KEY_TWEET_BEAN = "tweet_bean"
    private const val KEY_SONG_ID = "song_id"
    private const val KEY_SONG_NAME = "song_name"
    private const val KEY_IS_LOCAL = "is_local"
    private const val KEY_STAGE_NAME = "stage_name"
    private const val KEY_AVATAR = "avatar"
    private const val KEY_DURATION = "duration"
    private const val KEY_SID = "sid"

    /**
     * 分享类型 1: 单人 2: 多人
     */
    const val SHARE_MODE_SINGLE = 1
    /**
     * EMPTY is declared between the two share modes but is not a mode; the only modes are 1 and 2.
     */
    const val EMPTY = ""
    const val SHARE_MODE_MULTI = 2

    const val KEY_COLLAB_INVITE = "collab_invite" //合唱邀请的好友

    const val KEY_CHAT_RECORDING_BEAN = "share_chat_recording_bean" // 录制内容
    const val KEY_CHAT_SHARE_BEAN = "share_chat_share_bean" // 分享内容
    const val KEY_CHAT_SHARE_MODE = "share_chat_share_mode" // 分享类型

    /**
     * A source of 0 means no source. DEFAULT_SOURCE is 1, so the default is never "none".
     */
    const val SOURCE_NONE = 0

    /**
     * 分享来源默认值
     */
    const val DEFAULT_SOURCE = 1


    private const val CACHE_KEY_SHARE_DATA = "cache_share_data"
    /**
     * The prefix ends in an underscore, so appending a suffix gives keys like
     * "cache_share_info_<suffix>". The event key below already has this prefix, so the suffix
     * "event" would produce the same key.
     */
    private const val CACHE_KEY_SHARE_INFO_PREFIX = "cache_share_info_"
    private const val CACHE_KEY_SHARE_INFO_EVENT = "cache_share_info_event"
    /**
     * These thresholds are display strings that include the percent sign, not numbers. Their order
     * is high 99 > mid 85 > low 70.
     */
    private const val THRESHOLD_HIGH = "99%"
    private const val THRESHOLD_MID = "85%"
    private const val THRESHOLD_LOW = "70%"

    /**
     * Unlike the other cache keys, this one is public and has no getter.
     */
    const val CACHE_KEY_RECOMMEND_SONGS = "cache_songs_recommend_datas"

    /**
     * Each getter returns its private constant as is and has no side effects.
     */
    fun getThresholdLow(): String {
        return THRESHOLD_LOW
    }

    fun getThresholdMid(): String {
        return THRESHOLD_MID
    }

    fun getThresholdHigh(): String {
        return THRESHOLD_HIGH
    }

    fun getRequestCode(): Int {
        return SHARE_REQUEST_CODE
    }

    fun getActionCode(): Int {
        return SHARE_ACTION_CODE
    }

    fun getShareKey(): String {
        return SHARE_MODULE
    }


    fun getTweetIdKey(): String {
        return KEY_TWEET_ID
    }

    fun getTweetBeanKey(): String {
        return KEY_TWEET_BEAN
    }

    fun getCacheShareDataKey(): String {
        return CACHE_KEY_SHARE_DATA
    }

    fun getSongIdKey(): String {
        return KEY_SONG_ID
    }

    fun getSongNameKey(): String {
        return KEY_SONG_NAME
    }

    fun getIsLocalKey(): String {
        return KEY_IS_LOCAL
    }

    fun getStageNameKey(): String {
        return KEY_STAGE_NAME
    }

    fun getPictureIdKey(): String {
        return KEY_PICTURE_ID
    }

    fun getShareTypeKey(): String {
        return KEY_SHARE_TYPE
    }

    fun getAvatarKey(): String {
        return KEY_AVATAR
    }

    fun getDurationKey(): String {
        return KEY_DURATION
    }

    fun getRecordIdKey(): String {
        return KEY_RECORD_ID
    }

    fun getSidKey(): String {
        return KEY_SID
    }

    fun getCacheShareInfoEventKey(): String {
        return CACHE_KEY_SHARE_INFO_EVENT
    }

    fun getCacheShareInfoKeyPrefix(): String {
        return CACHE_KEY_SHARE_INFO_PREFIX
    }
}
