/*
 * Renderer that inflates the card layout and fills it from one CustomNativeAd: title, description,
 * call to action, a circular icon, an optional ad-choice image and a media area. The ad SDK calls
 * createView and then renderAdView, which delegates to bindView. bindView prefers the SDK's own
 * media view and falls back to an image view that loads the ad's main image.
 */
package com.lorrenia.quasato.ads.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeAdRenderer
import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.lorrenia.common.view.avatar.CircleBorderTransformation
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.ad.R

class TopOnCardRenderer : ATNativeAdRenderer<CustomNativeAd> {
    /**
     * Inflated with a null parent, so the root's layout_ attributes are not applied until the view
     * is attached to a parent.
     */
    override fun createView(context: Context, viewType: Int): View =
        LayoutInflater.from(context).inflate(R.layout.ad_b, null)

    override fun renderAdView(view: View?, ad: CustomNativeAd?) {
        bindView(view, ad)
    }

    /**
     * Requires a non-null ad because of the !! below, and a view whose ids resolve to the cast
     * types; otherwise the casts throw.
     */
    fun bindView(view: View?, nativeAd: CustomNativeAd?) {
        view?.apply {
            val titleView = findViewById<View>(R.id.i) as TextView
            val descriptionView = findViewById<View>(R.id.d) as TextView
            val callToActionView = findViewById<View>(R.id.a) as TextView
            val adSource = findViewById<View>(R.id.o) as TextView
            val mediaContainerView = findViewById<View>(R.id.g) as RelativeLayout
            val iconArea = findViewById<ImageView>(R.id.j)
            val choiceArea = findViewById<View>(R.id.l) as ATNativeImageView
            val adLabel = findViewById<View>(R.id.h) as ImageView

            // Width is 0 if the container has not been laid out yet; a null result selects the
            // image fallback below.
            val nativeMediaView = nativeAd!!.getAdMediaView(mediaContainerView, mediaContainerView.width)

            titleView.visibility = View.VISIBLE
            descriptionView.visibility = View.VISIBLE
            callToActionView.visibility = View.VISIBLE
            choiceArea.visibility = View.VISIBLE
            iconArea.visibility = View.VISIBLE

            // In right-to-left layouts the ad label gets a 6dp top margin.
            if (ResourceUtils.isRtl()) {
                adLabel.setTopMargin(DensityUtils.dpToPx(6.0f))
            }

            // The icon is loaded through the application context and cropped by
            // CircleBorderTransformation.
            GlideHelper.withContext(App.INSTANCE).load(nativeAd.iconImageUrl).transform(CircleBorderTransformation(0, 0.0f)).into(iconArea)
            if (!TextUtils.isEmpty(nativeAd.adChoiceIconUrl)) {
                choiceArea.setImage(nativeAd.adChoiceIconUrl)
            }

            if (nativeMediaView != null) {
                // A view can have only one parent, so the media view is detached from any earlier
                // parent first; without this, addView throws.
                if (nativeMediaView.parent != null) {
                    (nativeMediaView.parent as ViewGroup).removeView(nativeMediaView)
                }
                mediaContainerView.addView(nativeMediaView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            } else {
                var mediaView = ATNativeImageView(context)
                mediaView.setImage(nativeAd.mainImageUrl)
                var layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                mediaView.layoutParams = layoutParams
                mediaContainerView.addView(mediaView, layoutParams)
            }

            titleView.text = nativeAd.title
            descriptionView.text = nativeAd.descriptionText
            callToActionView.text = nativeAd.callToActionText
        }
    }

}
