/*
 * Renderer for the feed layout. It shows the ad title and an optional ad-choice image. The media
 * container holds the ad's own icon view, or the ad's main image cropped to fill when there is no
 * icon view. The SDK inflates through createView and fills through renderAdView, which delegates
 * to bindView.
 */
package com.lorrenia.quasato.ads.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeAdRenderer
import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.lorrenia.quasato.ad.R

class TopOnFeedRenderer : ATNativeAdRenderer<CustomNativeAd> {
    /**
     * The lint warning is suppressed because the layout is inflated with no parent.
     */
    @SuppressLint("InflateParams")
    override fun createView(context: Context, viewType: Int): View =
        LayoutInflater.from(context).inflate(R.layout.ad_d, null)

    override fun renderAdView(view: View?, ad: CustomNativeAd?) {
        bindView(view, ad)
    }

    fun bindView(view: View?, nativeAd: CustomNativeAd?) {
        view?.apply {
            val titleView = findViewById<View>(R.id.f) as TextView
            val adSource = findViewById<View>(R.id.o) as TextView
            val mediaContainerView = findViewById<View>(R.id.j) as ViewGroup
            val choiceArea = findViewById<View>(R.id.l) as ATNativeImageView
            val buttonFrame = findViewById<View>(R.id.s) as FrameLayout
            var mediaView: View? = null
            // Throws if nativeAd is null. The ad's icon view is added without explicit layout
            // params, so it gets the container's defaults.
            nativeAd!!.adIconView?.apply {
                mediaContainerView.addView(this)
            } ?: kotlin.run {
                // No icon view from the ad: show the main image instead
                mediaView = ATNativeImageView(context)
                with(mediaView as ATNativeImageView) {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    mediaContainerView.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    setImage(nativeAd.mainImageUrl)
                }
            }
            // The ad-choice image is set only for a non-empty URL; otherwise the view keeps what
            // the layout gave it.
            if (!TextUtils.isEmpty(nativeAd.adChoiceIconUrl)) {
                choiceArea.setImage(nativeAd.adChoiceIconUrl)
            }
            titleView.text = nativeAd.title
        }
    }
}
