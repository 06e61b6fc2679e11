/*
 * Holds a user's verification details, which Gson fills from JSON keys and which Android passes
 * between components as a Parcelable. The Parcel constructor reads the fields in the same order
 * that writeToParcel writes them. CREATOR rebuilds instances through that constructor, so a field
 * added to one side must be added to the other at the same position. descLabelsText turns the
 * label list into one display string.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VerifiedInfoModel(
        @SerializedName("v_type")
        @JvmField var verifiedType: Int?,
        @SerializedName("type")
        var oldVerifiedType: Int?,
        @SerializedName("desc")
        var verifiedDesc: String?,//认证描述
        @SerializedName("title")
        var userVerifiedLabels: ArrayList<UserVerifiedTitle>?,
        @SerializedName("desc_url")
        var descUrl: String? = null,
        @SerializedName("icon")
        var icon: String? = null
) : Parcelable {

    // Non-empty label texts joined with " ; "
    val descLabelsText: String
        get() {
            val tags = userVerifiedLabels ?: return ""
            if (tags.isEmpty()) {
                return ""
            }
            // A null or empty list has already returned "". Labels with null or empty text are
            // dropped here, so that no extra separators appear. For example, the texts "A", "",
            // "B" give "A ; B".
            val visibleTags = tags.filter { !it.text.isNullOrEmpty() }
            val count = visibleTags.size
            val textBuilder = StringBuilder()
            var index = 0
            visibleTags.forEach {
                        textBuilder.append(it.text)
                        // The count is taken from the filtered list, so the separator goes only
                        // between kept labels and never after the last one.
                        if (index != count - 1) {
                            textBuilder.append(" ; ")
                        }
                        index++
                    }
            return textBuilder.toString()
        }


    // Java reads verifiedType both as a field and through getVerifiedType()/setVerifiedType()
    fun getVerifiedType(): Int? = verifiedType

    fun setVerifiedType(type: Int?) {
        verifiedType = type
    }

    // Verified types 5 and 6 do not show the brief text
    fun supportShowBriefText() = verifiedType != 5 && verifiedType != 6

    /**
     * The fields are read in writeToParcel's order. The `as?` casts turn a missing or mismatched
     * value into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readArrayList(UserVerifiedTitle::class.java.classLoader) as? ArrayList<UserVerifiedTitle>,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue is used in place of writeInt so that a null Int survives the round trip.
        parcel.writeValue(verifiedType)
        parcel.writeValue(oldVerifiedType)
        parcel.writeString(verifiedDesc)
        parcel.writeList(userVerifiedLabels)
        parcel.writeString(descUrl)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifiedInfoModel> {
        override fun createFromParcel(parcel: Parcel): VerifiedInfoModel {
            return VerifiedInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<VerifiedInfoModel?> {
            return arrayOfNulls(size)
        }
    }


}
