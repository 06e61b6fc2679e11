package com.lorrenia.quasato.event

/**
 * The sing language was changed; the library renames its language tab.
 */
class LanguageChangedEvent
