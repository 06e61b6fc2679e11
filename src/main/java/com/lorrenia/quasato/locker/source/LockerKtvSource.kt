/*
 * Declares a source that delivers one LockerKtv value through an RxJava Single.
 */
package com.lorrenia.quasato.locker.source

import com.lorrenia.quasato.locker.domain.model.LockerKtv

import io.reactivex.Single

interface LockerKtvSource {

    fun fetchKtvs(): Single<LockerKtv>

}
