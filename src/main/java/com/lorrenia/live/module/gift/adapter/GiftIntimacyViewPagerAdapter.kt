/*
 * Specializes BaseGiftPageAdapter for intimacy gifts by handing the showGiftName flag to the base
 * class. Each page's child GiftAdapter is built with the base isShowGiftName, and each gift
 * becomes an unselected GiftIntimacyComponent.IntimacyGiftModel keyed by gift_id.
 */
package com.lorrenia.live.module.gift.adapter

import android.content.Context
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.component.GiftIntimacyComponent
import com.lorrenia.live.module.gift.listener.GiftSelectionListener
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel

class GiftIntimacyViewPagerAdapter(context: Context, itemSelectListener: GiftSelectionListener, showGiftName: Boolean) : BaseGiftPageAdapter(context, itemSelectListener, showGiftName) {
    private val TAG = GiftIntimacyViewPagerAdapter::class.java.simpleName

    override fun generateChildAdapter(ctx: Context?): LegoAdapter {
        AppMethodBeat.i(70382)
        // ctx is ignored; the child adapter depends only on the inherited name flag.
        val giftAdapter = GiftAdapter(isShowGiftName)
        AppMethodBeat.o(70382)
        return giftAdapter
    }

    override fun generateComponentModel(gift: GiftInfoModel): BaseGiftComponentModel {
        AppMethodBeat.i(70386)
        val intimacyGiftModel = GiftIntimacyComponent.IntimacyGiftModel(gift.gift_id, gift, false)
        AppMethodBeat.o(70386)
        return intimacyGiftModel
    }
}
