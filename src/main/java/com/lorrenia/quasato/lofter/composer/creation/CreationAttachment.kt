/*
 * Wraps one image file made by the creation editor as a composer attachment of type 3. The path
 * constructor builds an ImageAttachment.Item tagged with source type "creation". Parceling writes
 * that item as a nested Parcelable, and the Parcel constructor reads it back.
 */
package com.lorrenia.quasato.lofter.composer.creation

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment

class CreationAttachment : ComposerAttachment {
    override fun getType(): Int = 3

    var image: ImageAttachment.Item? = null
        private set

    constructor(path: String) {
        AppMethodBeat.i(37660)
        image = ImageAttachment.Item(path, 1).apply {
            sourceType = "creation"
        }
        AppMethodBeat.o(37660)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(37652)
        // A null image is written as well, and it reads back as null.
        parcel.writeParcelable(image, flags)
        AppMethodBeat.o(37652)
    }

    constructor(parcel: Parcel) {
        AppMethodBeat.i(37664)
        // The Item class loader is needed to recreate the nested Parcelable, and this read must
        // stay in step with writeToParcel.
        image = parcel.readParcelable(ImageAttachment.Item::class.java.classLoader)
        AppMethodBeat.o(37664)
    }

    companion object CREATOR : Parcelable.Creator<CreationAttachment> {
        override fun createFromParcel(parcel: Parcel): CreationAttachment {
            return CreationAttachment(parcel)
        }

        override fun newArray(size: Int): Array<CreationAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
