/*
 * View contract for showing a banner from an ArtistSingerBannerBean or hiding it.
 */
package com.lorrenia.quasato.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.bean.ArtistSingerBannerBean

interface BannerView2 : MvpView {

    fun showBanner(cacheData: ArtistSingerBannerBean)

    fun hideBanner()

}
