/*
 * Binds a card with a family section, a follow title and two select-all checkboxes. When the model
 * has items, a horizontal list is shown and given those items through a LegoAdapter that uses
 * NextGuideFamilyCardComponent; with no items, the title and list are hidden. The top checkbox
 * sets the selected flag on every family item. The bottom checkbox sets checked on every
 * UserIntroModel held in the shared friendsAdapter. That adapter is also handed to the card
 * component, so both parts of the screen work on the same friend data.
 */
package com.lorrenia.quasato.user.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.guide.NuxGuideFriendsAdapter

class NextGuideFamilyComponent(private val friendsAdapter: NuxGuideFriendsAdapter) :
    TraceBindComponent<NextGuideFamilyComponent.ViewHolder, NextGuideFamilyComponent.FamilyModel>() {
    override fun d(viewGroup: ViewGroup): ViewHolder =
        ViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.user_s, viewGroup, false)
        )

    override fun bindItem(holder: ViewHolder, model: FamilyModel) {
    }

    override fun g(holder: ViewHolder, model: FamilyModel) {
        if (model.items.isNullOrEmpty()) {
            holder.tvFamilyTitle.visibility = View.GONE
            holder.rvFamilyList.visibility = View.GONE
        } else {
            holder.tvFamilyTitle.visibility = View.VISIBLE
            holder.rvFamilyList.visibility = View.VISIBLE

            // The layout manager and adapter are set up only the first time a holder is bound. A
            // recycled holder reuses its LegoAdapter and only gets the new item list.
            if (holder.rvFamilyList.adapter == null) {
                holder.rvFamilyList.layoutManager =
                    LinearLayoutManager(
                        holder.rvFamilyList.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                val adapter = LegoAdapter()
                adapter.register(NextGuideFamilyCardComponent(friendsAdapter))
                holder.rvFamilyList.adapter = adapter
            }
            (holder.rvFamilyList.adapter as? LegoAdapter)?.commitData(model.items)
        }

        if (model.checked) {
            holder.tvFollowTitle.visibility = View.VISIBLE
        } else {
            holder.tvFollowTitle.visibility = View.GONE
        }

        if (!model.items.isNullOrEmpty()) {
            // The listener is cleared before setChecked so that showing the current state does not
            // run the previous listener. For example, with items [selected, unselected],
            // setChecked(false) would otherwise mark both items unselected.
            holder.checkboxAllTitle.setOnCheckedChangeListener(null)
            holder.checkboxAllTitle.setChecked(model.isAllChecked())
            // Toggling sets every item to the same value, then redraws the card list so each card
            // shows the new flag.
            holder.checkboxAllTitle.setOnCheckedChangeListener { buttonView, isChecked ->
                model.items?.forEach { it.selected = isChecked }
                holder.rvFamilyList.adapter?.notifyDataSetChanged()
            }
            holder.checkboxAllTitle.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the checkbox's space in the layout, while GONE would let the
            // surrounding views shift.
            holder.checkboxAllTitle.visibility = View.INVISIBLE
        }

        if (!friendsAdapter.data.isNullOrEmpty()) {
            holder.checkboxAllBottom.setOnCheckedChangeListener(null)
            holder.checkboxAllBottom.setChecked(isAllChecked())
            // The redraw goes to the outer RecyclerView that contains this card, so the friend
            // rows outside the card list show the new checked state.
            holder.checkboxAllBottom.setOnCheckedChangeListener { buttonView, isChecked ->
                friendsAdapter.data.forEach {
                    if (it is UserIntroWithCheckComponent.UserIntroModel) {
                        it.checked = isChecked
                    }
                }
                (holder.itemView.parent as? RecyclerView)?.adapter?.notifyDataSetChanged()
            }
            holder.checkboxAllBottom.visibility = View.VISIBLE
        } else {
            holder.checkboxAllBottom.visibility = View.INVISIBLE
        }
    }

    /**
     * Only UserIntroModel entries are tested, and other entry types are skipped. As a result, data
     * with no UserIntroModel at all gives true.
     */
    private fun isAllChecked(): Boolean {
        return friendsAdapter.data.find { it is UserIntroWithCheckComponent.UserIntroModel && !it.checked } == null
    }

    class FamilyModel(val items: List<NextGuideFamilyCardComponent.FamilyItem>?, checked: Boolean) {
        var checked: Boolean = checked

        /**
         * Unlike the component-level check, this returns false for a null or empty list. Items
         * [selected, unselected] also give false, because find returns the second item.
         */
        fun isAllChecked(): Boolean {
            if (items.isNullOrEmpty()) return false
            return items.find { !it.selected } == null
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFamilyTitle: TextView by bindView(R.id.v2)
        val tvFollowTitle: TextView by bindView(R.id.w2)
        val rvFamilyList: RecyclerView by bindView(R.id.I1)
        val checkboxAllTitle: CheckBox by bindView(R.id.u)
        val checkboxAllBottom: CheckBox by bindView(R.id.t)
    }
}
