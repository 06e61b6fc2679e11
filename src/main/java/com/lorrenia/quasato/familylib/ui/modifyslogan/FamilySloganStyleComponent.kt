/*
 * Binds slogan styles into RecyclerView rows for the lego list component. d inflates a row and g
 * binds a FamilySlogan to it. Binding loads the icon with Glide and turns the background bitmap
 * into a nine-patch through BgLightTarget. It also shows the remaining time, applies in-use or
 * selectable styling and wires the select button. Picking a style that is not in use opens a
 * confirmation dialog, and confirming hands the slogan id to the listener.
 */
package com.lorrenia.quasato.familylib.ui.modifyslogan

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.common.utils.ninepatch.NinePatchHelper
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.request.target.BaseViewTarget
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.f.DurationFormatter
import com.lorrenia.quasato.general.action.DialogUtils

class FamilySloganStyleComponent(onClickItemListener: OnSloganClickListener) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilySlogan>() {
    /**
     * Receives the slogan id after the user confirms a switch in showSloganDialog.
     */
    val listener: OnSloganClickListener

    init {
        listener = onClickItemListener
    }

    /**
     * Glide target that uses the downloaded background as a stretchable nine-patch behind the
     * row's glow layout, not as a plain image.
     */
    class BgLightTarget(val holder: ViewHolder, view: View) : BaseViewTarget<Bitmap>(view) {
        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            // The density is set before the drawable is built, so Android scales the bitmap as an
            // xxhdpi image whatever density the server file had.
            bitmap.setDensity(DisplayMetrics.DENSITY_XXHIGH)
            holder.bgFamilyLight?.let {
                it.setBackgroundDrawable(NinePatchHelper.createNinePatchDrawable(holder.itemView.context, bitmap, null))
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bgItemLayout: LinearLayout by bindView(R.id.w)
        val userFamilyIv: ImageView by bindView(R.id.N6)
        val bgFamilyLight: LinearLayout by bindView(R.id.O6)
        val time: TextView by bindView(R.id.V4)
        val selectBtn: TextView by bindView(R.id.C4)
    }

    interface OnSloganClickListener {
        fun onSloganClick(position: Int?)
    }

    /**
     * The lego component calls this to create a row, and the parent group must be non-null.
     */
    override fun d(group: ViewGroup?): RecyclerView.ViewHolder {
        return createViewHolder(group!!)
    }

    /**
     * Both casts assume holder came from d and o is non-null; any other holder type throws
     * ClassCastException.
     */
    override fun g(holder: RecyclerView.ViewHolder?, o: FamilySlogan?) {
        bindViewHolder(holder as ViewHolder, o as FamilySlogan)
    }

    fun createViewHolder(group: ViewGroup): ViewHolder {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while the
        // parent still supplies layout params.
        return ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.family_X0, group, false))
    }

    fun bindViewHolder(holder: ViewHolder, slogan: FamilySlogan) {
        GlideHelper.withContext(holder.itemView.context).load(slogan.androidIcon).into(holder.userFamilyIv)
        GlideHelper.withContext(holder.itemView.context).asBitmap().load(slogan.androidBackground).into(BgLightTarget(holder, holder.bgFamilyLight))
        // A zero expiry shows the fixed text. Any other value is treated as seconds and converted
        // to milliseconds below.
        if (slogan.expireTime == 0L) {
            holder.time?.text = ResourceUtils.getString(R.string.family_Y0)
        } else {
            // Example: 1800 s becomes 1,800,000 ms, which is below 3,600,000, so "<" is prefixed
            // to a fixed string. 7200 s becomes 7,200,000 ms and goes to
            // DurationFormatter.formatDuration.
            holder.time?.text =
                    if ((slogan.expireTime * 1000 < 60 * 60 * 1000)) "<" + ResourceUtils.getString(R.string.c2) else DurationFormatter
                            .formatDuration(slogan.expireTime * 1000)
        }

        // A null inUse is treated as false, so the row gets the selectable button and background.
        if (slogan.inUse ?: false) {
            holder.selectBtn?.text = ResourceUtils.getString(R.string.family_I)
            holder.selectBtn?.setTextColor(ResourceUtils.getColor(R.color.A))
            holder.selectBtn?.background = ResourceUtils.getDrawable(R.drawable.B)
            holder.bgItemLayout?.setBackgroundResource(R.drawable.i)
        } else {
            holder.selectBtn?.text = ResourceUtils.getString(R.string.family_H)
            holder.selectBtn?.setTextColor(ResourceUtils.getColor(R.color.c))
            holder.selectBtn?.background = ResourceUtils.getDrawable(R.drawable.A)
            holder.bgItemLayout?.setBackgroundResource(R.drawable.h)
        }

        // Clicks on the style already in use do nothing; only other styles open the confirmation.
        holder.selectBtn?.setOnClickListener {
            if (slogan.inUse != true) {
                showSloganDialog(holder.itemView.context, slogan)
            }
        }
    }

    /**
     * Returns early when isContextAlive reports the context is not alive, so no dialog is built
     * for it.
     */
    private fun showSloganDialog(context: Context, slogan: FamilySlogan) {
        if (!ActivityStateUtils.isContextAlive(context)) {
            return
        }
        // The first click handler reports sloganId to listener. The second handler only dismisses
        // the dialog, and nothing is sent.
        val confirmDialog = DialogUtils.createMessageDialog(context, ResourceUtils.getString(R.string
            .family_P), ResourceUtils
            .getString(
                R.string
                    .R), ResourceUtils
            .getString(R.string
                .family_c), { dialog, which ->
            context?.let { listener.onSloganClick(slogan.sloganId) }
        }, ResourceUtils.getString(R.string
            .family_a), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        // The safe call skips show when createMessageDialog returns null.
        confirmDialog?.show()
    }
}
