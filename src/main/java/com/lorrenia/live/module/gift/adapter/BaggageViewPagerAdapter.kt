/*
 * Pages backpack gifts through the grid pager of BaseGiftPageAdapter, wrapping each gift as a
 * BaggageItemModel shown by a GiftAdapter, and keeps each item's remaining count in step after a
 * consume attempt or an outside sync. A count change is written to the model found by isSameGift,
 * and then only the page holding that gift id is refreshed.
 */
package com.lorrenia.live.module.gift.adapter

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import com.quavarex.lego.LegoAdapter
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.component.BaggageComponent
import com.lorrenia.live.module.gift.listener.GiftSelectionListener
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel

class BaggageViewPagerAdapter : BaseGiftPageAdapter {


    //更新背包道具剩余个数（次数）
    fun updatePropsRemainingCount(giftModel: GiftInfoModel?, errCode: Int) {
        if (giftModel == null) {
            return;
        }
        // Gifts that are not backpack items are ignored here.
        if (giftModel.isBackPack()) {
            updatePropsItemRemainingCount(giftModel, errCode);
        }
    }

    private fun updatePropsItemRemainingCount(gift: GiftInfoModel?, errCode: Int) {
        if (gift == null) {
            return;
        }
        // errCode 0 counts as a consumed item and takes one off; any other code adds one back. For
        // example, a count of 3 becomes 2 on code 0 and 4 on any other code.
        val isConsumeSuccess = (errCode == 0);
        getGiftModelByGift(gift)?.let {
            it.gift.gift_num = if (isConsumeSuccess) it.gift.gift_num - 1 else it.gift.gift_num + 1;
            notifyPageByGiftId(gift.gift_id);

            // The new count is also pushed to GiftBackpackState, keyed by gift_id and expire_time.
            GiftBackpackState.updateBackpackPropsNum(it.gift.gift_id, it.gift.expire_time, it.gift.gift_num);
        }
    }

    //同步背包礼物的剩余个数
    fun updatePropsItemRemainingGiftCount(gift: GiftInfoModel?) {
        if (gift == null) {
            return;
        }

        // Copies the caller's count as it is and, unlike the consume path, does not write it to
        // GiftBackpackState.
        getGiftModelByGift(gift)?.let {
            it.gift.gift_num = gift.gift_num;
            notifyPageByGiftId(gift.gift_id)
        }
    }


    constructor(context: Context?, itemSelectListener: GiftSelectionListener?, isShowGiftName : Boolean) : super(context, itemSelectListener, isShowGiftName) {

    }

    override fun generateChildAdapter(ctx: Context?): LegoAdapter {
        // ctx is not used; the child adapter only takes the isShowGiftName flag that the base
        // constructor stored.
        return GiftAdapter(isShowGiftName)
    }

    override fun generateComponentModel(gift: GiftInfoModel): BaseGiftComponentModel {
        return BaggageComponent.BaggageItemModel(gift.gift_id, gift, false)
    }

    override fun getItemPosition(objects: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
