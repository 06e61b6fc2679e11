package com.lorrenia.quasato.event

/**
 * The sing language was changed; the sing pager reloads its language tabs.
 */
class SingLanguageChangedEvent
