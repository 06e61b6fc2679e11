package com.lorrenia.quasato.ktv.bean.feed

import androidx.annotation.Keep

/**
 * A deeplink card of the party feed shown as its own entrance; see PartyFeedDeeplinkBean.
 */
@Keep
class PartyFeedVoiceChallengeEntrance : PartyFeedDeeplinkBean()
