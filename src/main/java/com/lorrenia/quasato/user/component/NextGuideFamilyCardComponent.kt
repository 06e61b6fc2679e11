/*
 * Renders selectable family cards for a guide screen. d and g forward to createViewHolder and
 * bind, and bindItem forwards to markExposed. Each FamilyItem holds family data parsed by Gson
 * plus two local flags. Toggling a card's checkbox writes selected back into the item and then
 * refreshes the adapter passed to the constructor.
 */
package com.lorrenia.quasato.user.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.SerializedName
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.guide.NuxGuideFriendsAdapter

class NextGuideFamilyCardComponent(
    private val adapter: NuxGuideFriendsAdapter
) : TraceBindComponent<NextGuideFamilyCardComponent.ViewHolder, NextGuideFamilyCardComponent.FamilyItem>() {
    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: ViewHolder, model: FamilyItem) {
        bind(holder, model)
    }

    override fun bindItem(holder: ViewHolder, model: FamilyItem) {
        markExposed(holder, model)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_guide_family_card, viewGroup, false))
    }

    fun bind(holder: ViewHolder, model: FamilyItem) {
        // Clearing the old listener first matters for a recycled holder. Without it, setting
        // isChecked on the next line would fire the previous callback and write this item's
        // checked state into the previously bound model.
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.isChecked = model.selected
        holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
            model.selected = isChecked
            // Every user toggle calls notifyDataSetChanged on the shared adapter, after the model
            // has already been updated.
            adapter.notifyDataSetChanged()
        }
        GlideHelper.withView(holder.ivFamilyCover).load(model.coverUrl).into(holder.ivFamilyCover)
        holder.tvFamilyName.text = model.familyName
        // Shown as a bare number, so 12 becomes "12".
        holder.tvMembers.text = model.memberNum.toString()
    }

    // Flags the card once it has been shown.
    fun markExposed(holder: ViewHolder, model: FamilyItem) {
        if (!model.exposed) {
            model.exposed = true
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkbox: CheckBox by bindView(R.id.checkbox)
        val ivFamilyCover: ImageView by bindView(R.id.iv_family_cover)
        val tvFamilyName: TextView by bindView(R.id.tv_family_name)
        val tvMembers: TextView by bindView(R.id.tv_members)
    }

    /**
     * Gson fills the annotated fields from keys such as family_id. Its reflection sets the fields
     * directly, so the private setters do not block it, while other code can only read these
     * values.
     */
    class FamilyItem {
        @SerializedName("family_id")
        var familyId: Int? = null
            private set

        @SerializedName("family_name")
        var familyName: String? = null
            private set

        @SerializedName("cover_url")
        var coverUrl: String? = null
            private set

        @SerializedName("member_num")
        var memberNum: Int = 0
            private set

        @SerializedName("max_member_num")
        private var maxMemberNum: Int = 0

        @Transient
        var selected: Boolean = false

        @Transient
        var exposed: Boolean = false

    }
}
