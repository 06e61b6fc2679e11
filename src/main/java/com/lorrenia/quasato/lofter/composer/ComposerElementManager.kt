/*
 * Keeps composer items keyed by their type and moves their state to and from a
 * CompositeAttachment. buildAttachment collects each item's attachment together with the stored
 * id. restoreAttachment binds saved entries only to items already registered under the same key,
 * so items must be added before restoring.
 */
package com.lorrenia.quasato.lofter.composer

import android.view.ViewGroup
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment
import com.lorrenia.quasato.lofter.composer.base.ComposerItem

class ComposerElementManager {
    private var attachmentId: Long? = null
    /**
     * A LinkedHashMap keeps registration order, which sets both the order of created views and the
     * order of attachments in buildAttachment.
     */
    private val elementMap: LinkedHashMap<Int, ComposerItem<*>> by lazy { LinkedHashMap<Int, ComposerItem<*>>() }
    fun buildAttachment(): CompositeAttachment {
        val attachment = CompositeAttachment()
        attachment.primaryLong = this@ComposerElementManager.attachmentId
        for ((key, value) in elementMap) {
            attachment.addAttachment(value.getAttachment())
        }
        return attachment
    }

    fun restoreAttachment(attachment: CompositeAttachment?) {
        attachment?.attachments?.let { attachments ->
            attachments.forEach {
                // Saved entries with no registered item are skipped. A key that is not an Int, or
                // a value that is not a ComposerAttachment, throws ClassCastException.
                @Suppress("UNCHECKED_CAST")
                (elementMap[it.key as Int] as ComposerItem<ComposerAttachment>?)?.bind(it.value as ComposerAttachment)
            }
        }
        // A null attachment resets the id to null.
        attachmentId = attachment?.primaryLong
    }

    fun addElementsTo(parent: ViewGroup) {
        for ((key, value) in elementMap) {
            value.createView(parent)
        }
    }

    fun getElement(type: Int): ComposerItem<*>? {
        return elementMap[type]
    }

    fun addElement(element: ComposerItem<*>) {
        // The first item registered for a type wins, and later items with the same type are
        // ignored.
        if (!this@ComposerElementManager.elementMap.containsKey(element.getType())) {
            this@ComposerElementManager.elementMap[element.getType()] = element
        }
    }
}
