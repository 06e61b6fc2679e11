/*
 * Holds the views of one card in a RecyclerView list of popular publications and sets up the
 * card's size when the holder is created. The constructor fixes the card height from the screen
 * width and hides the label row, so binding code only has to fill in content.
 */
package com.lorrenia.quasato.trend.component

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import io.reactivex.disposables.Disposable

class TrendPopularPublishHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Starts null and is not set anywhere in this class, so any subscription stored here is owned
     * by whoever assigns it.
     */
    var logShowTimeDown: Disposable? = null

    val iv_bg: ImageView by ViewFinder.bindView(this, R.id.axu)
  val tvViews: TextView by ViewFinder.bindView(this, R.id.dyr)
  val tv_topic: TextView by ViewFinder.bindView(this, R.id.dxd)
  val shadow: View by ViewFinder.bindView(this, R.id.cv_)
  val flCard: View by ViewFinder.bindView(this, R.id.a8p)
  val lytLabels: LinearLayout by ViewFinder.bindView(this, R.id.bvk)

  /**
   * Multiplying before dividing keeps integer precision; e.g. 1080px screen, 30dp = 90px: (990 *
   * 226) / 163 = 1372, then / 2 = 686px.
   */
  init {
    // Card height: half of (screen width - 30dp), scaled by 226/163
    flCard.layoutParams.height = (DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(30)) * 226 / 163 / 2
    // Every new holder starts with the label row hidden.
    lytLabels.visibility = View.GONE
  }
}
