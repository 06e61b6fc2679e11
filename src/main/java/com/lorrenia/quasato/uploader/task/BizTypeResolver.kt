/*
 * Maps a bizName string back to its BizType by exact, case-sensitive comparison with each
 * constant's bizName, and returns BizType.UNKNOWN when nothing matches.
 */
@file:JvmName("BizTypeResolver")

package com.lorrenia.quasato.uploader.task

/**
 * 根据 bizName 解析 BizType
 */
fun fromBizName(name: String): BizType {
    // Branches are tried from top to bottom, so if two constants shared a bizName, the one listed
    // first here would win.
    return when (name) {
        BizType.RECORDING.bizName -> BizType.RECORDING
        BizType.RECORDING_COVER.bizName -> BizType.RECORDING_COVER
        BizType.RECORDING_VOCAL.bizName -> BizType.RECORDING_VOCAL
        BizType.TWEET_VIDEO.bizName -> BizType.TWEET_VIDEO
        BizType.TWEET_IMG.bizName -> BizType.TWEET_IMG
        BizType.USER_PORTRAIT.bizName -> BizType.USER_PORTRAIT
        BizType.IM.bizName -> BizType.IM
        BizType.REPORT.bizName -> BizType.REPORT
        BizType.PLAYLIST.bizName -> BizType.PLAYLIST
        BizType.FAMILY_PHOTO.bizName -> BizType.FAMILY_PHOTO
        else -> BizType.UNKNOWN
    }
}
