/*
 * Rx mapping stage used by GiftPanelView.showFilteredGifts: it passes each gift list through
 * GiftBackpackUtils.filterFreeGifts together with the current GiftBackpackState.backpack and
 * returns that result.
 */
package com.lorrenia.live.module.gift.view.select

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.giftanim.GiftBackpackUtils
import com.lorrenia.live.model.GiftInfoModel
import io.reactivex.functions.Function

object GiftListFilter : Function<List<GiftInfoModel>, List<GiftInfoModel>> {

    override fun apply(gifts: List<GiftInfoModel>): List<GiftInfoModel> {
        AppMethodBeat.i(70966)
        val filtered = filterGifts(gifts)
        AppMethodBeat.o(70966)
        return filtered
    }

    private fun filterGifts(gifts: List<GiftInfoModel>): List<GiftInfoModel> {
        AppMethodBeat.i(70970)
        // The backpack is read on every call, so the result follows the latest backpack state.
        val filtered = GiftBackpackUtils.filterFreeGifts(gifts, GiftBackpackState.backpack)
        AppMethodBeat.o(70970)
        return filtered
    }
}
