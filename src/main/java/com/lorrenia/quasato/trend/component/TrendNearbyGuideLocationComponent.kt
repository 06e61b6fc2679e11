/*
 * Shows a dismissible guide row whose text has a tappable link about location access. The creation
 * path (`d` → `createViewHolder`) inflates the row, and the bind path (`g` → `bindGuide`) builds
 * the linked text and wires the close icon. Both the link and the close icon report to the one
 * optional `GuideClickListener`. The close path sets the clicked view's tag to true before
 * calling, and in this code that tag is the only difference the listener sees between the two
 * paths.
 */
package com.lorrenia.quasato.trend.component

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.trend.util.ClickableLinkSpan

/**
 * When `listener` is null, a link tap can still open the location settings, but neither the link
 * nor the close icon reaches any callback.
 */
class TrendNearbyGuideLocationComponent(listener: GuideClickListener?) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, TrendNearbyGuideLocationComponent.GuideModel>() {
    val listener: GuideClickListener?

    init {
        this.listener = listener
    }

    public override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(32924)
        val viewHolder = createViewHolder(viewGroup)
        AppMethodBeat.o(32924)
        return viewHolder
    }

    public override fun g(viewHolder: RecyclerView.ViewHolder, model: GuideModel) {
        AppMethodBeat.i(32917)
        // The cast assumes the holder came from `d`; any other holder type throws
        // `ClassCastException`.
        bindGuide(viewHolder as ViewHolder, model)
        AppMethodBeat.o(32917)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(32931)
            AppMethodBeat.o(32931)
        }

        val tvGuide: TextView by bindView(R.id.dky)

        val ivClose: ImageView by bindView(R.id.ayo)

        companion object {
            init {
                AppMethodBeat.i(32922)
                AppMethodBeat.o(32922)
            }
        }
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(32921)
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.awa, viewGroup, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(32921)
        return viewHolder
    }

    interface GuideClickListener {
        fun onClick(view: View)
    }

    class GuideModel {
        @JvmField
        var position: Int = 0

        @JvmField
        val hashId: Int

        init {
            AppMethodBeat.i(32932)
            // `GuideModel` does not override `hashCode`, so `hashId` is the identity hash taken
            // once at construction and stays fixed for that instance, while `position` stays 0
            // unless a caller sets it.
            this.hashId = hashCode()
            AppMethodBeat.o(32932)
        }

        internal companion object {
            init {
                AppMethodBeat.i(32934)
                AppMethodBeat.o(32934)
            }
        }
    }

    fun bindGuide(holder: ViewHolder, guideModel: GuideModel) {
        AppMethodBeat.i(32914)
        // The same `linkText` is formatted into the guide sentence and then handed to
        // `setClickSpan` with the span, so the visible link wording and the span target come from
        // one string.
        val linkText = ResourceUtils.getResString(R.string.d15)
        val guideText = ResourceUtils.getResStringFormat(R.string.d18, linkText)
        val builder = SpannableStringBuilder(guideText)
        StringUtils.setClickSpan(builder, linkText, ClickableLinkSpan(object : ClickableLinkSpan.SpanClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(32935)
                val context = holder.tvGuide.context
                // If the view's context is not an `Activity`, for example a wrapped context, the
                // link tap does nothing.
                val activity = context as? Activity
                if (activity != null) {
                    // Location off: open system settings; location on but not permitted: let the listener ask
                    if (!LocationPermissionHelper.isLocationEnabled(activity)) {
                        // This is the standard platform action for the location source settings
                        // screen. When location is both on and permitted, neither branch runs and
                        // the tap has no effect.
                        activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                    } else if (!LocationPermissionHelper.hasLocationPermission(activity)) {
                        listener?.onClick(view)
                    }
                }
                AppMethodBeat.o(32935)
            }
        }))
        holder.tvGuide.text = builder
        // A `ClickableSpan` in a `TextView` only receives taps when a link movement method is
        // installed, so without this line the link would be inert.
        holder.tvGuide.movementMethod = LinkMovementMethod.getInstance()
        holder.ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(32936)
                // Marking the tag lets the shared listener recognise a close tap, because the link
                // path calls the same `onClick` without setting it.
                view.tag = true
                listener?.onClick(view)
                AppMethodBeat.o(32936)
            }
        })
        AppMethodBeat.o(32914)
    }
}
