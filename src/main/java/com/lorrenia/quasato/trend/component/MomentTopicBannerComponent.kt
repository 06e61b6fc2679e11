/*
 * Renders a topic banner card. The holder is inflated from its layout, and each bind passes the
 * model's topicBannerList to the holder's topicBanner view through the private extension
 * setBannerData.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel
import com.lorrenia.quasato.trend.viewholder.MomentsTopicBannerViewHolder

class MomentTopicBannerComponent : com.quavarex.lego.LegoComponent<MomentsTopicBannerViewHolder, MomentTopicBannerViewModel>() {

    override fun d(parent: ViewGroup): MomentsTopicBannerViewHolder {
        return createTopicBannerHolder(parent)
    }

    override fun g(holder: MomentsTopicBannerViewHolder, model: MomentTopicBannerViewModel) {
        bindTopicBannerHolder(holder, model)
    }

    fun createTopicBannerHolder(parent: ViewGroup): MomentsTopicBannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a60, parent, false)
        return MomentsTopicBannerViewHolder(view)
    }

    fun bindTopicBannerHolder(holderCount: MomentsTopicBannerViewHolder, model: MomentTopicBannerViewModel) {
        holderCount.setBannerData(model)
    }

    /**
     * Declared as an extension on the holder so topicBanner is reached directly. Being private, it
     * can only be used inside this component.
     */
    private fun MomentsTopicBannerViewHolder.setBannerData(topicBannerViewModel: MomentTopicBannerViewModel) {
        topicBanner.setBanner(topicBannerViewModel.topicBannerList)
    }

}
