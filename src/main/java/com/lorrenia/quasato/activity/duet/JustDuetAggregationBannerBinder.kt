/*
 * Lego component for the banner row: d inflates the banner layout into a holder, and g loads the
 * model's image with Glide and wires the click listeners.
 */
package com.lorrenia.quasato.activity.duet

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.glidesdk.GlideHelper

//头图binder
class JustDuetAggregationBannerBinder : LegoComponent<JustDuetAggregationBannerHolder, JustDuetBannerModel>() {
    override fun d(parent: ViewGroup): JustDuetAggregationBannerHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a18, parent, false)
        return JustDuetAggregationBannerHolder(view)
    }

    /**
     * Listeners are set again on every bind, so a recycled holder's banner routes with the current
     * model's route.
     */
    override fun g(holder: JustDuetAggregationBannerHolder, model: JustDuetBannerModel) {
        //注入头图
        GlideHelper.withView(holder.ivDuetBanner).load(model.getBannerUrl())
            .into(holder.ivDuetBanner)
        //头图事件置入
        holder.ivDuetBanner.setOnClickListener(
            BannerClickListener(
                model,
                holder
            )
        )
        //vShape设置空监听 吃掉点击事件
        holder.vShape.setOnClickListener(EmptyClickListener)
    }
}
