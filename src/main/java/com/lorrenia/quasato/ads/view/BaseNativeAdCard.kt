/*
 * Card layout for native ads. The constructor inflates the subclass's layout, lets the subclass
 * set it up, and adds it as a child; bindData later fills it with one NativeAdBean. Subclasses
 * supply the layout id, the one-time setup and the per-ad binding. This class handles the source
 * label and the close button flow. That flow reports and logs the close, then asks in a dialog
 * whether to open the link from DeepLinkUtils.getVipRechargeUrl.
 */
package com.lorrenia.quasato.ads.view

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.ad.R
import com.lorrenia.quasato.ads.AdEventLogger
import com.lorrenia.quasato.nativead.bean.NativeAdBean

abstract class BaseNativeAdCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Child of the inflated layout with id s. bindData binds content and sets the close listener
     * only when this is non-null, so a layout without that id shows no ad content.
     */
    var adView: View? = null
    open var mAdClose: ImageView? = null
    open var adSource: TextView? = null
    var onCloseListener: OnCloseListener? = null
    var mMuteListener: MuteListener? = null

    abstract fun setupAdView(adView: View)
    abstract fun bindAdView(adView: View, adData: NativeAdBean)
    abstract fun getAdViewResId(): Int

    /**
     * getAdViewResId and setupAdView are called from this superclass constructor, so they run
     * before any subclass property initializers.
     */
    init {
        View.inflate(context, getAdViewResId(), null).let {
            adView = it.findViewById(R.id.s)
            adSource = it.findViewById(R.id.o)
            if (it != null) {
                setupAdView(it)
                addView(it)
            }
        }
    }

    /**
     * Drops everything up to and including the first dot, then maps names containing AdMob
     * (checked first) or Facebook, ignoring case, to a lowercase tag; other names are returned as
     * they are. Example: a.b.FacebookAdapter becomes b.FacebookAdapter and yields facebook. A name
     * with no dot is kept whole, since indexOf gives -1 and the start becomes 0. A null ad or null
     * class name gives an empty label.
     */
    private fun resolveAdSourceName(googAdEnity: UnifiedNativeAd?): CharSequence {
        if (googAdEnity != null) {
            val adNetworkClassName = googAdEnity.mediationAdapterClassName ?: ""
            // Part of the class name that follows the dot
            val index = adNetworkClassName.indexOf(".") + 1
            val sourceName = adNetworkClassName.substring(index, adNetworkClassName.length)
            return when {
                sourceName.contains("AdMob", true) -> "admob"
                sourceName.contains("Facebook", true) -> "facebook"
                else -> sourceName
            }
        }
        return ""
    }

    /**
     * Uses the same first-dot trimming and case-insensitive Facebook check as resolveAdSourceName;
     * a null adapter class name gives false.
     */
    fun isFacebookAd(googAdEnity: UnifiedNativeAd): Boolean {
        return googAdEnity.mediationAdapterClassName?.let {
            val index = it.indexOf(".") + 1
            val sourceName = it.substring(index, it.length)
            sourceName.contains("Facebook", true)
        } ?: false
    }

    fun bindData(adData: NativeAdBean) {
        visibility = View.VISIBLE
        // The source label is shown in debug builds or when the ad preference is enabled, and
        // hidden otherwise.
        if (AppConfig.isDebug() || AppPreferences.isAdEnabled()) {
            adSource?.apply {
                visibility = View.VISIBLE
                text = resolveAdSourceName(adData.googAdEnity)
            }
        } else {
            adSource?.visibility = View.GONE
        }
        adView?.let {
            bindAdView(it, adData)
            // Each bindData call replaces this listener, so the logs and dialog always use the
            // most recently bound adData.
            mAdClose?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // For a context that is no longer alive, no close is reported and no dialog is
                    // built.
                    if (!ActivityStateUtils.isContextAlive(context)) {
                        return
                    }
                    // The close is reported and logged before the dialog appears, so it counts
                    // whichever button is then pressed.
                    onCloseListener?.onClose()
                    AdEventLogger.logAdClose(adData.page, adData.adUnitId, adData.showIndex)
                    var builder = SMAlertDialog.Builder(context)
                    builder.setMessageFromRes(R.string.ad_d)
                    builder.setNegativeButtonWithListener(R.string.ad_a, NoOpClickListener)
                    builder.setPositiveButtonWithListener(R.string.ad_c, object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface?, which: Int) {
                            LinkRouter.openUrl(
                                context,
                                DeepLinkUtils.getVipRechargeUrl()
                            )
                            AdEventLogger.logAdCloseVip(adData.page, adData.adUnitId, adData.showIndex)
                        }

                    })
                    var dialog: SMAlertDialog? = builder.create()
                    // Not cancelable, so a back press or outside touch cannot dismiss it; one of
                    // the two buttons has to be chosen.
                    dialog?.setCancelable(false)
                    dialog?.show()
                }
            })
        }
    }
}
