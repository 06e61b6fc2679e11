package com.lorrenia.quasato.locker.source

import com.lorrenia.quasato.locker.domain.model.LockerKtv

import i.b.v

/**
 * Supplies LockerKtv items through fetchKtvs, wrapped in v.
 */
interface LockerKtvSource {

    fun fetchKtvs(): v<LockerKtv>

}
