/*
 * Binds one drawer entry: its icon, its name, a "new" flag and a click action. At creation the
 * root width is set to itemSize. At bind time the icon comes from a local resource or from a URL,
 * and the flag follows entity.isShowNew. A click while the flag shows stores entity.type in
 * LivePrefs under updateGuideFlagKey, posts a LiveSignalEvent and hides the flag. Every click is
 * then passed to the ItemClickListener. Model copies its display fields from a LiveDrawerItemBean.
 */
package com.lorrenia.livelib.room.component

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.live.giftanim.ImageLoader
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveDrawerItemBean
import com.lorrenia.livelib.config.LivePrefs
import com.lorrenia.livelib.event.LiveSignalEvent

class LiveDrawerEntryComponent(private val interaction: ItemClickListener, private var itemSize:Int = DensityUtils.dpToPx(80f)) : LegoComponent<LiveDrawerEntryComponent.ViewHolder, LiveDrawerEntryComponent.Model>() {

    override fun d(parent: ViewGroup): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.F0, parent, false)
        val viewHolder = ViewHolder(root)
        // itemSize is the entry's width. The default is 80dp converted to pixels.
        viewHolder.root.setWidth(itemSize)
        return viewHolder
    }

    override fun g(holder: ViewHolder, model: Model) {
        // The local icon resource is used only when there is no icon URL and the resource is not 0.
        if (TextUtils.isEmpty(model.iconUrl) && (model.iconRes != null && model.iconRes != 0)) {
            // An empty URL with a null iconRes or iconRes 0 goes to the loader, which shows
            // defaultIcon.
            holder.imgIcon.setImageResource(if (model.iconRes == null) 0 else model.iconRes)
        } else {
            ImageLoader.loadImageWithPlaceholder(holder.imgIcon, model.iconUrl, model.entity.defaultIcon)
        }
        holder.txtName.text = model.name

        // GONE removes the flag's space when the entity has nothing new.
        holder.ivNewFlag.visibility = if (model.entity.isShowNew) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            // The flag check limits the pref write and the event to the first click after a bind
            // that showed the flag. After that click the flag is INVISIBLE, so it keeps its space
            // but later clicks skip this block.
            if (holder.ivNewFlag.visibility == View.VISIBLE) {
                LivePrefs.putStringValue(model.entity.updateGuideFlagKey, model.entity.type)
                EventBusHolder
                    .getInstance()
                    .post(LiveSignalEvent())
                holder.ivNewFlag.visibility = View.INVISIBLE
            }
            // This runs on every click, after any flag handling.
            interaction.onItemClick(model.entity)
        }
    }


    /**
     * Model is a data class, so equality covers every field, including the wrapped entity.
     */
    data class Model(
        @JvmField val id: Int,
        @JvmField val iconUrl: String?,
        @JvmField val iconRes: Int?,
        @JvmField val name: String,
        @JvmField val type: String,
        val entity: LiveDrawerItemBean,
    ) {
        /**
         * The id is the entity's hashCode, so two entities that are equal by hashCode get the same
         * id.
         */
        constructor(entity: LiveDrawerItemBean) : this(
            entity.hashCode(),
            entity.iconUrl,
            entity.iconResId,
            entity.name,
            entity.type,
            entity
        )
    }

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val imgIcon: ImageView by bindView(R.id.A1)
        val ivNewFlag: ImageView by bindView(R.id.A7)
        val txtName: TextView by bindView(R.id.Rb)
        val root: View by bindView(R.id.b9)
    }

    interface ItemClickListener {
        fun onItemClick(item: LiveDrawerItemBean)
    }
}
