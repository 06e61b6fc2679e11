/*
 * Models an artist parsed by Gson and files it under a letter key for sorted lists. firstLetter
 * derives that key once and caches it, and compareTo orders artists by the key with the '#' group
 * last.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import java.util.Locale
import java.util.regex.Pattern

class Artist : Comparable<Any>, Parcelable {
    @JvmField
    @SerializedName("id")
    var id: String? = null
    @JvmField
    @SerializedName("name")
    var name: String? = null
    @JvmField
    @SerializedName("profile_image")
    var profileImage: String? = null
    @JvmField
    @SerializedName("artist_id")
    var artistId: Long = 0
    @JvmField
    @SerializedName("artist")
    var isArtist: Boolean = false

    @JvmField
    var showTag: Boolean = false

    @SerializedName("group")
    private var group: String? = null

    /**
     * The first non-empty result stays cached in the backing field even if name or group change
     * later. A non-empty group wins, uppercased. Otherwise name is trimmed of chars <= ' ' and its
     * first char is kept only if it is an ASCII letter, e.g. "  adele " gives "A" and "7 Rings"
     * gives "#".
     */
    var firstLetter: String = ""
        get() {
            if (!TextUtils.isEmpty(field))
                return field
            if (!TextUtils.isEmpty(group)) {
                field = group!!.uppercase(Locale.getDefault())
                return field
            }
            val className = "^[A-Za-z]+$"
            val p = Pattern.compile(className)
            // 去掉首尾 <= ' ' 的字符
            var start = 0
            var end = (name?.length ?: 0) - 1
            var startFound = false
            // The loop first moves start past leading blanks, then moves end back past trailing
            // ones; a null name makes end -1, so the loop is skipped and the slice is empty.
            while (start <= end) {
                val strStart = if (!startFound) name!![start] else name!![end]
                val isBlank = strStart <= ' '
                if (!startFound) {
                    if (!isBlank) {
                        startFound = true
                    } else {
                        start++
                    }
                    continue
                }
                if (!isBlank) {
                    break
                } else {
                    end--
                }
            }

            val nameStr = (name ?: "").subSequence(start, end + 1).toString()
            val upperName = nameStr.uppercase(Locale.getDefault())
            // An empty slice gives an empty initial, which fails the pattern and becomes "#", so
            // the key is never empty.
            val initial = upperName.take(1)
            try {
                val m = p.matcher(initial)
                if (m.matches()) {
                    val upperInitial = initial.uppercase(Locale.getDefault())
                    field = upperInitial
                } else {
                    field = "#"
                }
            } catch (e: Exception) {
                field = "#"
            }

            return field
        }
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)

    }

    class Creator : Parcelable.Creator<Artist> {
        override fun createFromParcel(`in`: Parcel): Artist? {
            return if (`in`.readInt() != 0) Artist() else null
        }

        override fun newArray(size: Int): Array<Artist?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * "#" vs "B" gives 1, "A" vs "#" gives -1, "C" vs "A" gives 2, and two "#" keys give 0;
     * reading index 0 relies on the key never being empty.
     */
    override fun compareTo(another: Any): Int {
        return if (another is Artist) {
            if (TextUtils.equals(FIRST_LETTER_SPECIAL, firstLetter) && !TextUtils.equals(FIRST_LETTER_SPECIAL, another.firstLetter)) 1 else if (TextUtils.equals(FIRST_LETTER_SPECIAL, firstLetter) || !TextUtils.equals(FIRST_LETTER_SPECIAL, another.firstLetter)) firstLetter[0].code - another.firstLetter[0].code else -1
        } else -1
    }

    companion object {
        const val FIRST_LETTER_HOT = "!"
        const val FIRST_LETTER_SPECIAL = "#"

        @JvmField
        val CREATOR: Parcelable.Creator<Artist> = Creator()
    }
}
