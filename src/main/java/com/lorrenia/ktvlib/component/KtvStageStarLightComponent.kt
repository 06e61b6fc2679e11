/*
 * Shows one star-light value as a row with a radio button and a number, and reports taps to an
 * optional listener. d inflates the row into a ViewHolder, and g copies the model's number and
 * selected flag into it. g also sets a click handler that hands the bound model to itemListener.
 * The component only reads Model.selected and never writes it, so a row's radio button reflects
 * whatever selected held when the row was last bound.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R

class KtvStageStarLightComponent(private val itemListener: ItemSelectListener?) :
    LegoComponent<KtvStageStarLightComponent.ViewHolder, KtvStageStarLightComponent.Model>() {

    override fun d(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.G2, parent, false)
        return ViewHolder(view)
    }

    override fun g(holder: ViewHolder, model: Model) {
        holder.txtStarLight.text = model.starLight.toString()
        holder.rbStarLight.isChecked = model.selected
        // The handler is replaced on every bind, so a reused row reports its current model. A null
        // itemListener makes taps do nothing.
        holder.itemView.setOnClickListener {
            itemListener?.itemSelected(model)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rbStarLight by bindView<RadioButton>(R.id.dd)
        val txtStarLight by bindView<TextView>(R.id.Ui)
    }

    /**
     * Only starLight is a constructor property, so equals, hashCode and copy ignore selected. For
     * example, Model(5) with selected true equals Model(5) with selected false. starLightId is
     * fixed to starLight's value at construction.
     */
    data class Model(@JvmField val starLight: Int) {
        @JvmField
        val starLightId = starLight

        @JvmField
        var selected = false
    }

    interface ItemSelectListener {
        fun itemSelected(model: Model)
    }
}
