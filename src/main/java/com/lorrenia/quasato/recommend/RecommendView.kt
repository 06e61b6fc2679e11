/*
 * Display contract a presenter drives to show banners, an ad, and a recommended family model.
 */
package com.lorrenia.quasato.recommend

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.share.model.ShareRecordRecommendFamilyModel

interface RecommendView : MvpView {

    fun showBanner(data: List<BannerBean>)

    fun showAd()

    fun showRecommendFamily(familyModel: ShareRecordRecommendFamilyModel)
}
