/*
 * Chooses the view for a native ad by its SDK type and adds it as a child: TopOn ads get a
 * SizedTopOnAdView, Google ads get a GoogleNativeAdView, and other types add nothing. The icon
 * size, margin and circle-icon flag are stored here and copied to the child during bindAdData, so
 * they must be set before binding. The top-divider calls reach only the Google child.
 */
package com.lorrenia.quasato.ads.view.mixed

import android.content.Context
import android.util.AttributeSet
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.ads.AdSdkType
import com.lorrenia.quasato.ads.view.BaseNativeAdView
import com.lorrenia.quasato.nativead.bean.NativeAdBean

class NativeAdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseNativeAdView(context, attrs, defStyleAttr) {

    /**
     * Holds the newest child of each kind; every bind adds a new view and never removes earlier
     * ones.
     */
    private var googleAdView: GoogleNativeAdView? = null
    private var topOnAdView: SizedTopOnAdView? = null
    private var showCircleIcon = false
    /**
     * -1 means unset, and the receiving views apply only positive sizes.
     */
    private var margin = -1
    private var iconSize = -1

    override fun bindAdData(adData: NativeAdBean) {
        AppMethodBeat.i(66929)
        when (adData.nativeAdType) {
            AdSdkType.TOPON -> {
                topOnAdView = SizedTopOnAdView(context).also {
                    this.topOnAdView = it
                    addView(it)
                }
                topOnAdView?.apply {
                    this.setIsShowCircleIcon(this@NativeAdContainer.showCircleIcon)
                    // Passed unchanged, including -1; the TopOn renderer ignores values that are
                    // not above zero.
                    this.setIconSize(this@NativeAdContainer.iconSize)
                    this.setMargin(this@NativeAdContainer.margin)
                    bindTopOnAd(adData)
                }
            }
            AdSdkType.GOOGLE -> {
                googleAdView = GoogleNativeAdView(context).also {
                    googleAdView = it
                    addView(it)
                }
                googleAdView?.apply {
                    this.setIsShowCircleIcon(this@NativeAdContainer.showCircleIcon)
                    // Guarded here because GoogleNativeAdView.setIconSize applies any value, so
                    // the default -1 would become both icon dimensions.
                    if (this@NativeAdContainer.iconSize > 0) {
                        this.setIconSize(this@NativeAdContainer.iconSize)
                    }

                    // Close and mute listeners are forwarded only to the Google view.
                    this.onCloseListener = this@NativeAdContainer.onCloseListener
                    this.mMuteListener = this@NativeAdContainer.muteListener
                    bindData(adData)
                }
            }
            else -> {}
        }
        AppMethodBeat.o(66929)
    }

    fun setIconSize(size: Int) {
        this.iconSize = size
    }

    fun setMargin(margin: Int) {
        this.margin = margin
    }

    /**
     * Does nothing for a TopOn child or before any Google ad has been bound.
     */
    fun hideTopDriver() {
        AppMethodBeat.i(66930)
        googleAdView?.hideTopDriver()
        AppMethodBeat.o(66930)
    }

    fun resetTopDriverMargin() {
        AppMethodBeat.i(66933)
        googleAdView?.resetTopDriverMargin()
        AppMethodBeat.o(66933)
    }

    fun setIsShowCircleIcon(isShowCircleIcon: Boolean) {
        this.showCircleIcon = isShowCircleIcon
    }
}
