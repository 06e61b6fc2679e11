/*
 * Holds the composer's list of image entries and flattens them into a Parcel and back. The
 * attachment writes its items as one typed list, and each Item writes its fields in a fixed order
 * that its Parcel constructor reads back in that same order. If a field is added or moved in one
 * of the two places, the other must change with it.
 */
package com.lorrenia.quasato.lofter.composer.image

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment

class ImageAttachment : ComposerAttachment {

    /**
     * Starts empty. It is filled by the path constructor, by the Parcel constructor or by callers
     * such as ImageComposer.buildAttachment.
     */
    val items: ArrayList<Item> by lazy { ArrayList<Item>() }

    override fun getType(): Int {
        return 2
    }

    override fun describeContents(): Int = 0

    constructor() : super()

    /**
     * Each non-null path becomes one Item with the default type and a width and height of -1. A
     * null list gives an empty attachment.
     */
    constructor(paths: List<String>?) : this() {
        paths?.forEach { set ->
            items.add(Item(set))
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the items are written, so the Parcel constructor reads back just this one list.
        dest.writeTypedList(items)
    }

    constructor(parcel: Parcel) : this() {
        parcel.readTypedList(items, Item.CREATOR)
    }

    companion object CREATOR : Parcelable.Creator<ImageAttachment> {
        override fun createFromParcel(parcel: Parcel): ImageAttachment {
            return ImageAttachment(parcel)
        }

        override fun newArray(size: Int): Array<ImageAttachment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A width or height of -1 marks a size that has not been measured yet.
     * ImageComposer.buildAttachment fills these in.
     */
    data class Item(@JvmField var imagePath: String? = null, @JvmField var imageType: Int = 2, @JvmField var imageWidth: Int = -1, @JvmField var imageHeight: Int = -1) : Parcelable {
        var captureId: Long? = null
        var remoteUrl: String? = null
        var sourceType: String? = "album"

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()) {
            // captureId is written with writeValue so that a null survives the round trip. The
            // safe cast turns a written null back into null.
            captureId = parcel.readValue(Long::class.java.classLoader) as? Long
            remoteUrl = parcel.readString()
            sourceType = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imagePath)
            parcel.writeInt(imageType)
            parcel.writeInt(imageWidth)
            parcel.writeInt(imageHeight)
            parcel.writeValue(captureId)
            parcel.writeString(remoteUrl)
            parcel.writeString(sourceType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }
}
