/*
 * Carries the body text of a post and an optional hint for the editor as a Parcelable composer
 * attachment. The Parcel constructor reads text and then hint, the same order in which
 * writeToParcel writes them.
 */
package com.lorrenia.quasato.lofter.composer.text

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment

/**
 * @Desc 内容文本Attachment
 */
class TextAttachment(
        val text: String?,
        val hint: String? = null
) : ComposerAttachment() {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(hint)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns 1, the same type value that TextAttachmentProvider and TextEditView return.
     */
    override fun getType(): Int {
        return 1
    }

    companion object CREATOR : Parcelable.Creator<TextAttachment> {
        override fun createFromParcel(parcel: Parcel): TextAttachment {
            return TextAttachment(parcel)
        }

        override fun newArray(size: Int): Array<TextAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
