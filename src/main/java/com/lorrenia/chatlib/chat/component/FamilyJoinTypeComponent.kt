/*
 * Shows one selectable family join option per list row and reports taps through OnJoinListener. g
 * binds a JoinTypeModel, which carries the option's type and title together with the currently
 * selected type. The check mark is shown when the two types match, and a tap reports the row's
 * type and title to the listener.
 */
package com.lorrenia.chatlib.chat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familyinterface.bean.FamilyJoinBean

class FamilyJoinTypeComponent(val listener: OnJoinListener) : LegoComponent<FamilyJoinTypeComponent.ViewHolder, FamilyJoinTypeComponent.JoinTypeModel>() {
    override fun d(viewGroup: ViewGroup): FamilyJoinTypeComponent.ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun g(holder: FamilyJoinTypeComponent.ViewHolder, model: FamilyJoinTypeComponent.JoinTypeModel) {
        bindViewHolder(holder, model)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.family_join_type_item, parent, false)
        return ViewHolder(view)
    }

    fun bindViewHolder(holder: ViewHolder, model: JoinTypeModel) {
        holder.joinTitle.text = model.joinTitle
        // The check mark is shown only on the item whose join type is the selected one
        if ((model.selectedType ?: 0) > 0) {
            // A null type counts as 0, and a type of 0 or less never matches. For example,
            // selectedType 2 with joinType 2 shows the mark, while selectedType 2 with joinType
            // null hides it.
            if ((model.joinType ?: 0) > 0 && model.selectedType == model.joinType) {
                holder.ivJoin.visibility = View.VISIBLE
            } else {
                holder.ivJoin.visibility = View.GONE
            }
        } else {
            holder.ivJoin.visibility = View.GONE
        }
        // The tap shows this row's check mark at once, before the listener runs; other rows keep
        // the visibility from their last bind.
        holder.joinLayout.setOnClickListener {
            holder.ivJoin.visibility = View.VISIBLE
            listener.onJoin(model.joinType, model.joinTitle)
        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val joinLayout: ViewGroup by bindView(R.id.join_layout)
        val joinTitle: TextView by bindView(R.id.join_title)
        val ivJoin: ImageView by bindView(R.id.iv_join)

    }

    /**
     * Property initializers run before init, so the hashCode-based default title is always
     * replaced. With a null bean, joinTitle and joinType both become null and only selectedType is
     * kept.
     */
    class JoinTypeModel(bean: FamilyJoinBean?, selected: Int?) {
        @JvmField
        var joinTitle: String? = this.hashCode().toString()
        @JvmField
        var selectedType: Int? = 0
        @JvmField
        var joinType: Int? = 0

        init {
            joinTitle = bean?.joinTitle
            joinType = bean?.joinType
            selectedType = selected
        }
    }

    interface OnJoinListener {
        fun onJoin(joinType: Int?, joinTitle: String?)
    }
}
