/*
 * Binds the image card through the base post card, then shows the close button only when the model
 * supports closing the card.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel

class TrendPopularImageCardViewHolder(itemView: View) : TrendPopularPostBaseCardViewHolder(itemView) {

    override fun bindData(model: TrendBaseTweetViewModel) {
        super.bindData(model)
        ivCloseForYou.visibility = if (model.isSupportCardClose) View.VISIBLE else View.GONE
    }
}
