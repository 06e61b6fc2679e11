package com.lorrenia.quasato.event

/**
 * Posted after a sing pager page has loaded its data.
 */
class SingPageDataLoadedEvent
