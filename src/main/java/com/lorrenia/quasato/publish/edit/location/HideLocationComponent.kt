/*
 * Draws one selectable text row in a RecyclerView list. The overrides d and g hand off to
 * createViewHolder and bindItem. Binding stores the model in the row's tag, so the click handler
 * set once at creation reports whichever model was last bound to the recycled row.
 */
package com.lorrenia.quasato.publish.edit.location

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder

class HideLocationComponent(private val listener: UpdateRecordLocationAdapter.LocationSelectListener) : LegoComponent<RecyclerView.ViewHolder, HideLocationComponent.HideLocationModel>() {

    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, data: HideLocationModel) {
        bindItem(holder as ViewHolder, data as HideLocationModel)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the list here.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.acj, null)
        val holder = ViewHolder(view)
        // The bound model is kept in the item view's tag and handed to the listener on click
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition, holder.itemView.tag) }
        return holder
    }

    fun bindItem(holder: HideLocationComponent.ViewHolder, model: HideLocationModel) {
        holder.itemView.tag = model
        holder.mTvContent.text = model.text
        // Both branches set the color and the icon because holders are reused; dropping the else
        // would leave a recycled row highlighted.
        if (model.selected) {
            holder.mTvContent.setTextColor(ResourceUtils.getColor(R.color.jj))
            holder.mIvSelected.visibility = View.VISIBLE
        } else {
            holder.mTvContent.setTextColor(holder.mNormalTextColors)
            holder.mIvSelected.visibility = View.GONE
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIvSelected: ImageView by ViewFinder.bindView(this, R.id.b7w)
        val mTvContent: TextView by ViewFinder.bindView(this, R.id.dco)
        /**
         * Captured at construction, before any bind recolors the text, so the unselected branch
         * restores the layout's own colors.
         */
        val mNormalTextColors: ColorStateList = mTvContent.textColors
    }

    class HideLocationModel(@JvmField var text: String?) {
        /**
         * Read only in bindItem, so a change shows once the row is bound again.
         */
        @JvmField
        var selected: Boolean = false
    }
}
