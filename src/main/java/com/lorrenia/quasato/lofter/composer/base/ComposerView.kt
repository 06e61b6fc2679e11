/*
 * Contract for a composer view: BaseComposerItem calls onCreate once after creating it, then bind
 * with non-null attachments.
 */
package com.lorrenia.quasato.lofter.composer.base

interface ComposerView<A:ComposerAttachment> {

    fun bind(attachment:A)

    fun onCreate()


}
