/*
 * Renders a ProfileInfoItem as one list row. d inflates the row layout into a ViewHolder and g
 * binds the model, and both hand off to the public createViewHolder and bindModel. Binding fills
 * the name and time text, shows the position only when it has text, and reports row clicks through
 * listener.
 */
package com.lorrenia.quasato.profile.editprofile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.profile.entity.ProfileInfoItem

class EditProfileComponent : LegoComponent<RecyclerView.ViewHolder, ProfileInfoItem>() {
    var listener: OnEditItemClickListener? = null

    override fun d(parent: ViewGroup?): RecyclerView.ViewHolder {
        // The non-null assertion throws NullPointerException if the caller passes a null parent.
        return createViewHolder(parent!!)
    }

    override fun g(viewHolder: RecyclerView.ViewHolder?, model: ProfileInfoItem) {
        // The cast throws ClassCastException unless the holder was created by d.
        bindModel(viewHolder as EditProfileComponent.ViewHolder, model as ProfileInfoItem)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        // With attachToRoot false, the parent only supplies layout params and the RecyclerView
        // adds the view itself.
        return ViewHolder(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.a8x, viewGroup, false))
    }

    fun bindModel(holder: ViewHolder, model: ProfileInfoItem) {
        holder.universityName.text = model.name
        holder.duringTime.text = model.duringTime
            // Both branches set visibility because holders are recycled, so without the VISIBLE
            // branch a row reused after an empty position would stay hidden.
            if (model.position.isNullOrEmpty()) {
                holder.position.visibility = View.GONE
            } else {
                holder.position.visibility = View.VISIBLE
                holder.position.text = model.position
            }
        // Each bind replaces the previous click handler, and listener is looked up only when the
        // click happens, so a listener set later still applies to rows already bound.
        holder.layout.setOnClickListener {
            listener?.onEditItemClick(holder)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val universityName: AppCompatTextView by bindView(R.id.c3j)
        val duringTime: AppCompatTextView by bindView(R.id.a3a)
        val position: AppCompatTextView by bindView(R.id.cb1)
        val layout: RelativeLayout by bindView(R.id.auw)
    }

    interface OnEditItemClickListener {
        fun onEditItemClick(holder: ViewHolder)
    }
}
