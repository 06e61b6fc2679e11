/*
 * Lego adapter for RecyclerViewContainer that diffs lists with DiffUtil and always has a
 * LoadMoreComponent registered; addComponent registers further ones.
 */
package com.lorrenia.common.view.container.adapter

import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.component.LoadMoreComponent

/**
 * RecyclerViewContainer的适配器
 */
class RecyclerViewContainerAdapter : LegoAdapter() {

    init {
        isDiffUtilEnabled = true
        // Move detection off: DiffUtil reports a moved item as a removal plus an insertion.
        isDiffUtilDetectMoves = false
        register(LoadMoreComponent())
    }

    fun <V : RecyclerView.ViewHolder, M> addComponent(component: LegoComponent<V, M>) {
        register(component)
    }
}
