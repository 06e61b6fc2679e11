/*
 * Carries the composer's video selection as a list of items that can pass through Android Parcels.
 * VideoAttachment writes its list with writeTypedList, and its Parcel constructor reads the list
 * back through Item.CREATOR. Each Item writes its six constructor fields first and its body
 * properties after them. The Item Parcel constructor reads the values back in that same order.
 * Equality, hashing and toString of an Item look only at the six constructor fields.
 */
package com.lorrenia.quasato.lofter.composer.video

import android.os.Parcel
import android.os.Parcelable
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment

class VideoAttachment() : ComposerAttachment() {

    /**
     * Created lazily and never reassigned, so the Parcel constructor and callers such as
     * createAttachment fill this same list in place.
     */
    val items: MutableList<Item> by lazy {
        mutableListOf()
    }

    /**
     * Restores the list written by writeToParcel; readTypedList fills the existing items list,
     * building each entry with Item.CREATOR.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(37810)
        parcel.readTypedList(items, Item.CREATOR)
        AppMethodBeat.o(37810)
    }

    /**
     * Uses the same type code as VideoComposerAttachment.getType and VideoAttachmentView.type.
     */
    override fun getType(): Int = 4

    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is not passed on; writeTypedList calls each Item's own writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(37801)
        parcel.writeTypedList(items)
        AppMethodBeat.o(37801)
    }

    /**
     * Width and height default to -1 when unknown; VideoAttachmentView swaps any non-positive size
     * for 480 by 270.
     */
    class Item(
        @JvmField var videoPath: String? = null,
        @JvmField var videoDurationInMillis: Long = 0,
        @JvmField var videoWidth: Int = -1,
        @JvmField var videoHeight: Int = -1,
        @JvmField var videoSource: String? = null,
        @JvmField var coverPath: String? = null
    ) : Parcelable {
        /**
         * These body properties are parcelled, but unlike the constructor fields they take no part
         * in equals, hashCode or toString.
         */
        var musicId: Long? = null
        var title: String? = null
        var bgmName: String? = null
        var audioPath: String? = null
        var trimStartMillis: Long? = null
        var trimEndMillis: Long? = null
        var seekMillis: Long? = null
        var fileSizeBytes: Long? = null
        var timestampMillis: Long? = null
        /**
         * New items start selected; the value is parcelled as a single byte.
         */
        var isSelected: Boolean = true
        var labels: List<String>? = null
        var ranges: List<Int>? = null
        var captureGroup: CaptureGroupModel? = null
        var filterPath: String? = null
        var subtitle: String? = null

        /**
         * Must read exactly what writeToParcel writes and in the same order: the six primary
         * fields pass through the primary constructor, and the body properties are read
         * afterwards.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        ) {
            AppMethodBeat.i(37846)
            // writeValue records a type tag along with the value, so a musicId written as null
            // reads back as null.
            musicId = parcel.readValue(Long::class.java.classLoader) as? Long?
            title = parcel.readString()
            bgmName = parcel.readString()
            audioPath = parcel.readString()
            trimStartMillis = parcel.readValue(Int::class.java.classLoader) as? Long?
            trimEndMillis = parcel.readValue(Int::class.java.classLoader) as? Long?
            seekMillis = parcel.readValue(Int::class.java.classLoader) as? Long?
            fileSizeBytes = parcel.readValue(Int::class.java.classLoader) as? Long?
            timestampMillis = parcel.readValue(Int::class.java.classLoader) as? Long?
            isSelected = parcel.readByte() != 0.toByte()
            // Pairs with writeStringList, which also carries a null list, so labels can come back
            // as null.
            labels = parcel.createStringArrayList()
            ranges = parcel.readArrayList(Int::class.java.classLoader) as MutableList<Int>?
            captureGroup = parcel.readValue(CaptureGroupModel::class.java.classLoader) as CaptureGroupModel?
            filterPath = parcel.readString()
            subtitle = parcel.readString()
            AppMethodBeat.o(37846)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here is the wire format: a field added or moved here needs the same
         * change in the Parcel constructor, or every later field reads misaligned.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(37836)
            parcel.writeString(videoPath)
            parcel.writeLong(videoDurationInMillis)
            parcel.writeInt(videoWidth)
            parcel.writeInt(videoHeight)
            parcel.writeString(videoSource)
            parcel.writeString(coverPath)
            parcel.writeValue(musicId)
            parcel.writeString(title)
            parcel.writeString(bgmName)
            parcel.writeString(audioPath)
            parcel.writeValue(trimStartMillis)
            parcel.writeValue(trimEndMillis)
            parcel.writeValue(seekMillis)
            parcel.writeValue(fileSizeBytes)
            parcel.writeValue(timestampMillis)
            // Written as 1 or 0; the reader treats any non-zero byte as true.
            parcel.writeByte(if (isSelected) 1 else 0)
            parcel.writeStringList(labels)
            parcel.writeList(ranges)
            parcel.writeValue(captureGroup)
            parcel.writeString(filterPath)
            parcel.writeString(subtitle)
            AppMethodBeat.o(37836)
        }

        /**
         * Two items are equal when path, duration, width, height, source and cover match, even if
         * their music, trim, label or selection values differ.
         */
        override fun equals(other: Any?): Boolean {
            AppMethodBeat.i(37861)
            val result = if (this === other) {
                true
            } else if (other is Item) {
                videoPath == other.videoPath
                    && videoDurationInMillis == other.videoDurationInMillis
                    && videoWidth == other.videoWidth
                    && videoHeight == other.videoHeight
                    && videoSource == other.videoSource
                    && coverPath == other.coverPath
            } else {
                false
            }
            AppMethodBeat.o(37861)
            return result
        }

        override fun hashCode(): Int {
            AppMethodBeat.i(37860)
            // Hashes the same six fields that equals compares, with the usual multiply-by-31
            // scheme and null strings counted as 0, so equal items hash alike.
            var result = videoPath?.hashCode() ?: 0
            result = 31 * result + videoDurationInMillis.hashCode()
            result = 31 * result + videoWidth
            result = 31 * result + videoHeight
            result = 31 * result + (videoSource?.hashCode() ?: 0)
            result = 31 * result + (coverPath?.hashCode() ?: 0)
            AppMethodBeat.o(37860)
            return result
        }

        override fun toString(): String {
            AppMethodBeat.i(37859)
            val str = "Item(videoPath=$videoPath, videoDurationInMillis=$videoDurationInMillis, videoWidth=$videoWidth, videoHeight=$videoHeight, videoSource=$videoSource, coverPath=$coverPath)"
            AppMethodBeat.o(37859)
            return str
        }

        /**
         * Used by readTypedList in VideoAttachment and by any other Parcel reader to build Items.
         */
        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Creator for the attachment itself; it delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<VideoAttachment> {
        override fun createFromParcel(parcel: Parcel): VideoAttachment {
            return VideoAttachment(parcel)
        }

        override fun newArray(size: Int): Array<VideoAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
