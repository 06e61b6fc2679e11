/*
 * Supplies the TopOn SDK with a native ad layout and fills it from a CustomNativeAd. createView
 * inflates the layout, and renderAdView forwards to bindView, which sizes the icon and media area,
 * loads the icon through Glide and sets the texts. The three constructor values are fixed for each
 * renderer and applied only when they are positive, so the default -1 leaves the layout's own
 * sizes in place.
 */
package com.lorrenia.quasato.ads.view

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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.CircleBorderTransformation
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.ad.R

class TopOnAdRenderer @JvmOverloads constructor(
    private var circleIcon: Boolean = false,
    private var iconSize: Int = -1,
    private var startMargin: Int = -1
) : ATNativeAdRenderer<CustomNativeAd> {

    /**
     * Corner radius for the square icon, 4dp converted to pixels once per renderer; it is not used
     * when circleIcon is true.
     */
    private var cornerRadius: Int = DensityUtils.dpToPx(4F)

    override fun createView(context: Context?, type: Int): View {
        AppMethodBeat.i(66859)
        // Inflated with no parent, so the caller must attach the returned view, and root layout
        // params from the XML are not applied here.
        val view = LayoutInflater.from(context).inflate(R.layout.ad_normal_topon, null)
        AppMethodBeat.o(66859)
        return view
    }

    override fun renderAdView(view: View?, nativeAd: CustomNativeAd?) {
        AppMethodBeat.i(66865)
        bindView(view, nativeAd)
        AppMethodBeat.o(66865)
    }

    /**
     * Does nothing when nativeAd or view is null. Each findViewById result is cast without a null
     * check, so the view must come from the ad_normal_topon layout or another layout with the same
     * ids and view types.
     */
    fun bindView(view: View?, nativeAd: CustomNativeAd?) {
        AppMethodBeat.i(66862)
        if (nativeAd != null) {
            view?.run {
                val titleView = findViewById<View>(R.id.ad_headline) as TextView
                val descriptionView = findViewById<View>(R.id.ad_content) as TextView
                val ctaView = findViewById<View>(R.id.ad_action) as TextView
                val extraView = findViewById<View>(R.id.ad_extra_text) as TextView
                val iconArea = findViewById<ImageView>(R.id.ad_icon)
                val adChoiceView = findViewById<View>(R.id.ad_choice_image) as ATNativeImageView
                val mediaLayout = findViewById<View>(R.id.ad_media_layout) as FrameLayout

                // Forced visible on every bind, even when the ad lacks a title, description or
                // icon; ad_extra_text is looked up but never changed.
                titleView.visibility = View.VISIBLE
                descriptionView.visibility = View.VISIBLE
                ctaView.visibility = View.VISIBLE
                adChoiceView.visibility = View.VISIBLE
                iconArea.visibility = View.VISIBLE

                // In right-to-left layouts the media frame gets a 6dp top margin; in left-to-right
                // layouts nothing resets it.
                if (ResourceUtils.isRtl()) {
                    mediaLayout.setTopMargin(DensityUtils.dpToPx(6F))
                }

                // For example, iconSize 48 sets both sides to 48px, while -1 or 0 keeps the size
                // from the layout.
                if (iconSize > 0) {
                    iconArea.layoutParams = iconArea.layoutParams?.apply {
                        width = iconSize
                        height = iconSize
                    }
                }
                if (startMargin > 0) {
                    // This cast requires the media frame's params to support margins. Assigning
                    // the params back makes the new start margin take effect in layout.
                    val layoutParams = mediaLayout.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.marginStart = startMargin
                    mediaLayout.layoutParams = layoutParams
                }

                // Loads with the application context, so the request is not tied to this view's
                // activity lifecycle; the transform is a borderless circle or corners of
                // cornerRadius pixels.
                GlideApp.with(App.INSTANCE).load(nativeAd.iconImageUrl)
                    .transform(if (this@TopOnAdRenderer.circleIcon) CircleBorderTransformation(0, 0F) else RoundedCorners(cornerRadius))
                    .into(iconArea)

                // The badge image is set only when a URL is present; otherwise the view stays
                // visible with its previous content.
                if (!TextUtils.isEmpty(nativeAd.adChoiceIconUrl)) {
                    adChoiceView.setImage(nativeAd.adChoiceIconUrl)
                }
                titleView.text = nativeAd.title
                descriptionView.text = nativeAd.descriptionText
                ctaView.text = nativeAd.callToActionText
            }
        }
        AppMethodBeat.o(66862)
    }


}
