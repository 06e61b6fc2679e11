/*
 * Carries one integer source value as a composer attachment of type 8, and passes it through a
 * Parcel as a single int using the CREATOR companion.
 */
package com.lorrenia.quasato.lofter.composer.comment

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment

class CommentAttachment : ComposerAttachment {
    /**
     * The initial 2 is always overwritten, because every constructor ends in the primary one,
     * which assigns the given value.
     */
    var source = 2
        private set

    override fun getType(): Int = 8

    constructor(source: Int) {
        this.source = source
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(39270)
        dest.writeInt(source)
        AppMethodBeat.o(39270)
    }

    /**
     * Reads exactly the one int that writeToParcel writes, so the two sides must change together.
     */
    constructor(parcel: Parcel) : this(parcel.readInt()) {
        AppMethodBeat.i(39274)
        AppMethodBeat.o(39274)
    }

    companion object CREATOR : Parcelable.Creator<CommentAttachment> {
        override fun createFromParcel(parcel: Parcel): CommentAttachment {
            return CommentAttachment(parcel)
        }

        override fun newArray(size: Int): Array<CommentAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
