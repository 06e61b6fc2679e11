package com.lorrenia.quasato.locker.source

import com.lorrenia.quasato.locker.domain.model.LockSuggest

import i.b.v

/**
 * Suggestions are fetched as one list and removed one at a time.
 */
interface LockSuggestSource {

    fun fetchSuggests(): v<List<LockSuggest>>

    fun removeSuggest(suggest: LockSuggest)

}
