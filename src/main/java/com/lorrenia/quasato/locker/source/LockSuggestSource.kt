/*
 * Declares a source of lock suggestions that fetches them as one asynchronous list and removes
 * single entries.
 */
package com.lorrenia.quasato.locker.source

import com.lorrenia.quasato.locker.domain.model.LockSuggest

import io.reactivex.Single

interface LockSuggestSource {

    fun fetchSuggests(): Single<List<LockSuggest>>

    fun removeSuggest(suggest: LockSuggest)

}
