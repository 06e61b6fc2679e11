/*
 * Chooses the child view by the bean's ad source. TopOn beans get a new AdmobIconLoaderView.
 * Google beans get an AdmobIconAdView that receives the container's close and mute listeners
 * before binding. Other types add nothing. Each call adds another child, so binding twice stacks
 * two ad views.
 */
package com.lorrenia.quasato.nativead.admob.icon

import android.content.Context
import android.util.AttributeSet
import com.lorrenia.quasato.ads.AdSdkType
import com.lorrenia.quasato.ads.view.BaseNativeAdView
import com.lorrenia.quasato.nativead.bean.NativeAdBean

class AdmobIconContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseNativeAdView(context, attrs, defStyleAttr) {

    override fun bindAdData(adData: NativeAdBean) {

        when (adData.nativeAdType) {
            AdSdkType.TOPON -> {
                val topOnLayout = AdmobIconLoaderView(context)
                addView(topOnLayout)
                topOnLayout.bindTopOnAd(adData)
            }
            AdSdkType.GOOGLE -> {
                val admobLayout = AdmobIconAdView(context)
                addView(admobLayout)
                // 设置广告关闭的监听
                admobLayout.onCloseListener = onCloseListener
                // The listeners are assigned before bindData, so they are already set while the ad
                // binds. A later change to the container's own listener fields does not reach this
                // child.
                admobLayout.mMuteListener = muteListener
                admobLayout.bindData(adData)
            }
            else -> {}
        }
    }

}
