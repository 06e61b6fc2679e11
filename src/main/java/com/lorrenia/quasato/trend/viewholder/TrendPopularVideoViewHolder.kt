/*
 * Popular-feed video card holder that adds nothing to its base card holder.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View

class TrendPopularVideoViewHolder(itemView: View) : TrendPopularPostBaseCardViewHolder(itemView)
