/*
 * Routes a bean to a child view by its ad source. TopOn beans get an AdmobMediaLoaderView. Google
 * beans get an AdmobMediaAdView that receives the container's close and mute listeners before
 * binding. Unknown types add nothing. Every call appends a new child rather than replacing an
 * earlier one.
 */
package com.lorrenia.quasato.nativead.admob.media

import android.content.Context
import android.util.AttributeSet
import com.lorrenia.quasato.ads.AdSdkType
import com.lorrenia.quasato.ads.view.BaseNativeAdView
import com.lorrenia.quasato.nativead.bean.NativeAdBean

/**
 * 处理Admob的媒体广告
 */
class AdmobMediaContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseNativeAdView(context, attrs, defStyleAttr) {

    override fun bindAdData(adData: NativeAdBean) {
        when (adData.nativeAdType) {
            AdSdkType.TOPON -> {
                val topOnLayout = AdmobMediaLoaderView(context)
                addView(topOnLayout)
                topOnLayout.bindTopOnAd(adData)
            }
            AdSdkType.GOOGLE -> {
                val admobLayout = AdmobMediaAdView(context)
                addView(admobLayout)
                // 设置广告关闭的监听
                admobLayout.onCloseListener = onCloseListener
                // The mute listener must be set before bindData, because the video lifecycle
                // callback reads mMuteListener whenever the player mutes.
                admobLayout.mMuteListener = muteListener
                admobLayout.bindData(adData)
            }
            else -> {}
        }
    }

}
