/*
 * Keeps its own list of every registered component alongside the base adapter's registration, so a
 * component can be looked up by its exact runtime class or by the exact class of a data item
 * matched against each component's modelClass. Both lookups scan in registration order, return the
 * first match, and give null for null input or no match. Class equality is used, so subclasses
 * never match.
 */
package com.lorrenia.common.view.recyclerview.trace

import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.LegoComponent

open class TraceLegoAdapter : LegoAdapter() {

    private val components = ArrayList<LegoComponent<*, *>>()

    override fun register(component: LegoComponent<out RecyclerView.ViewHolder, out Any>) {
        super.register(component)
        components.add(component)
    }

    /**
     * 通过 Component 的 Class 获取对应的 Component
     */
    fun getComponentByClass(clazz: Class<*>?): LegoComponent<RecyclerView.ViewHolder, Any>? {
        if (clazz != null) {
            components.forEach {
                if (it::class.java == clazz) {
                    return it as? LegoComponent<RecyclerView.ViewHolder, Any>
                }
            }
        }
        return null
    }

    /**
     * 通过 data 的类型获取对应的 Component
     */
    fun getViewModelByModel(dataModel: Any?): LegoComponent<*, *>? {
        if (dataModel != null) {
            components.forEach {
                if (dataModel::class.java == it.modelClass) {
                    return it
                }
            }
        }
        return null
    }
}
