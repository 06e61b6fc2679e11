package com.lorrenia.quasato.lofter.composer.base

import android.view.ViewGroup

abstract class BaseComposerItem<V : ComposerView<A>, A : ComposerAttachment> : ComposerItem<V, A> {

    private var view: V? = null

    abstract fun onCreateView(parent: ViewGroup): V?

    final override fun createView(parent: ViewGroup): V? {
        // The view is stored even when null; bind then only calls onBind.
        return onCreateView(parent).also { view ->
            this.view = view
            view?.onCreate()
        }
    }

    abstract fun onBind(attachment: A)

    @Suppress("UNCHECKED_CAST")
    final override fun bind(attachment: ComposerAttachment) {
        // The item receives the attachment before its view does. The cast is unchecked.
        onBind(attachment as A)
        view?.bind(attachment as A)
    }

    protected fun getView():V?{
        return view
    }

}
