/*
 * Keeps the models for a flow layout and builds each model's View through the subclass's
 * createView.
 */
package com.lorrenia.framework.view.flow

import android.view.View
import android.view.ViewGroup

abstract class FlowAdapter {

    private val items: ArrayList<Any> by lazy {
        ArrayList<Any>()
    }

    private var listener: ModelListener<List<Any>>? = null

    abstract fun createView(parent: ViewGroup, model: Any): View

    fun setModels(models: List<Any>) {
        items.clear()
        items.addAll(models)
        notifyListener()
    }

    fun notifyListener() {
        // Passes the live internal list, not a copy; nothing happens until setListener has been
        // called.
        listener?.onModelsChanged(items)
    }

    fun setListener(listener: ModelListener<List<Any>>) {
        this.listener = listener
    }

    interface ModelListener<T> {
        fun onModelsChanged(models: T)
    }

}
