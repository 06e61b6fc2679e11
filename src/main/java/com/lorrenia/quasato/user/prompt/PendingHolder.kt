package com.lorrenia.quasato.user.prompt

/**
 * Empty marker event that PopupDelayTask posts sticky on RxEventBus.
 */
class PendingHolder
