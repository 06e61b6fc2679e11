/*
 * Shows a Google unified native ad in a larger layout with an icon, headline, body, call to
 * action, and either a MediaView or a static image. setupAdView stores the child views in lateinit
 * fields, which bindAdView needs, so it must run first. bindNativeAd registers the assets and
 * fills or hides each one. It then chooses video media or the first image, and attaches the ad
 * last. Mute changes from the video player are passed on to the inherited mMuteListener, which the
 * container sets.
 */
package com.lorrenia.quasato.nativead.admob.media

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
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.ad.R
import com.lorrenia.quasato.ads.view.BaseNativeAdCard
import com.lorrenia.quasato.nativead.bean.NativeAdBean

class AdmobMediaAdView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseNativeAdCard(context, attrs, defStyleAttr) {

    private lateinit var mAdIconView: ImageView
    private lateinit var mAdHeadLine: TextView
    private lateinit var mAdBody: TextView
    private lateinit var mAdMedia: MediaView
    private lateinit var mAdAction: TextView
    private lateinit var mAdImage: ImageView

    override fun setupAdView(adView: View) {
        mAdIconView = adView.findViewById(R.id.ad_icon)
        mAdHeadLine = adView.findViewById(R.id.ad_headline)
        mAdBody = adView.findViewById(R.id.ad_body)
        mAdMedia = adView.findViewById(R.id.ad_media)
        mAdAction = adView.findViewById(R.id.ad_action)
        mAdImage = adView.findViewById(R.id.ad_img)
    }

    override fun bindAdView(adView: View, adData: NativeAdBean) {

        val unifiedNativeAdView = adView as UnifiedNativeAdView
        // The !! throws NullPointerException when the bean has no Google ad entity.
        val unifiedNativeAd = adData.googAdEnity!!
        bindNativeAd(unifiedNativeAdView, unifiedNativeAd)
    }

    private fun bindNativeAd(adView: UnifiedNativeAdView, googAdEnity: UnifiedNativeAd) {
        adView.iconView = mAdIconView
        adView.headlineView = mAdHeadLine
        adView.bodyView = mAdBody
        adView.callToActionView = mAdAction
        // The MediaView is registered together with the text assets, so the media branch below can
        // hand it the ad's media content.
        adView.mediaView = mAdMedia


        if (googAdEnity.headline == null) {
            adView.headlineView.visibility = GONE
        } else {
            adView.headlineView.visibility = VISIBLE
            mAdHeadLine.text = googAdEnity.headline
        }

        if (googAdEnity.body == null) {
            adView.bodyView.visibility = GONE
        } else {
            adView.bodyView.visibility = VISIBLE
            mAdBody.text = googAdEnity.body
        }

        if (googAdEnity.callToAction == null) {
            // INVISIBLE keeps the call-to-action space reserved, while a missing headline or body
            // is collapsed with GONE.
            adView.callToActionView.visibility = INVISIBLE
        } else {
            adView.callToActionView.visibility = VISIBLE
            mAdAction.text = googAdEnity.callToAction
        }

        if (googAdEnity.icon?.uri == null) {
            adView.iconView.visibility = GONE
        } else {
            // A dead context ends the method here. The media choice, the image load and
            // setNativeAd then never run, so the view is left half-bound.
            if (!ActivityStateUtils.isContextAlive(context)) {
                return
            }
            GlideApp.with(App.INSTANCE)
                    .load(
                            googAdEnity.icon?.uri
                    )
                    .transform(
                            CircleBorderTransformation(
                                    R.color.ad_icon_border,
                                    0f
                            )
                    )
                    .into(mAdIconView)
            // The icon becomes visible only after its load has been requested from the
            // application-scoped Glide instance.
            adView.iconView.visibility = VISIBLE
        }
        val vc = googAdEnity.videoController
        // The media branch runs when the video controller reports video content or when
        // isFacebookAd returns true for this ad. Otherwise the static image path is used.
        if (vc.hasVideoContent() || isFacebookAd(googAdEnity)) {
            // Apps can check the VideoController's hasVideoContent property to determine if the
            // NativeAd has a video asset.
            adView.mediaView.setMediaContent(googAdEnity.mediaContent)
            adView.mediaView.visibility = VISIBLE
            mAdImage.visibility = GONE

            // Each mute toggle is passed to mMuteListener. If no listener was set, the safe call
            // drops the event.
            vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoMute(muted: Boolean) {
                    mMuteListener?.onMuteChanged(muted)
                }
            })
        } else {
            // Image fallback: the MediaView is hidden and the first entry of images is shown. If
            // that list is null or empty, the image view stays visible but empty.
            adView.mediaView.visibility = GONE
            mAdImage.visibility = VISIBLE
            val imageItem = googAdEnity.images?.firstOrNull()
            if (imageItem != null) {
                // Same early exit as the icon: setNativeAd is skipped when the context has died.
                if (!ActivityStateUtils.isContextAlive(context)) {
                    return
                }
                // Unlike the icon, this load is tied to the view's own context.
                GlideApp.with(context)
                        .load(imageItem.uri)
                        .into(mAdImage)

                // The plain image is not a registered asset, so a tap on it is forwarded as a
                // click on the call-to-action view. That click runs at tap time, after setNativeAd
                // has attached the ad.
                mAdImage.setOnClickListener {
                    adView.callToActionView.performClick()
                }
            }
        }
        // The ad is attached last, after the media or image choice has been made.
        adView.setNativeAd(googAdEnity)

    }

    // The layout inflated for this card; it must contain every id looked up in setupAdView.
    override fun getAdViewResId(): Int = R.layout.layout_admob_media_ad
}
