/*
 * Specializes BaseGiftPageAdapter for the gift box and always passes false as the name flag. Each
 * page gets a default child GiftAdapter, and each GiftInfoModel is wrapped in an unselected
 * GiftBoxComponent.SelectableGiftModel keyed by its gift_id.
 */
package com.lorrenia.live.module.gift.adapter

import android.content.Context
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.component.GiftBoxComponent
import com.lorrenia.live.module.gift.listener.GiftSelectionListener
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel

class GiftBoxPagerAdapter(context: Context, itemSelectListener: GiftSelectionListener) : BaseGiftPageAdapter(context, itemSelectListener, false) {
    override fun generateChildAdapter(ctx: Context?): LegoAdapter {
        AppMethodBeat.i(70378)
        // Uses the no-argument GiftAdapter, unlike the other pagers, which pass isShowGiftName
        // through.
        val giftAdapter = GiftAdapter()
        AppMethodBeat.o(70378)
        return giftAdapter
    }

    override fun generateComponentModel(gift: GiftInfoModel): BaseGiftComponentModel {
        AppMethodBeat.i(70379)
        val selectableGiftModel = GiftBoxComponent.SelectableGiftModel(gift.gift_id, gift, false)
        AppMethodBeat.o(70379)
        return selectableGiftModel
    }
}
