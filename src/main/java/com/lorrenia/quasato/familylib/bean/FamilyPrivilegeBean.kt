/*
 * Carries a family's privilege list and a privilege info block, filled by Gson from the privileges
 * and privilegesInfo keys and passed between Android components as a Parcelable. The outer bean
 * writes a 1/0 presence flag before each nullable part and then delegates to each nested class's
 * writeToParcel. Its CREATOR reads the same flags in the same order and calls the nested CREATORs.
 * Every parcel method is bracketed by Matrix AppMethodBeat i/o calls that share one id.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.ArrayList

data class FamilyPrivilegeBean(@SerializedName("privileges") val privileges: List<FamilyPrivilege>?,
                               @SerializedName("privilegesInfo") val privilegeInfo: FamilyPrivilegeInfo?) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyPrivilegeBean> = object : Parcelable.Creator<FamilyPrivilegeBean> {
            override fun createFromParcel(source: Parcel): FamilyPrivilegeBean {
                // The entry and exit calls share one id so the tracer can pair them; the exit sits
                // in apply so it runs after the object is built but before it is returned.
                AppMethodBeat.i(144384)
                // A leading 0 means the writer saw a null list; otherwise the count follows and
                // each element is read in place, so a two-item list reads as 1, 2, name, icon,
                // name, icon.
                val privileges = if (source.readInt() != 0) {
                    val size = source.readInt()
                    ArrayList<FamilyPrivilege>(size).apply {
                        repeat(size) {
                            add(FamilyPrivilege.CREATOR.createFromParcel(source))
                        }
                    }
                } else {
                    null
                }
                // Same presence flag as the list, checked second because writeToParcel emits the
                // info block after the privileges.
                val privilegeInfo = if (source.readInt() != 0) {
                    FamilyPrivilegeInfo.CREATOR.createFromParcel(source)
                } else {
                    null
                }
                return FamilyPrivilegeBean(privileges,privilegeInfo).apply {
                    AppMethodBeat.o(144384)
                }
            }

            override fun newArray(size: Int): Array<FamilyPrivilegeBean?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(144415)
        // Elements carry no per-item flag, so the reader relies on exactly count consecutive
        // name/icon pairs following the count.
        if (privileges != null) {
            dest.writeInt(1)
            dest.writeInt(privileges.count())
            privileges.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        // Written after the list; swapping these two blocks would make the CREATOR misread the
        // parcel.
        if (privilegeInfo != null) {
            dest.writeInt(1)
            privilegeInfo.writeToParcel(dest,0)
        }else {
            dest.writeInt(0)
        }
        AppMethodBeat.o(144415)
    }

    /**
     * Name and icon of one privilege; its parcel form is just two strings with no flag or length
     * of its own, so it can only be read back where the parent expects it.
     */
    class FamilyPrivilege(
            @SerializedName("name") val privilegeName: String?,
            @SerializedName("icon") val privilegeIcon: String?) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FamilyPrivilege> = object : Parcelable.Creator<FamilyPrivilege> {
                override fun createFromParcel(source: Parcel): FamilyPrivilege {
                    AppMethodBeat.i(144379)
                    // Strings are read in the same order writeToParcel writes them; a null string
                    // written there reads back as null.
                    return FamilyPrivilege(privilegeName = source.readString(), privilegeIcon = source.readString()).apply {
                        AppMethodBeat.o(144379)
                    }
                }

                override fun newArray(size: Int): Array<FamilyPrivilege?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            AppMethodBeat.i(144387)
            dest.writeString(privilegeName)
            dest.writeString(privilegeIcon)
            AppMethodBeat.o(144387)
        }
    }


    /**
     * Button text, deeplink and description of the info block; the fields are var, so holders may
     * change them after parsing.
     */
    class FamilyPrivilegeInfo(
            @SerializedName("button") var jumpButtonText: String?,
            @SerializedName("deeplink") var jumpButtonDeeplink: String?,
            @SerializedName("text") var description: String?): Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FamilyPrivilegeInfo> = object : Parcelable.Creator<FamilyPrivilegeInfo> {
                override fun createFromParcel(source: Parcel): FamilyPrivilegeInfo {
                    AppMethodBeat.i(144391)
                    // Reads button text, deeplink, then description, matching the write order
                    // below.
                    return FamilyPrivilegeInfo(jumpButtonText = source.readString(),
                            jumpButtonDeeplink = source.readString(),
                            description = source.readString()).apply {
                       AppMethodBeat.o(144391)
                    }
                }

                override fun newArray(size: Int): Array<FamilyPrivilegeInfo?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int  = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            AppMethodBeat.i(144394)
            dest.writeString(jumpButtonText)
            dest.writeString(jumpButtonDeeplink)
            dest.writeString(description)
            AppMethodBeat.o(144394)
        }
    }

}
