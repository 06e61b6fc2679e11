/*
 * Supplies a placeholder list cell. createHolder inflates a fixed layout through ResourceUtils'
 * inflater, and since PlaceModel carries no data, binding does nothing.
 */
package com.lorrenia.quasato.lofter.post.component

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils

/**
 * 占位布局
 */
class SpacePlaceComponent : LegoComponent<RecyclerView.ViewHolder, SpacePlaceComponent.PlaceModel>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: PlaceModel) {
        // The cast holds because createHolder, reached through d, only ever builds Holder
        // instances.
        bindHolder(holder as Holder, item)
    }

    class PlaceModel

    fun createHolder(parent: ViewGroup) : Holder{
        val view = (ResourceUtils.getLayoutInflater().inflate(R.layout.aa4, parent, false))
        return Holder(view)
    }

    fun bindHolder(holder: Holder, model: PlaceModel){
        // 占位项无需绑定数据
    }

    class Holder(itemView :View) : RecyclerView.ViewHolder(itemView)
}
