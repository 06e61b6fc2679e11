/*
 * Carries logging data for a trend tweet: its data source, index, content grade, r_info, topic and
 * push id. Gson fills it by JSON names, and it is Parcelable by hand, with the Parcel constructor
 * and writeToParcel using the same field order. CREATOR.toParams copies the fields into a request
 * parameter map.
 */
package com.lorrenia.quasato.tweet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TweetTrendLogBean() : Parcelable {

    @SerializedName("data_source")
    var data_source: String? = null
        /**
         * Code outside the class cannot change it; only the constructors here, or Gson through
         * reflection, set it.
         */
        private set

    @SerializedName("data_source_index")
    @JvmField
    var index: String? = null

    @SerializedName("data_grade")
    @JvmField
    var data_grade: Int? = null

    @SerializedName("r_info")
    var rInfo: String? = null
        private set

    @SerializedName("data_topic_id")
    @JvmField
    var topicId: String? = null

    @SerializedName("push_id")
    @JvmField
    var pushId: String? = null

    constructor(parcel: Parcel) : this() {
        data_source = parcel.readString()
        index = parcel.readString()
        // Written with writeValue, so a null grade survives the round trip; the safe cast keeps
        // null when no Int is read.
        data_grade = parcel.readValue(Int::class.java.classLoader) as? Int
        rInfo = parcel.readString()
        topicId = parcel.readString()
        pushId = parcel.readString()
    }

    /**
     * For Java callers the JvmOverloads annotation adds a five-argument overload, where pushId
     * defaults to "" rather than null; toParams treats both values as unset.
     */
    @JvmOverloads
    constructor(
        data_source: String?,
        index: String?,
        data_grade: Int?,
        rInfo: String?,
        topicId: String?,
        pushId: String? = ""
    ) : this() {
        this.data_source = data_source
        this.index = index
        this.data_grade = data_grade
        this.rInfo = rInfo
        this.topicId = topicId
        this.pushId = pushId
    }

    /**
     * Same order as the Parcel constructor: data_source, index, grade, rInfo, topicId, pushId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data_source)
        parcel.writeString(index)
        parcel.writeValue(data_grade)
        parcel.writeString(rInfo)
        parcel.writeString(topicId)
        parcel.writeString(pushId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TweetTrendLogBean> {
        override fun createFromParcel(parcel: Parcel): TweetTrendLogBean {
            return TweetTrendLogBean(parcel)
        }

        override fun newArray(size: Int): Array<TweetTrendLogBean?> {
            return arrayOfNulls(size)
        }

        // Copies the log fields into the given params; push_id only when it is set
        fun toParams(map: MutableMap<String, Any?>, data: TweetTrendLogBean?): MutableMap<String, Any?> {
            // A null bean leaves the map unchanged.
            data?.let {
                // These keys are written even when their values are null, which replaces any
                // earlier values under the same keys.
                map["data_source"] = it.data_source
                map["data_source_index"] = it.index
                // The grade is stored under "adult_content", not under its JSON name "data_grade".
                map["adult_content"] = it.data_grade
                map["data_topic_id"] = it.topicId
                map["r_info"] = it.rInfo
                // A null or empty pushId adds no key, so any "push_id" already in the map is kept.
                if (!it.pushId.isNullOrEmpty()) {
                    map["push_id"] = it.pushId
                }
            }
            // Returns the same map instance that was passed in, changed in place.
            return map
        }
    }
}
