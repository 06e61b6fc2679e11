/*
 * Handles a tap on a cell bound by GiftBaseComponent. It asks the component's shared listener to
 * select the gift if the cell is not yet selected, and it logs a "click" event for 3D gifts.
 */
package com.lorrenia.live.module.gift.component

import android.view.View

import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.component.GiftBaseComponent.Companion.report3DEvent
import com.lorrenia.live.module.gift.holder.BaseGiftComponentHolder
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel

internal class GiftCardClickListener(private val gift: GiftInfoModel,
                                     private val component: GiftBaseComponent<*, *>,
                                     private val holder: BaseGiftComponentHolder,
                                     private val model: BaseGiftComponentModel) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!model.isSelected) {
            component.listener?.onGiftSelected(gift, holder.adapterPosition)
        }
        // This runs even when the card was already selected, so every tap on a 3D gift is logged.
        if (gift.is3DGift) {
            component.report3DEvent(gift, "click")
        }
    }
}
