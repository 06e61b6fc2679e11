/*
 * Supplies the list item for the member long-press tip: d inflates layout family_u0 through
 * inflateViewHolder, and g casts the holder and model to this component's own types before passing
 * them to bindModel.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.quasato.familylib.R

/**
 * 长按弹窗
 **/
class FamilyMemberLongClickTipsComponent : LegoComponent<RecyclerView.ViewHolder, FamilyMemberLongClickTipsComponent.FamilyMemberLongClickModel>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class FamilyMemberLongClickModel


    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return inflateViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, data: FamilyMemberLongClickModel?) {
        // Both casts throw if the holder came from another component or if data is null, because
        // null cannot be cast to the non-null model type.
        bindModel(holder as ViewHolder, data as FamilyMemberLongClickModel)
    }

    fun inflateViewHolder(group: ViewGroup): FamilyMemberLongClickTipsComponent.ViewHolder {
        val view = LayoutInflater.from(group.context)
            .inflate(R.layout.family_u0, group, false)
        return ViewHolder(view)
    }

    fun bindModel(holder: ViewHolder, model: FamilyMemberLongClickModel) {
        holder.run {

        }
    }

}
