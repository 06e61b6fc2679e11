/*
 * Declares a source that delivers one LockerLive value through an RxJava Single.
 */
package com.lorrenia.quasato.locker.source

import com.lorrenia.quasato.locker.domain.model.LockerLive

import io.reactivex.Single

interface LockerLiveSource {

    fun fetchLives(): Single<LockerLive>

}
