/*
 * Renders the trend_popular_space layout as a row whose content never depends on its model: g
 * binds nothing and the ViewHolder keeps no view references.
 */
package com.lorrenia.common.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.R

class TrendPopularSpaceComponent :
    LegoComponent<TrendPopularSpaceComponent.ViewHolder, TrendPopularSpaceComponent.PopularSpaceModel>() {


    /**
     * The inflated layout alone decides how the row looks. Each call inflates a new view without
     * attaching it to the parent.
     */
    override fun d(viewGroup: ViewGroup): ViewHolder {
        val viewHolder =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.trend_popular_space, viewGroup, false)
                .let(::ViewHolder)
        return viewHolder
    }

    override fun g(holder: ViewHolder, model: PopularSpaceModel) {

    }



    data class PopularSpaceModel(@JvmField var title: String)

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }


}
