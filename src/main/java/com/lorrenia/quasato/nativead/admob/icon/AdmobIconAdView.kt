/*
 * Shows a Google unified native ad in a compact icon layout with a headline, body text, call to
 * action and rounded icon. setupAdView stores the child views of the inflated layout in lateinit
 * fields. bindAdView reads those fields, so setupAdView must run first or the read throws.
 * bindAdView casts the root to UnifiedNativeAdView and passes the bean's Google entity to
 * bindNativeAd. bindNativeAd registers each asset view, fills or hides it, and attaches the ad
 * last.
 */
package com.lorrenia.quasato.nativead.admob.icon

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.ad.R
import com.lorrenia.quasato.ads.view.BaseNativeAdCard
import com.lorrenia.quasato.nativead.bean.NativeAdBean

class AdmobIconAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseNativeAdCard(context, attrs, defStyleAttr) {

    private lateinit var mAdIcon: ImageView
    private lateinit var mAdHeadLine: TextView
    private lateinit var mAdContent: TextView
    private lateinit var mAdAction: TextView

    /**
     * Icon corner radius, 4dp converted to pixels once when the view is built and passed to
     * RoundedCorners on every icon load.
     */
    private var cornerRadius = DensityUtils.dpToPx(4f)

    override fun setupAdView(adView: View) {
        mAdIcon = adView.findViewById(R.id.ad_icon)
        mAdHeadLine = adView.findViewById(R.id.ad_headline)
        mAdContent = adView.findViewById(R.id.ad_content)
        mAdAction = adView.findViewById(R.id.ad_action)
    }

    override fun bindAdView(adView: View, adData: NativeAdBean) {
        val unifiedNativeAdView = adView as UnifiedNativeAdView
        // The !! throws NullPointerException when the bean carries no Google ad entity, so only
        // Google-typed beans may reach this view.
        val unifiedNativeAd = adData.googAdEnity!!
        bindNativeAd(unifiedNativeAdView, unifiedNativeAd)
    }

    private fun bindNativeAd(adView: UnifiedNativeAdView, googAdEnity: UnifiedNativeAd) {

        Logger.verboseTagged("SingAdItemView",
                "images:${googAdEnity.images?.firstOrNull()?.uri},icon:${googAdEnity.icon?.uri},advertiser:${googAdEnity.advertiser}")

        // Asset views are registered on the ad view before their contents are set, and before
        // setNativeAd runs at the end of the method.
        adView.iconView = mAdIcon
        adView.headlineView = mAdHeadLine
        adView.bodyView = mAdContent
        adView.callToActionView = mAdAction

        if (googAdEnity.headline == null) {
            adView.headlineView.visibility = View.GONE
        } else {
            adView.headlineView.visibility = View.VISIBLE
            mAdHeadLine.text = googAdEnity.headline
        }

        if (googAdEnity.body == null) {
            adView.bodyView.visibility = View.GONE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            mAdContent.text = googAdEnity.body
        }

        // A missing call to action becomes INVISIBLE rather than GONE, so it keeps its space in
        // the layout while a missing headline or body collapses.
        if (googAdEnity.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            mAdAction.text = googAdEnity.callToAction
        }

        if (googAdEnity.icon?.uri == null) {
            adView.iconView.visibility = View.GONE
        } else {
            adView.iconView.visibility = View.VISIBLE
            // When the context is no longer alive the method returns here, so setNativeAd is
            // skipped and this view is left without an attached ad.
            if (context.isContextAlive) {
                // The image request is tied to the application instance rather than this view's
                // context.
                GlideApp.with(App.INSTANCE)
                        .load(
                                googAdEnity.icon?.uri
                        )
                        .transform(
                                RoundedCorners(cornerRadius)
                        )
                        .into(mAdIcon)
            } else {
                return
            }
        }

        // The ad is attached only after every registered asset has been filled or hidden.
        adView.setNativeAd(googAdEnity)
    }

    override fun getAdViewResId(): Int = R.layout.layout_admob_icon_ad

}
