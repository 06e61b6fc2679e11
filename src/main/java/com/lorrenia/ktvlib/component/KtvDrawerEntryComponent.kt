/*
 * Renders a drawer entry row from a Model that wraps a DrawerInfoEntity. The row shows an icon, a
 * name, and either an unread count or a red-dot flag. An unread count above zero takes precedence
 * and hides the flag; otherwise the flag follows isShowRedDot. A click hides the flag in the view
 * and passes the entity to the DrawerEntryClickListener.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.live.module.drawer.bean.DrawerInfoEntity

class KtvDrawerEntryComponent(private val interaction: DrawerEntryClickListener) : LegoComponent<KtvDrawerEntryComponent.ViewHolder, KtvDrawerEntryComponent.Model>() {

    override fun d(parent: ViewGroup): ViewHolder = createViewHolder(parent)

    override fun g(holder: ViewHolder, model: Model) {
        bindEntry(holder, model)
    }

    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.o1, parent, false))
    }

    private fun bindEntry(holder: ViewHolder, model: Model) {
        // iconUrl is used when it is non-null; otherwise the load falls back to iconRes.
        GlideHelper.withView(holder.imgIcon)
                .load(model.iconUrl ?: model.iconRes)
                .into(holder.imgIcon)
        holder.txtName.text = model.name
        // Example: a count of 5 shows the formatted count and hides the flag, while a count of 0
        // shows the dot only if isShowRedDot is true.
        if (model.entity.getUnReadCount() > 0) {
            holder.txtFlag.visibility = View.GONE
            holder.txtUnReadCount.visibility = View.VISIBLE
            holder.txtUnReadCount.text = StringUtils.formatCount(model.entity.getUnReadCount())
        } else {
            // The text is cleared as well as hidden, so a recycled row carries no stale count.
            holder.txtUnReadCount.text = ""
            holder.txtUnReadCount.visibility = View.GONE
            holder.txtFlag.visibility = if (model.entity.isShowRedDot()) View.VISIBLE else View.GONE
        }
        holder.itemView.setOnClickListener {
            // Only the view is changed here, not the entity, so the next bind applies isShowRedDot
            // again.
            holder.txtFlag.visibility = View.GONE
            interaction.onEntryClick(model.entity)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgIcon: ImageView by bindView(R.id.R4)
        val txtFlag: TextView by bindView(R.id.Oh)
        val txtName: TextView by bindView(R.id.di)
        val txtUnReadCount: TextView by bindView(R.id.S0)
    }

    interface DrawerEntryClickListener {
        fun onEntryClick(entry: DrawerInfoEntity)
    }

    /**
     * As a data class, equality compares every field, including the wrapped entity.
     */
    data class Model(
            @JvmField val id: Int,
            @JvmField val iconUrl: String?,
            @JvmField val iconRes: Int?,
            @JvmField val name: String,
            @JvmField val category: Int,
            val entity: DrawerInfoEntity
    ) {
        /**
         * The id is taken from entity.hashCode(), so two entities with equal hashes get the same
         * id.
         */
        constructor(entity: DrawerInfoEntity) : this(entity.hashCode(), entity.image, entity.resId, entity.name, entity.category, entity)
    }
}
