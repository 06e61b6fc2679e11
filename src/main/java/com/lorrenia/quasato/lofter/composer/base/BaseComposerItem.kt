package com.lorrenia.quasato.lofter.composer.base

import android.view.ViewGroup

abstract class BaseComposerItem<A : ComposerAttachment> : ComposerItem<A> {

    /** The view made by onCreateView; null before createView has run. */
    protected var view: ComposerView<*>? = null
        private set

    open fun onCreateView(parent: ViewGroup): ComposerView<*>? = null

    final override fun createView(parent: ViewGroup): ComposerView<*>? {
        // The view is stored even when null; bind then only calls onBind.
        return onCreateView(parent).also { view ->
            this.view = view
            view?.onCreate()
        }
    }

    open fun onBind(attachment: A?) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(attachment: A?) {
        // The item receives the attachment before its view does.
        onBind(attachment)
        setAttachment(attachment)
        if (attachment != null) {
            (view as ComposerView<A>?)?.bind(attachment)
        }
    }

    override fun getAttachment(): ComposerAttachment? = null

    open fun setAttachment(attachment: A?) {
    }
}
