/*
 * Holds one task entry of a card: name, key, deep link and its text, progress ratio, status,
 * rewards and completion data, parsed by Gson and passed through parcels. writeToParcel and the
 * parcel constructor handle the same eight values in the same order: four strings, two ints, the
 * reward list, then the completion object. Changing one side without the other shifts every later
 * read.
 */
package com.lorrenia.quasato.trend.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class MomentFamilyTaskDataListBean() : Parcelable {
    @SerializedName("value")
    var mTaskName: String? = null

    @SerializedName("key")
    var mTaskKey: String? = null

    @SerializedName("deep_link_url")
    var mTaskDeepLinkUrl: String? = null

    @SerializedName("status_des")
    var mTaskDeepLinkText: String? = null

    /**
     * As a primitive, the ratio is 0 when the JSON omits the key;
     * MomentFamilyTaskMode.getTaskReward also falls back to 0 when there is no task at all.
     */
    @SerializedName("ratio")
    var mTaskRatio: Int = 0

    @SerializedName("status")
    var mTaskStatus: Int = 0

    @SerializedName("reward")
    var mTaskRewardList: List<MomentFamilyTaskDataListRewardBean>? = null

    @SerializedName("completed")
    var mTaskCompleted: FamilyMomentTaskDataCompleted? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(33898)
        dest.writeString(this.mTaskName)
        dest.writeString(this.mTaskKey)
        dest.writeString(this.mTaskDeepLinkUrl)
        dest.writeString(this.mTaskDeepLinkText)
        dest.writeInt(this.mTaskRatio)
        dest.writeInt(this.mTaskStatus)
        dest.writeTypedList(this.mTaskRewardList)
        // writeParcelable records the object's class name along with its data, so the read side
        // can rebuild it with the given class loader. A null value is written as a null marker and
        // reads back as null.
        dest.writeParcelable(this.mTaskCompleted, flags)
        AppMethodBeat.o(33898)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(33902)
        this.mTaskName = parcel.readString()
        this.mTaskKey = parcel.readString()
        this.mTaskDeepLinkUrl = parcel.readString()
        this.mTaskDeepLinkText = parcel.readString()
        this.mTaskRatio = parcel.readInt()
        this.mTaskStatus = parcel.readInt()
        this.mTaskRewardList = parcel.createTypedArrayList(MomentFamilyTaskDataListRewardBean.CREATOR)
        this.mTaskCompleted = parcel.readParcelable(FamilyMomentTaskDataCompleted::class.java.classLoader)
        AppMethodBeat.o(33902)
    }

    companion object CREATOR : Parcelable.Creator<MomentFamilyTaskDataListBean> {
        override fun createFromParcel(parcel: Parcel): MomentFamilyTaskDataListBean {
            return MomentFamilyTaskDataListBean(parcel)
        }

        override fun newArray(size: Int): Array<MomentFamilyTaskDataListBean?> {
            return arrayOfNulls(size)
        }

        init {
            AppMethodBeat.i(33905)
            AppMethodBeat.o(33905)
        }
    }
}
