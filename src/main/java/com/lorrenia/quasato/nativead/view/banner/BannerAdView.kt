/*
 * Picks the banner implementation from the bean's nativeAdType: TOPON builds a TopOnBannerView and
 * loads it, GOOGLE builds an AdMobBannerAdView and binds it, and any other type adds nothing. The
 * new child is added to this view and kept in a field, so destroy, resume and pause can forward to
 * it.
 */
package com.lorrenia.quasato.nativead.view.banner

import android.content.Context
import android.util.AttributeSet
import com.lorrenia.quasato.ads.AdSdkType
import com.lorrenia.quasato.ads.view.BaseNativeAdView
import com.lorrenia.quasato.nativead.bean.NativeAdBean

/**
 * 这个广告 View 支持使用 Banner 广告对 sdk 进行动态分发.
 */
class BannerAdView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0) : BaseNativeAdView(context, attrs, defStyleAttr) {

    private var topOnBannerView: TopOnBannerView? = null
    private var admobBannerView: AdMobBannerAdView? = null

    /**
     * 通过 [NativeAdBean.nativeAdType] 分发不同的广告
     */
    override fun bindAdData(adData: NativeAdBean) {
        when (adData.nativeAdType) {
            AdSdkType.TOPON -> topOnBannerView = TopOnBannerView(context).apply {

                this@BannerAdView.addView(this)
                loadAd(adData)
            }
            AdSdkType.GOOGLE -> admobBannerView = AdMobBannerAdView(context).apply {
                this@BannerAdView.addView(this)
                bindData(adData)
            }
            else -> {
            }
        }
    }

    fun destroy() {
        topOnBannerView?.destroy()
        admobBannerView?.destroy()
    }

    /**
     * Only the AdMob banner receives resume and pause; the TopOn banner is reached only through
     * destroy.
     */
    fun resume() {
        admobBannerView?.resume()
    }

    fun pause() {
        admobBannerView?.pause()
    }
}
