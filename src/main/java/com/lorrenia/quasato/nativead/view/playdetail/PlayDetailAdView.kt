/*
 * Picks the child card for a native ad by its SDK type: Google ads go to GoogleNativeAdView, TopOn
 * ads to AnythinkNativeAdView, and other types add nothing.
 */
package com.lorrenia.quasato.nativead.view.playdetail

import android.content.Context
import android.util.AttributeSet
import com.lorrenia.quasato.ads.AdSdkType
import com.lorrenia.quasato.ads.view.BaseNativeAdView
import com.lorrenia.quasato.nativead.bean.NativeAdBean

class PlayDetailAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseNativeAdView(context, attrs, defStyleAttr) {
    /**
     * Each call adds a new child view; this method never removes earlier ones.
     */
    override fun bindAdData(adData: NativeAdBean) {
        when (adData.nativeAdType) {
            AdSdkType.GOOGLE -> {
                val googleView = GoogleNativeAdView(context)
                addView(googleView)
                googleView.onCloseListener = onCloseListener
                googleView.mMuteListener = muteListener
                googleView.bindData(adData)
            }
            AdSdkType.TOPON -> {
                val topOnView = AnythinkNativeAdView(context)
                addView(topOnView)
                // Unlike the Google branch, no close or mute listener is passed on.
                topOnView.bindTopOnAd(adData)
            }
            else -> {
            }
        }
    }

}
