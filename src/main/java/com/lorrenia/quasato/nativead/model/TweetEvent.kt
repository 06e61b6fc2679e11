/*
 * Pairs a nullable tweet with a nullable draft; either may be null.
 */
package com.lorrenia.quasato.nativead.model

import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.general.bean.tweet.TweetBean

class TweetEvent(val tweet: TweetBean?, val extra: TweetDraft?)
