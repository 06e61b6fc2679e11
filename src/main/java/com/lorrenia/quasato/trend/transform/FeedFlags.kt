package com.lorrenia.quasato.trend.transform

// isBatchComment is accepted but not stored
class FeedFlags(
    val enabled: Boolean,
    isBatchComment: Boolean = false,
    var expanded: Boolean = false
)
