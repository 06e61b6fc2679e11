/*
 * Asks the listener to select a gift-box item when its card is tapped, unless the item is already
 * selected.
 */
package com.lorrenia.live.module.gift.component

import android.view.View

import com.lorrenia.live.model.GiftInfoModel

internal class GiftBoxClickListener(private val model: GiftInfoModel,
                                    private val component: GiftBoxComponent,
                                    private val holder: GiftBoxComponent.ViewHolder,
                                    private val item: GiftBoxComponent.SelectableGiftModel) : View.OnClickListener {

    /**
     * adapterPosition is read at click time, not bind time, so it follows the item if the list
     * shifted since binding.
     */
    override fun onClick(v: View) {
        if (!item.isSelected) {
            component.listener?.onGiftSelected(model, holder.adapterPosition)
        }
    }
}
