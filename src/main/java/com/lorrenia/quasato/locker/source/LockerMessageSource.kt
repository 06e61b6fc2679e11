/*
 * Declares a source that streams LockerMessage values through an RxJava Observable.
 */
package com.lorrenia.quasato.locker.source

import com.lorrenia.quasato.locker.domain.model.LockerMessage

import io.reactivex.Observable

interface LockerMessageSource {

    fun fetchMessages(): Observable<LockerMessage>

}
