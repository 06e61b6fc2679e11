package com.lorrenia.quasato.event

/**
 * The sing language was changed; the language tabs reload.
 */
class LanguageChangeEvent
