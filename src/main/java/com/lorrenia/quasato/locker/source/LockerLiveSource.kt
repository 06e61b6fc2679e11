package com.lorrenia.quasato.locker.source

import com.lorrenia.quasato.locker.domain.model.LockerLive

import i.b.v

/**
 * Supplies LockerLive items through fetchLives, wrapped in v.
 */
interface LockerLiveSource {

    fun fetchLives(): v<LockerLive>

}
