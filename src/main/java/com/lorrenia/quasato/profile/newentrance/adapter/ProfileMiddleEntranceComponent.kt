/*
 * Binds each profile entry into a cell whose width is a quarter of the screen width minus a fixed
 * padding. Each cell shows the entry's image, its upper-cased name and an optional red dot. Taps
 * are forwarded to a settable listener. The same padding value is subtracted for every cell.
 */
package com.lorrenia.quasato.profile.newentrance.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.ProfileEntryBean

class ProfileMiddleEntranceComponent(private val horizontalPadding: Int) : LegoComponent<ProfileMiddleEntranceComponent.ViewHolder, ProfileEntryBean>() {
    /**
     * While null, taps on bound cells do nothing.
     */
    var listener: OnEntryClickListener? = null

    override fun d(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a92, parent, false))
    }

    override fun g(holder: ViewHolder, model: ProfileEntryBean) {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Integer division drops the remainder, e.g. a 1080 px screen with 40 px padding gives
        // (1080 - 40) / 4 = 260 px per cell.
        params.width = (DisplayUtils.getScreenWidth() - horizontalPadding) / 4
        holder.mLayout.layoutParams = params
        GlideHelper.withContext(holder.itemView.context)
                .load(model.imgUrl)
                .placeholder(R.drawable.bo9)
                .into(holder.mEntranceImage)
        // A null name leaves the text null instead of throwing.
        holder.mEntranceName.text = model.name?.uppercase()
        holder.redDot.visibility = if (model.showRedDot) View.VISIBLE else View.GONE
        holder.mItemLayout.setOnClickListener {
            // The position is read at tap time, so it reflects moves since binding, and it can be
            // RecyclerView.NO_POSITION (-1) if the holder is no longer attached.
            listener?.onEntryClick(model, holder.adapterPosition)
        }
    }

    interface OnEntryClickListener {
        fun onEntryClick(bean: ProfileEntryBean, position: Int)
    }

    /**
     * Each view is looked up by id through the bindView delegate rather than assigned in the
     * constructor.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mItemLayout: LinearLayout by bindView(R.id.c4l)
        val mEntranceName: AppCompatTextView by bindView(R.id.dmx)
        val mEntranceImage: AppCompatImageView by bindView(R.id.b58)
        val redDot: View by bindView(R.id.ci9)
        val mLayout: LinearLayout by bindView(R.id.avk)
    }
}
