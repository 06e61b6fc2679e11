/*
 * Pairs a view provider with an optional model of type M; subclasses react through bindModel and
 * clearModel, and hasModel reports whether a model is currently bound.
 */
package com.lorrenia.quasato.view.common

import android.content.Context

abstract class BasePresenter<M, V : ItemViewProvider>(viewer: V, val extra: Any?) {

    private var viewerOrNull: V? = viewer
    val viewer: V
        get() = viewerOrNull ?: throw IllegalArgumentException("Please ensure this view binder is called bind()!")
    val context2: Context
        get() = viewer.itemView.context

    /**
     * Only bindModel and clearModel change this; null means no model is bound.
     */
    var model: M? = null
        private set

    open fun bindModel(model: M) {
        this.model = model
    }

    fun hasModel(): Boolean {
        return this.model != null
    }

    open fun clearModel() {
        this.model = null
    }
}
