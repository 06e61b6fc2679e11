/*
 * Inflates the same R.layout.live_I cell as GiftComponent and leaves all binding to
 * GiftBaseComponent. It differs from GiftComponent only in its model type, IntimacyGiftModel.
 * Intimacy gifts are dimmed by the gift's own checks in the base, not by anything in this
 * component.
 */
package com.lorrenia.live.module.gift.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorrenia.live.R
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.holder.BaseGiftComponentHolder
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel

class GiftIntimacyComponent(showGiftName: Boolean) : GiftBaseComponent<BaseGiftComponentHolder, GiftIntimacyComponent.IntimacyGiftModel>(showGiftName) {
    override fun createHolder(parent: ViewGroup): BaseGiftComponentHolder {
        return createViewHolder(parent)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.live_I, parent, false)
        return ViewHolder(view)
    }

    /**
     * selected sets isSelected once, when the model is built.
     */
    class IntimacyGiftModel(type: Int, gift: GiftInfoModel, selected: Boolean) : BaseGiftComponentModel(type, gift) {
        init {
            isSelected = selected
        }
    }

    class ViewHolder(itemView: View) : BaseGiftComponentHolder(itemView) {

    }
}
