/*
 * Supplies a divider row for the party control centre list: d inflates R.layout.ktv_f2 into a
 * plain ViewHolder, and g casts the item to DividerModel, but bindHolder sets nothing, so every
 * divider looks the same.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.ktvlib.R

class PartyControlCenterDividerComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, o: Any) {
        bindHolder(holder as ViewHolder, o as DividerModel)
    }

    fun createHolder(viewGroup: ViewGroup): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.ktv_f2, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Empty because DividerModel carries no data.
     */
    fun bindHolder(holder: ViewHolder, model: DividerModel) {
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class DividerModel
}
