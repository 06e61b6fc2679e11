/*
 * Opens the banner model's route through LinkRouter when the banner image is tapped.
 */
package com.lorrenia.quasato.activity.duet

import android.view.View
import com.lorrenia.framework.utils.LinkRouter

//拦截banner的点击事件 跳转路由
internal class BannerClickListener(
    private val model: JustDuetBannerModel,
    private val holder: JustDuetAggregationBannerHolder
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // A null or empty route makes the tap do nothing.
        if (!model.getRoute().isNullOrEmpty()) {
            LinkRouter.openRoute(holder.ivDuetBanner.context, model.getRoute())
        }
    }
}
