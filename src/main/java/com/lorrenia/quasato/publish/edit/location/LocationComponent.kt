/*
 * Draws one selectable location row with a city line and a sub-city line, using the same create,
 * bind and click flow as the plain text row. Binding puts the model into the item view's tag, and
 * the handler set at creation passes that tag and the adapter position to the listener. A selected
 * row turns both lines to one highlight color and shows the check icon; otherwise each line gets
 * back the colors it had in the inflated layout.
 */
package com.lorrenia.quasato.publish.edit.location

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.BidiFormatter
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder

class LocationComponent(private val listener: UpdateRecordLocationAdapter.LocationSelectListener) : LegoComponent<RecyclerView.ViewHolder, LocationComponent.LocationModel2>() {

    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, data: LocationModel2) {
        bindLocation(holder as ViewHolder, data as LocationModel2)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ack, null)
        val holder = ViewHolder(view)
        // The bound model is kept in the item view's tag and handed to the listener on click
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition, holder.itemView.tag) }
        return holder
    }

    fun bindLocation(holder: LocationComponent.ViewHolder, model: LocationModel2) {
        holder.itemView.tag = model
        // unicodeWrap isolates each name's text direction, so a right-to-left name in a
        // left-to-right layout does not reorder nearby characters.
        val bidiFormatter = BidiFormatter.getInstance()
        holder.mTvCity.text = bidiFormatter.unicodeWrap(model.city)
        holder.mTvSubCity.text = bidiFormatter.unicodeWrap(model.subCity)
        if (model.selected) {
            holder.mTvCity.setTextColor(ResourceUtils.getColor(R.color.jj))
            holder.mTvSubCity.setTextColor(ResourceUtils.getColor(R.color.jj))
            holder.mIvSelected.visibility = View.VISIBLE
        } else {
            holder.mTvCity.setTextColor(holder.mCityColors)
            holder.mTvSubCity.setTextColor(holder.mSubCityColors)
            holder.mIvSelected.visibility = View.GONE
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIvSelected: ImageView by ViewFinder.bindView(this, R.id.b7w)
        val mTvCity: TextView by ViewFinder.bindView(this, R.id.dbt)
        val mTvSubCity: TextView by ViewFinder.bindView(this, R.id.dv6)
        /**
         * Read from the view hierarchy at construction, before any bind recolors the text, so
         * these hold the layout defaults used by the unselected branch.
         */
        val mCityColors: ColorStateList = itemView.findViewById<TextView>(R.id.dbt).textColors
        val mSubCityColors: ColorStateList = itemView.findViewById<TextView>(R.id.dv6).textColors
    }

    /**
     * This component reads only city, subCity and selected; name and the coordinates travel with
     * the clicked model to the listener.
     */
    class LocationModel2(
        @JvmField val name: String?,
        @JvmField var latitude: Double?,
        @JvmField var longitude: Double?,
        @JvmField var city: CharSequence?,
        @JvmField var subCity: CharSequence?
    ) {
        @JvmField
        var selected: Boolean = false
    }
}
