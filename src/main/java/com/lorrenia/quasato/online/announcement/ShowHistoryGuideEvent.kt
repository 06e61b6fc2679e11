package com.lorrenia.quasato.online.announcement

/**
 * Posted when the party tab's first page is selected while the history guide is still pending.
 */
class ShowHistoryGuideEvent
