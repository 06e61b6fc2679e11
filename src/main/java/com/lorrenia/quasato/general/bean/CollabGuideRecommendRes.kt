package com.lorrenia.quasato.general.bean

import com.google.gson.s.c

/**
 * joinAvatars has no default, so Kotlin callers must pass it, and it may still be null.
 */
data class CollabGuideRecommendRes(
    @JvmField
    @c("num")
    var waitJoinNum: Int = 0,
    @JvmField
    @c("portraits")
    val joinAvatars: List<String>?
)
