/*
 * RecyclerView holder for one message row: a tip text, a go button with its own label, and a
 * rewarded-ad block with title and content, each resolved from the row view via bindView.
 */
package com.lorrenia.quasato.message.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.ad.AdProvider

class MessageVisitorViewOtherHolder(view: View) : RecyclerView.ViewHolder(view) {

    val vipTips: TextView by bindView(R.id.dz0)
    val buttonGo: View by bindView(R.id.a0r)
    val buttonGoText: TextView by bindView(R.id.dhu)
    val rewardAdLayout: View by bindView(R.id.bsu)
    val rewardAdTitle: TextView by bindView(R.id.dr3)
    val rewardAdContent: TextView by bindView(R.id.dr1)

    /**
     * Starts null and nothing in this class sets it, so the code binding the row assigns it.
     */
    var mRewardedAdvProvider: AdProvider? = null

}
