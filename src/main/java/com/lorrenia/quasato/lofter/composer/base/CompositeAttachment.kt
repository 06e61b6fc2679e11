/*
 * Holds several composer attachments, at most one per integer type, plus two optional Long values,
 * and carries them all across a Parcel so they survive being passed between components.
 */
package com.lorrenia.quasato.lofter.composer.base

import android.os.Parcel
import android.os.Parcelable

/**
 * 支持混入其他组件的 [ComposerAttachment]
 */
class CompositeAttachment : Parcelable {

    /**
     * The map is only created on first access, and reading or adding through any member
     * initializes it.
     */
    private val attachmentsLazy = lazy { hashMapOf<Int, ComposerAttachment>() }
    private val attachmentMap get() = attachmentsLazy.value
    val attachments get() = attachmentMap


    var primaryLong: Long? = null

    var secondaryLong: Long? = null


    constructor()

    constructor(parcel: Parcel) : this() {
        // Fields are read in the same order writeToParcel writes them (map, then primaryLong, then
        // secondaryLong), so changing one side without the other misreads the parcel.
        parcel.readMap(attachmentMap, ComposerAttachment::class.java.classLoader)

        primaryLong = parcel.readValue(Long::class.java.classLoader) as? Long
        secondaryLong = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ComposerAttachment> getAttachment(type: Int): T? {
        // The cast is unchecked, so asking for a type with the wrong T fails only where the caller
        // uses the result.
        return attachmentMap[type] as T?
    }

    fun addAttachment(attachment: ComposerAttachment?) {
        // Null is ignored, and an attachment whose getType matches an existing key replaces the
        // earlier one.
        attachment ?: return
        attachmentMap[attachment.getType()] = attachment
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeMap(attachmentMap)

        // boxed
        parcel.writeValue(primaryLong)
        parcel.writeValue(secondaryLong)
    }

    companion object CREATOR : Parcelable.Creator<CompositeAttachment> {
        override fun createFromParcel(parcel: Parcel): CompositeAttachment {
            return CompositeAttachment(parcel)
        }

        override fun newArray(size: Int): Array<CompositeAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
