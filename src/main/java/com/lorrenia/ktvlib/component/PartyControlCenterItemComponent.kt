/*
 * Renders one tappable entry of the party control centre list: d inflates the row into ViewHolder,
 * and g casts the item to Model. bindHolder then fills the title, loads the icon through
 * GlideHelper, toggles the red dot and routes item clicks to the optional ItemClickListener. Model
 * carries the displayed fields plus a PartyControlCenterConfigItemBean that bindHolder itself
 * never reads.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.ktv.bean.PartyControlCenterConfigItemBean
import com.lorrenia.quasato.online.announcement.RoundCornerTransformation

class PartyControlCenterItemComponent(
    private val listener: ItemClickListener?
) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(group)
    }

    /**
     * Throws ClassCastException unless the item is a Model and the holder came from createHolder.
     */
    override fun g(holder: RecyclerView.ViewHolder, o: Any) {
        bindHolder(holder as ViewHolder, o as Model)
    }

    fun createHolder(viewGroup: ViewGroup): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.g2, viewGroup, false)
        return ViewHolder(view)
    }

    fun bindHolder(holder: ViewHolder, model: Model) {
        holder.tvText.text = model.title
        // The icon is cropped with 4 dp rounded corners. R.color.ktv_a is passed to both chained
        // calls, so either placeholder state shows the same colour.
        GlideHelper.withView(holder.imgIcon)
            .load(model.icon)
            .transform(RoundCornerTransformation(ResourceUtils.dpToPx(4).toFloat()))
            .error(R.color.ktv_a)
            .placeholder(R.color.ktv_a)
            .into(holder.imgIcon)
        // Set both ways so a recycled row does not keep a red dot from an earlier item.
        holder.imgRedDot.visibility = if (model.showRedDot) View.VISIBLE else View.GONE
        // The click passes the whole Model rather than just the bean, and it does nothing when
        // listener is null. Each bind replaces the previous click listener.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(holder.itemView, model)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvText: TextView by bindView(R.id.ch)
        val imgIcon: ImageView by bindView(R.id.R4)
        val imgRedDot: ImageView by bindView(R.id.e5)
    }

    data class Model(
        val title: String?,
        val icon: String?,
        val showRedDot: Boolean,
        val model: PartyControlCenterConfigItemBean?
    )
}
