/*
 * Pairs a nullable tweet and draft; a shared private counter, starting at 1, grows by one with
 * each instance constructed.
 */
package com.lorrenia.quasato.nativead.model

import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.general.bean.tweet.TweetBean

class TweetCountedEvent(val tweet: TweetBean?, val extra: TweetDraft?) {

    companion object {
        private var instanceCount = 1

    }

    init {
        instanceCount++
    }
}
