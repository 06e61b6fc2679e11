package com.lorrenia.quasato.locker.source

import com.lorrenia.quasato.locker.domain.model.LockerMessage

import i.b.o

/**
 * Supplies LockerMessage items through fetchMessages, wrapped in o.
 */
interface LockerMessageSource {

    fun fetchMessages(): o<LockerMessage>

}
