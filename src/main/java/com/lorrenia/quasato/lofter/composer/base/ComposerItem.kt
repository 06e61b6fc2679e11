package com.lorrenia.quasato.lofter.composer.base

import android.view.ViewGroup

/**
 * One part of the post composer (text, images, video, recording, repost, creation): its type, the
 * view it adds to the composer and the attachment it holds. The item and its view share the
 * attachment class A.
 */
interface ComposerItem<A : ComposerAttachment> {
    fun getType(): Int

    fun getAttachment(): ComposerAttachment?

    fun createView(parent: ViewGroup): ComposerView<*>?

    fun bind(attachment: A?)
}
