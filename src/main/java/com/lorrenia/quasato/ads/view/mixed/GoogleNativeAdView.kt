/*
 * Shows a Google unified native ad inside the card provided by BaseNativeAdCard. setupAdView
 * caches the child views of the ad_google_native layout. bindAdView then casts the root to
 * UnifiedNativeAdView, and bindGoogleAd registers those views with it, fills or hides each one,
 * loads the icon and finally attaches the ad. The circle-icon flag is read only during binding,
 * while setIconSize and the divider methods change the cached views right away.
 */
package com.lorrenia.quasato.ads.view.mixed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.common.view.avatar.CircleBorderTransformation
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.ad.R
import com.lorrenia.quasato.ads.view.BaseNativeAdCard
import com.lorrenia.quasato.nativead.bean.NativeAdBean

class GoogleNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseNativeAdCard(context, attrs, defStyleAttr) {

    /**
     * Assigned only in setupAdView; any method that reads these views before then throws.
     */
    private lateinit var mAdIcon: ImageView
    private lateinit var mAdHeadLine: TextView
    private lateinit var mAdContent: TextView
    private lateinit var mAdAction: TextView
    private lateinit var mAdTopDriver: View
    private var showCircleIcon: Boolean = false
    /**
     * Used only as the RoundedCorners radius for the icon, 2dp in pixels, not as a width or
     * height.
     */
    private var iconSize: Int = DensityUtils.dpToPx(2F)

    /**
     * 设置Google的view
     */
    private fun bindGoogleAd(adView: UnifiedNativeAdView, googAdEnity: UnifiedNativeAd) {
        AppMethodBeat.i(66932)
        Logger.verboseTagged(
            "SingAdItemView",
            "images:" + googAdEnity.images?.firstOrNull()?.uri + ",icon:" + googAdEnity.icon?.uri + ",advertiser:" + googAdEnity.advertiser
        )

        // Registering the views before setNativeAd lets the SDK treat the headline, body, call to
        // action and icon as the ad's assets.
        adView.iconView = mAdIcon
        adView.headlineView = mAdHeadLine
        adView.bodyView = mAdContent
        adView.callToActionView = mAdAction

        // A missing headline or body collapses its view with GONE, but a missing call to action
        // uses INVISIBLE, which keeps the button's space.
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
            // When the context is no longer alive the method returns here, so neither the icon
            // load nor setNativeAd runs.
            if (!ActivityStateUtils.isContextAlive(context)) {
                AppMethodBeat.o(66932)
                return
            }
            // Uses the application context; the icon is a borderless circle when showCircleIcon is
            // set, otherwise rounded with iconSize pixels.
            GlideApp.with(App.INSTANCE)
                .load(googAdEnity.icon?.uri)
                .transform(if (showCircleIcon) CircleBorderTransformation(0, 0F) else RoundedCorners(iconSize))
                .into(mAdIcon)
        }

        // Runs last, after every asset view has been registered and filled.
        adView.setNativeAd(googAdEnity)
        AppMethodBeat.o(66932)
    }

    override fun setupAdView(adView: View) {
        AppMethodBeat.i(66928)
        mAdIcon = adView.findViewById(R.id.ad_icon)
        mAdHeadLine = adView.findViewById(R.id.ad_headline)
        mAdContent = adView.findViewById(R.id.ad_content)
        mAdAction = adView.findViewById(R.id.ad_action)
        mAdTopDriver = adView.findViewById(R.id.ad_top_driver)
        AppMethodBeat.o(66928)
    }

    override fun bindAdView(adView: View, adData: NativeAdBean) {
        AppMethodBeat.i(66927)
        // Throws if the layout root is not a UnifiedNativeAdView or if googAdEnity is null, so
        // only Google beans may be routed here.
        bindGoogleAd(adView as UnifiedNativeAdView, adData.googAdEnity!!)
        AppMethodBeat.o(66927)
    }

    override fun getAdViewResId(): Int {
        return R.layout.ad_google_native
    }

    /**
     * Sets both sides to size pixels immediately, with no positivity check; setupAdView must have
     * run first.
     */
    fun setIconSize(size: Int) {
        AppMethodBeat.i(66937)
        mAdIcon.layoutParams = mAdIcon.layoutParams?.apply {
            width = size
            height = size
        }
        AppMethodBeat.o(66937)
    }

    fun hideTopDriver() {
        AppMethodBeat.i(66934)
        this.mAdTopDriver.visibility = View.GONE
        AppMethodBeat.o(66934)
    }

    /**
     * Clears only the top margin, and only when the divider's params support margins; other params
     * are assigned back unchanged.
     */
    fun resetTopDriverMargin() {
        AppMethodBeat.i(66940)
        mAdTopDriver.layoutParams = mAdTopDriver.layoutParams?.apply {
            if (this is ViewGroup.MarginLayoutParams) {
                topMargin = 0
            }
        }
        AppMethodBeat.o(66940)
    }

    /**
     * Takes effect at the next bindGoogleAd; an icon that is already loaded keeps its shape.
     */
    fun setIsShowCircleIcon(isShowCircleIcon: Boolean) {
        this.showCircleIcon = isShowCircleIcon
    }
}
