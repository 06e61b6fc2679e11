/*
 * Supplies the concrete holder and model types that GiftBaseComponent binds, and passes
 * showGiftName straight to the base.
 */
package com.lorrenia.live.module.gift.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorrenia.live.R
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.holder.BaseGiftComponentHolder
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel

/**
 * All binding lives in GiftBaseComponent. This class only inflates R.layout.live_I and wraps it in its
 * own holder type.
 */
class GiftComponent(showGiftName: Boolean) : GiftBaseComponent<BaseGiftComponentHolder, GiftComponent.GiftItemModel>(showGiftName) {
    /**
     * createViewHolder returns the nested ViewHolder, which adds nothing to
     * BaseGiftComponentHolder, so the base binds it as is.
     */
    override fun createHolder(parent: ViewGroup): BaseGiftComponentHolder {
        return createViewHolder(parent)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.live_I, parent, false)
        return ViewHolder(view)
    }

    /**
     * selected only sets the inherited isSelected when the model is built. For example,
     * GiftItemModel(type, gift, true) binds with the selection marker visible.
     */
    class GiftItemModel(type: Int, gift: GiftInfoModel, selected: Boolean) : BaseGiftComponentModel(type, gift) {
        init {
            isSelected = selected
        }
    }

    class ViewHolder(itemView: View) : BaseGiftComponentHolder(itemView) {

    }
}
