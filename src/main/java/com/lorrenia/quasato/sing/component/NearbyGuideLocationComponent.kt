/*
 * Inflates a guide row and binds a sentence whose button phrase is a tappable link. Tapping the
 * link opens the system location settings when location services are off. When services are on but
 * permission is missing, it forwards the tap to the listener, and when both are in place it does
 * nothing. The close icon tags its view with true and calls the same listener, so that listener
 * receives both kinds of tap.
 */
package com.lorrenia.quasato.sing.component

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.quasato.trend.component.TrendNearbyGuideLocationComponent
import com.lorrenia.quasato.trend.util.ClickableLinkSpan

class NearbyGuideLocationComponent(val listener: TrendNearbyGuideLocationComponent.GuideClickListener?) : LegoComponent<TrendNearbyGuideLocationComponent.ViewHolder, TrendNearbyGuideLocationComponent.GuideModel>() {

    /**
     * 构造 ViewHolder
     */
    override fun d(group: ViewGroup): TrendNearbyGuideLocationComponent.ViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.avl, group, false)
        return TrendNearbyGuideLocationComponent.ViewHolder(view)
    }

    /**
     * 给ViewHolder填充数据
     */
    override fun g(holder: TrendNearbyGuideLocationComponent.ViewHolder, model: TrendNearbyGuideLocationComponent.GuideModel) {
        val buttonText = ResourceUtils.getString(R.string.d15)
        // The button phrase is formatted into the sentence, and setClickSpan is given that same
        // phrase, which ties the span to it.
        val text = ResourceUtils.getStringFormat(R.string.d18, buttonText)
        val spannableString = SpannableStringBuilder(text)
        val clickableLinkSpan = ClickableLinkSpan(object : ClickableLinkSpan.SpanClickListener {
            override fun onClick(view: View) {
                // If the text view's context is not an Activity, the tap has no effect.
                holder.tvGuide.context?.let { context ->
                    (context as? Activity)?.let { act ->
                        if (!LocationPermissionHelper.isLocationEnabled(act)) {
                            act.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        } else {
                            if (!LocationPermissionHelper.hasLocationPermission(act)) {
                                listener?.onClick(view)
                            }
                        }
                    }
                }
            }
        })
        StringUtils.setClickSpan(spannableString, buttonText, clickableLinkSpan)
        holder.tvGuide.text = spannableString
        // Without a link movement method the text view does not pass taps on to the span.
        holder.tvGuide.movementMethod = LinkMovementMethod.getInstance()
        holder.ivClose.setOnClickListener {
            // The tag is set before the callback, so the listener can read it from the view it
            // receives.
            it.setTag(true)
            listener?.onClick(it)
        }
    }
}
