/*
 * Binds one share option row from a Model into a holder inflated from R.layout.mm. The row is
 * labelled with the app name when the model's type matches ShareType.TYPE_IN_APP and with the
 * model's own name otherwise. Clicks go to the Listener set through setListener, and the overrides
 * of d and g hand off to createViewHolder and bindViewHolder.
 */
package com.lorrenia.quasato.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.share.model.ShareType

/**
 * 转发组件
 */
class PlayDetailShareComponent : LegoComponent<PlayDetailShareComponent.ViewHolder, PlayDetailShareComponent.Model>() {

    /**
     * Null until setListener runs; clicks before then do nothing.
     */
    private var listener: Listener? = null

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.mm, viewGroup, false)
        return ViewHolder(view)
    }

    fun bindViewHolder(holder: ViewHolder, model: Model) {
        // Compared by numeric typeId. For the in-app type the model's name is ignored and the
        // app_name string is shown.
        if (model.type == ShareType.TYPE_IN_APP.typeId) {
            holder.nameText.setText(ResourceUtils.getString(R.string.app_name))
        } else {
            holder.nameText.setText(model.name)
        }
        holder.iconImg.setImageResource(model.icon)
        holder.layout.setOnClickListener {
            listener?.onItemClick(model)
        }
    }

    override fun g(viewHolder: ViewHolder, model: Model) {
        bindViewHolder(viewHolder, model)
    }

    override fun d(viewGroup: ViewGroup): ViewHolder {
        return createViewHolder(viewGroup)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onItemClick(model: Model)
    }

    data class Model(val type: Int, val name: String, val icon: Int)

    /**
     * Looks up the same view ids as PlayDetailMoreComponent's holder, but without the dot.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImg: ImageView by bindView(R.id.auq)

        val nameText: TextView by bindView(R.id.av8)

        val layout: RelativeLayout by bindView(R.id.avr)
    }
}
