/*
 * Carries a province code and name, set by Gson or by the two-argument constructor, and passes
 * them between components as a Parcelable. Both properties are non-null Strings, and the
 * constructor assigns them through their setters. Parceling writes code and then name, and the
 * nested Creator reads them back in that order. It turns a null string into an empty one so the
 * non-null types still hold. The companion exposes one Creator instance as a static CREATOR field.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class ProvinceBean : Parcelable {
    @SerializedName("code")
    var code: String = ""
        set(value) {
            AppMethodBeat.i(80214)
            field = value
            AppMethodBeat.o(80214)
        }
    @SerializedName("name")
    var name: String = ""
        set(value) {
            AppMethodBeat.i(80217)
            field = value
            AppMethodBeat.o(80217)
        }

    constructor(code: String, name: String) {
        AppMethodBeat.i(80219)
        this.code = code
        this.name = name
        AppMethodBeat.o(80219)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80221)
        parcel.writeString(this.code)
        parcel.writeString(this.name)
        AppMethodBeat.o(80221)
    }

    class Creator : Parcelable.Creator<ProvinceBean> {
        override fun createFromParcel(parcel: Parcel): ProvinceBean {
            AppMethodBeat.i(80213)
            AppMethodBeat.i(80212)
            // Arguments are evaluated left to right, so the first string read becomes the code and
            // the second the name, matching writeToParcel; a null read becomes "".
            val bean = ProvinceBean(parcel.readString() ?: "", parcel.readString() ?: "")
            AppMethodBeat.o(80212)
            AppMethodBeat.o(80213)
            return bean
        }

        override fun newArray(size: Int): Array<ProvinceBean?> {
            AppMethodBeat.i(80209)
            val newArray = arrayOfNulls<ProvinceBean>(size)
            AppMethodBeat.o(80209)
            return newArray
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProvinceBean> = Creator()

        init {
            AppMethodBeat.i(80224)
            AppMethodBeat.o(80224)
        }
    }
}
