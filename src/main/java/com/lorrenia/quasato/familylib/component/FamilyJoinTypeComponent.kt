/*
 * Binds one selectable join option: a title, a check image and a clickable layout. The model holds
 * the option's joinType and joinTitle from a FamilyJoinBean, plus a joinCount supplied by the
 * caller. The check shows only when both numbers are positive and equal. A tap shows the check at
 * once and passes joinType and title to the listener.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familyinterface.bean.FamilyJoinBean
import com.lorrenia.quasato.familylib.R

class FamilyJoinTypeComponent(var onItemClickListener: OnJoinTypeClickListener) :
    com.quavarex.lego.LegoComponent<FamilyJoinTypeComponent.ViewHolder, FamilyJoinTypeComponent.JoinTypeModel>() {

    override fun d(group: ViewGroup): ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: ViewHolder, model: JoinTypeModel) {
        bindModel(holder, model)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.family_C, parent, false)
        return ViewHolder(view)
    }

    fun bindModel(holder: ViewHolder, model: JoinTypeModel) {
        holder.joinTitle.setText(model.title)
        // Example: joinCount 2 with joinType 2 shows the check. Count 2 with type 1 hides it, and
        // so does 0 or null, which ?: turns into 0 and which fails the > 0 test.
        if ((model.joinCount ?: 0) > 0 && (model.joinType ?: 0) > 0 && model.joinCount == model.joinType) {
            holder.ivJoin.visibility = View.VISIBLE
        } else {
            holder.ivJoin.visibility = View.GONE
        }
        // A tap makes the check visible only in this row. Checks in other rows change only when
        // those rows are bound again.
        holder.joinLayout.setOnClickListener {
            holder.ivJoin.visibility = View.VISIBLE

            onItemClickListener.onItemClick(model.joinType, model.title)

        }
    }

    /**
     * init overwrites the field defaults, so title and joinType end up null when bean is null.
     */
    class JoinTypeModel(bean: FamilyJoinBean?, joinCount: Int?) {
        @JvmField
        var title: String? = hashCode().toString()
        @JvmField
        var joinType: Int? = 0
        @JvmField
        var joinCount: Int? = 0

        init {
            title = bean?.joinTitle
            joinType = bean?.joinType
            this.joinCount = joinCount
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val joinLayout: ViewGroup by bindView(R.id.C2)
        val joinTitle: TextView by bindView(R.id.D2)
        val ivJoin: ImageView by bindView(R.id.h2)
    }

    interface OnJoinTypeClickListener {
        fun onItemClick(joinType: Int?, title: String?)
    }
}
