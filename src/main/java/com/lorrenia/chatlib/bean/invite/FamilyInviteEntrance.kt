/*
 * Represents the family-invite entry as an InboxModel that can be sorted among other inbox entries
 * and passed through a Parcel. compareTo uses getMessageTop and getMessageLastTime on both sides,
 * so entries flagged as top come first and later times sort before earlier ones.
 * getMessageLastTime multiplies the stored lastTime by 1000 before it is compared. writeToParcel
 * and the Parcel constructor handle the four fields in the same order.
 */
package com.lorrenia.chatlib.bean.invite

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.bean.InboxModel

/**
 * 家族邀请入口
 */
@SuppressLint("ParcelCreator")
data class FamilyInviteEntrance(
        @JvmField var last: String?,
        @JvmField var lastTime: Long? = 0,
        @JvmField var unread: Int?,
        @JvmField var familyInviteListDays: String?
): InboxModel(), Parcelable, Comparable<InboxModel> {
    /**
     * If other has no time, the result is 0. Otherwise a top flag decides first; because this
     * entry's getMessageTop is false, any top-flagged other sorts ahead of it, and only then are
     * the times compared.
     */
    override fun compareTo(other: InboxModel): Int =AppMethodBeat.i(138045).run {
        val currentTime = getMessageLastTime()!!
        val otherTime = other.getMessageLastTime()
        val currentTop = getMessageTop()
        val otherTop = other.getMessageTop()

        if (otherTime == null) {
            0
        } else if (currentTop != otherTop) {
            if (currentTop) -1 else 1
        } else {
            compareTime(currentTime, otherTime)
        }
    } .also { AppMethodBeat.o(138045) }

    override fun getMessageLastTime(): Long? {
        AppMethodBeat.i(138040)
        // A null lastTime counts as 0, so the result is never null; for example, lastTime 1700
        // gives 1700000.
        val lastTimeMs = (lastTime ?: 0) * 1000
        AppMethodBeat.o(138040)
        return lastTimeMs
    }

    override fun getMessageTop(): Boolean {
        return false
    }

    /**
     * Gives a descending order, so the later time sorts first; for example, current 5000 against
     * other 3000 returns -1.
     */
    private fun compareTime(currentTime: Long, otherTime: Long): Int {
        return when {
            otherTime < currentTime -> -1
            otherTime == currentTime -> 0
            else -> {
                1
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = AppMethodBeat.i(138038).run {
        with(dest) {
            writeString(last)
            // writeLong and writeInt cannot carry null, so a null lastTime or unread is written as
            // 0 and read back as 0.
            writeLong(lastTime ?: 0)
            writeInt(unread ?: 0)
            writeString(familyInviteListDays)
        }
        AppMethodBeat.o(138038)
    }

    override fun describeContents() = 0

    @SuppressLint("ParcelCreator")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyInviteEntrance> = object : Parcelable.Creator<FamilyInviteEntrance> {
            override fun createFromParcel(source: Parcel): FamilyInviteEntrance = FamilyInviteEntrance(source)

            override fun newArray(size: Int): Array<FamilyInviteEntrance?> = arrayOfNulls(size)
        }

    }

    /**
     * Reads the four fields in the same order writeToParcel writes them: last, lastTime, unread,
     * familyInviteListDays.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readLong(),
            source.readInt(),
            source.readString()
    )
}
