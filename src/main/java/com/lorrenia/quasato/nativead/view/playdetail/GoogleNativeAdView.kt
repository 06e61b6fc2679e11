/*
 * Binds a Google unified native ad to the play detail card layout. setupAdView finds the asset
 * views in the inflated layout and keeps them in lateinit fields. bindAdView registers those views
 * with the UnifiedNativeAdView, fills text, icon and media from the ad, and hands the ad to the
 * view last. setupAdView must run before bindAdView, or the first field read throws.
 */
package com.lorrenia.quasato.nativead.view.playdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.lorrenia.common.view.avatar.CircleBorderTransformation
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.ad.R
import com.lorrenia.quasato.ads.view.BaseNativeAdCard
import com.lorrenia.quasato.nativead.bean.NativeAdBean

class GoogleNativeAdView constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseNativeAdCard(context, attrs, defStyleAttr) {


    private lateinit var mAdAction: TextView
    private lateinit var mAdBody: TextView
    private lateinit var mAdHeadLine: TextView
    private lateinit var mAdIconView: ImageView
    private lateinit var mAdImage: ImageView
    private lateinit var mAdMedia: MediaView

    override fun setupAdView(adView: View) {
        mAdIconView = adView.findViewById(R.id.ad_icon)
        mAdHeadLine = adView.findViewById(R.id.ad_headline)
        mAdBody = adView.findViewById(R.id.ad_body)
        mAdMedia = adView.findViewById(R.id.ad_media)
        mAdAction = adView.findViewById(R.id.ad_action)
        // ad_img is never registered with the ad view; it shows the ad's first image when there is
        // no video.
        mAdImage = adView.findViewById(R.id.ad_img)
    }

    /**
     * Does nothing when the bean has no Google ad; otherwise adView must be a UnifiedNativeAdView,
     * or the cast throws.
     */
    override fun bindAdView(adView: View, adData: NativeAdBean) {
        val googAdEnity = adData.googAdEnity
        if (googAdEnity != null) {
            bindAdView(adView as UnifiedNativeAdView, googAdEnity)
        }
    }

    private fun bindAdView(adView: UnifiedNativeAdView, googAdEnity: UnifiedNativeAd) {
        // Register the asset views with the ad view.
        adView.iconView = mAdIconView
        adView.headlineView = mAdHeadLine
        adView.bodyView = mAdBody
        adView.callToActionView = mAdAction
        adView.mediaView = mAdMedia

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
            mAdBody.text = googAdEnity.body
        }

        // INVISIBLE, unlike the GONE used for the texts, keeps the button's space in the layout.
        if (googAdEnity.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            mAdAction.text = googAdEnity.callToAction
        }

        if (googAdEnity.icon?.uri == null) {
            adView.iconView.visibility = View.GONE
        } else {
            // A dead context returns from bindAdView itself, so media binding and setNativeAd are
            // skipped too, not just the icon.
            if (!ActivityStateUtils.isContextAlive(context)) {
                return
            }
            // The icon loads through the application context, cropped with the ad_icon_border
            // color.
            GlideHelper.withContext(App.INSTANCE).loadUri(googAdEnity.icon?.uri).transform(CircleBorderTransformation(R.color.ad_icon_border, 0f)).into(mAdIconView)

            adView.iconView.visibility = View.VISIBLE
        }

        val vc = googAdEnity.videoController
        // Updates the UI to say whether or not this ad has a video asset.
        if (vc.hasVideoContent() || isFacebookAd(googAdEnity)) {
            adView.mediaView.setMediaContent(googAdEnity.mediaContent)
            adView.mediaView.visibility = View.VISIBLE
            mAdImage.visibility = View.GONE
            // Forward mute changes of the video to the mute listener.
            vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoMute(muted: Boolean) {
                    mMuteListener?.onMuteChanged(muted)
                }
            })
        } else {
            adView.mediaView.visibility = View.GONE
            // No video content: only show the first image.
            mAdImage.visibility = View.VISIBLE
            // With no images, ad_img stays visible but gets no picture and no click handler.
            googAdEnity.images?.firstOrNull()?.let { image ->
                if (!ActivityStateUtils.isContextAlive(context)) {
                    // let is inline, so this return leaves bindAdView and setNativeAd is not
                    // called.
                    return
                }
                GlideHelper.withContext(context).loadUri(image.uri).into(mAdImage)
                // ad_img is not a registered asset, so its clicks are passed on to the
                // call-to-action view.
                mAdImage.setOnClickListener {
                    adView.callToActionView.performClick()
                }
            }
        }

        // Called after every asset view is set, so the SDK gets the complete view with the ad.
        adView.setNativeAd(googAdEnity)
    }

    override fun getAdViewResId(): Int = R.layout.play_detail_google_ad
}
