package com.lorrenia.quasato.general.contentlanguage

/**
 * The content language was changed; feeds reload.
 */
class ContentLanguageChangedEvent
