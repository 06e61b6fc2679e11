/*
 * Holds one non-null title string for a comment header; it declares no Gson names.
 */
package com.lorrenia.livelib.bean

data class LiveCommentTitleBean(
    var title: String
)
