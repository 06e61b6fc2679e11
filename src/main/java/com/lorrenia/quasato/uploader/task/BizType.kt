package com.lorrenia.quasato.uploader.task

/**
 * Business type of an upload; bizName is what the upload backend receives as the business type
 * (folder) of the file, bizType the number sent as business_type to the multipart upload/init.
 * fromBizName maps a name back.
 */
enum class BizType(val bizName: String, val bizType: Int) {
    RECORDING("recording", 1),
    RECORDING_COVER("recording_cover", 2),
    RECORDING_VOCAL("recording_vocal", 3),
    TWEET_VIDEO("tweet_video", 4),
    TWEET_IMG("tweet_img", 5),
    USER_PORTRAIT("user_portrait", 6),
    IM("im", 7),
    REPORT("report", 8),
    PLAYLIST("playlist", 9),
    FAMILY_PHOTO("family_photo", 10),
    MIDI("midi", 11),
    UNKNOWN("unknown", 0)
}
