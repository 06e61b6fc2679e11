package com.lorrenia.quasato.lofter.composer.base

import android.view.ViewGroup

/**
 * The view and the item share the attachment class A.
 */
interface ComposerItem<V : ComposerView<A>,A:ComposerAttachment> {


    val type:Int

    val attachment:A

    fun createView(parent:ViewGroup):V?

    fun bind(attachment:ComposerAttachment)

}
