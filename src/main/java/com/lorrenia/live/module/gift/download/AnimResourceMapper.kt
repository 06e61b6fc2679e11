/*
 * Turns the gift preload response into a flat list of animation resources for the Rx chain in
 * GiftDownloader.requestPreLoad. As a side effect it stores the play-time limit and caches the
 * list in GiftDownloader.animCache.
 */
package com.lorrenia.live.module.gift.download

import com.lorrenia.live.GiftManager
import com.lorrenia.live.model.response.PreLoadGiftResourceRes
import com.lorrenia.live.model.response.PreLoadGiftResourceRes.GiftAnimResource
import io.reactivex.functions.Function

internal object AnimResourceMapper :
    Function<PreLoadGiftResourceRes, List<PreLoadGiftResourceRes.GiftAnimResource>> {
    override fun apply(t: PreLoadGiftResourceRes): List<PreLoadGiftResourceRes.GiftAnimResource> {
        return parseResponse(t)
    }

    fun parseResponse(res: PreLoadGiftResourceRes): List<GiftAnimResource> {
        // A missing data block or limit falls back to 10, which downloadGift multiplies by 1000 to
        // get a timeout of 10000 ms.
        GiftManager.displayLimit = res.data?.animPlayTimeLimit ?: 10
        val extractAnimResources = GiftDownloader.extractAnimResources(res)
        GiftDownloader.animCache = extractAnimResources
        return extractAnimResources
    }

}
