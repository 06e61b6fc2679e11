package com.lorrenia.quasato.user.prompt

/**
 * Empty marker event that unblock posts sticky on RxEventBus.
 */
class ReservedHolder
