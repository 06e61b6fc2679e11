package com.lorrenia.livelib.bean

/**
 * Carries the title text shown for an empty list.
 */
data class LiveListEmptyBean(var emptyTitle : String)
