/*
 * Callback contract for reporting a click or a selection on a banner, passed along with the feed
 * banner that holds it.
 */
package com.lorrenia.ktvlib.binder.feed

import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedBannerBean

interface BannerListener {
    fun onBannerClick(feedBanner: PartyFeedBannerBean, banner: BannerBean)
    fun onBannerSelected(feedBanner: PartyFeedBannerBean, banner: BannerBean)

}
