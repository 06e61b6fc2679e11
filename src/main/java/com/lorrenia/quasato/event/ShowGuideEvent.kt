package com.lorrenia.quasato.event

/**
 * Sticky: the popular feed should show its guide when it next shows its list.
 */
class ShowGuideEvent
