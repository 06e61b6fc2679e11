/*
 * Specializes BaseGiftPageAdapter for the regular gift panel. Each gift is wrapped in an
 * unselected GiftComponent.GiftItemModel, and each child GiftAdapter gets the inherited name flag.
 * Counts are also patched in place: the item found by id or by gift has its gift.gift_num
 * overwritten, and then pages are redrawn through the base notify methods. A backpack response
 * updates every listed free gift and redraws all pages, while a single gift redraws only the page
 * that holds its id.
 */
package com.lorrenia.live.module.gift.adapter

import android.content.Context
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.response.GiftBackpackResponse
import com.lorrenia.live.module.gift.component.GiftComponent
import com.lorrenia.live.module.gift.listener.GiftSelectionListener
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel

class GiftViewPagerAdapter(context: Context, itemSelectListener: GiftSelectionListener, showGiftName: Boolean) : BaseGiftPageAdapter(context, itemSelectListener, showGiftName) {
    private val TAG = GiftViewPagerAdapter::class.java.simpleName

    override fun generateChildAdapter(ctx: Context?): LegoAdapter {
        AppMethodBeat.i(70392)
        val giftAdapter = GiftAdapter(isShowGiftName)
        AppMethodBeat.o(70392)
        return giftAdapter
    }

    override fun generateComponentModel(gift: GiftInfoModel): BaseGiftComponentModel {
        AppMethodBeat.i(70395)
        val giftItemModel = GiftComponent.GiftItemModel(gift.gift_id, gift, false)
        AppMethodBeat.o(70395)
        return giftItemModel
    }

    fun updateGiftRemainingCount(listModel: GiftBackpackResponse?) {
        AppMethodBeat.i(70398)
        // A null response or a null free_gifts list returns with nothing changed and no redraw.
        if (listModel == null || listModel.free_gifts == null) {
            AppMethodBeat.o(70398)
            return
        }
        for (giftNumberBean in listModel.free_gifts) {
            // Ids with no matching item are skipped silently.
            getGiftModelByGiftId(giftNumberBean.gift_id)?.let { it.gift.gift_num = giftNumberBean.gift_num }
        }
        notifyAllPages()
        AppMethodBeat.o(70398)
    }

    fun updateGiftRemainingCount(gift: GiftInfoModel?) {
        AppMethodBeat.i(70400)
        if (gift == null) {
            AppMethodBeat.o(70400)
            return
        }
        // Only the count is copied from the incoming gift; the rest of the stored model stays
        // unchanged.
        getGiftModelByGift(gift)?.let { it.gift.gift_num = gift.gift_num }
        notifyPageByGiftId(gift.gift_id)
        AppMethodBeat.o(70400)
    }

    fun refreshGiftLabelList() {
        AppMethodBeat.i(70402)
        notifyAllPages()
        AppMethodBeat.o(70402)
    }
}
