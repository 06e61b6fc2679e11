/*
 * Wraps a random PK schedule response that Gson fills from the error, error_msg and data keys, and
 * lets it travel between Android components as a Parcelable. In each class, writeToParcel and the
 * Parcel constructor must handle fields in the same order and types, because Parcel reads are
 * positional. The nested RandomPkInfoBean is written with writeParcelable and read back through
 * its own CREATOR.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class LiveRandomPkInfoBean : Parcelable {

    @SerializedName("error")
    var errorCode: Int = 0

    @SerializedName("error_msg")
    var errorMsg: String? = ""

    @SerializedName("data")
    var randomPkInfo: RandomPkInfoBean? = null

    /**
     * Reads in the order writeToParcel writes: int, string, then the nested bean; errorMsg can
     * come back null.
     */
    internal constructor(parcel: Parcel) {
        AppMethodBeat.i(126041)
        errorCode = parcel.readInt()
        errorMsg = parcel.readString()
        // Passes the nested class's loader so the framework can find RandomPkInfoBean's CREATOR; a
        // null bean written earlier reads back as null.
        randomPkInfo = parcel.readParcelable(RandomPkInfoBean::class.java.classLoader)
        AppMethodBeat.o(126041)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(126037)
        parcel.writeInt(errorCode)
        parcel.writeString(errorMsg)
        parcel.writeParcelable(randomPkInfo, flags)
        AppMethodBeat.o(126037)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * No-arg constructor for building the bean without a Parcel, which gives Gson a constructor to
     * instantiate through.
     */
    constructor()

    class RandomPkInfoBean :Parcelable{

        @SerializedName("open_time")
        var startTime: Long = 0

        @SerializedName("end_time")
        var endTime: Long = 0

        @SerializedName("is_next")
        var isHaveNext: Boolean = false

        @SerializedName("server_time")
        var serverTime:Long = 0

        internal constructor(parcel: Parcel) {
            AppMethodBeat.i(126045)
            startTime = parcel.readLong()
            endTime = parcel.readLong()
            // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            isHaveNext = parcel.readByte() != 0.toByte()
            serverTime = parcel.readLong()
            AppMethodBeat.o(126045)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(126039)
            parcel.writeLong(startTime)
            parcel.writeLong(endTime)
            parcel.writeByte(if (isHaveNext) 1 else 0)
            parcel.writeLong(serverTime)
            AppMethodBeat.o(126039)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Named CREATOR so the Parcelable framework finds it as the static field it looks up.
        companion object CREATOR : Parcelable.Creator<RandomPkInfoBean> {
            override fun createFromParcel(parcel: Parcel): RandomPkInfoBean {
                return RandomPkInfoBean(parcel)
            }

            override fun newArray(size: Int): Array<RandomPkInfoBean?> {
                return arrayOfNulls(size)
            }
        }


        constructor()
    }


    companion object CREATOR : Parcelable.Creator<LiveRandomPkInfoBean> {
        override fun createFromParcel(parcel: Parcel): LiveRandomPkInfoBean {
            return LiveRandomPkInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<LiveRandomPkInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
