/*
 * Holds the task and energy progress a KTV screen receives, filled by Gson from JSON through the
 * snake_case names on the annotated fields, and passed between Android components as a Parcelable.
 * The outer bean writes each nested bean with writeParcelable and reads it back with
 * readParcelable using the nested class's loader, so either part may travel as null. Each nested
 * bean writes its fields in a fixed order that its Parcel constructor must read back in exactly
 * the same order. Matrix AppMethodBeat.i and o calls with matching ids mark where each method body
 * starts and ends for tracing.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 任务数据
 */
data class TaskInfoBean(
    @SerializedName("task")
    @JvmField
    var task: TaskBean? = null,
    @SerializedName("energy")
    @JvmField
    var energy: EnergyBean? = null
) : Parcelable {
    /**
     * Reads task before energy, matching the order in writeToParcel; a part written as null comes
     * back as null.
     */
    constructor(src: Parcel) : this() {
        AppMethodBeat.i(103873)
        task = src.readParcelable(TaskBean::class.java.classLoader)
        energy = src.readParcelable(EnergyBean::class.java.classLoader)
        AppMethodBeat.o(103873)
    }

    /**
     * 任务数据
     */
    class TaskBean() : Parcelable {

        /**
         * Reads level, total, progress, then levelImg, the exact order writeToParcel uses; any
         * mismatch would shift every later value. A null levelImg stays null here, unlike the
         * strings in EnergyBean.
         */
        constructor(src: Parcel) : this() {
            AppMethodBeat.i(103856)
            level = src.readInt()
            total = src.readInt()
            progress = src.readInt()
            levelImg = src.readString()
            AppMethodBeat.o(103856)
        }

        override fun toString(): String {
            AppMethodBeat.i(103851)
            val s = "TaskBean(level=$level, total=$total, progress=$progress, levelImg='$levelImg')"
            AppMethodBeat.o(103851)
            return s
        }

        /**
         * Fields without SerializedName map to JSON keys of the same name under Gson's defaults.
         */
        @JvmField

        var level = 0
        @JvmField
        var total = 0
        @JvmField
        var progress = 0

        @SerializedName("level_img")
        @JvmField
        var levelImg: String? = ""

        /**
         * With a null dest nothing is written at all, though the trace exit still runs.
         */
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            AppMethodBeat.i(103848)
            dest?.writeInt(level)
            dest?.writeInt(total)
            dest?.writeInt(progress)
            dest?.writeString(levelImg)
            AppMethodBeat.o(103848)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * Companion init blocks run in declaration order, so this block and the one after
             * CREATOR bracket the CREATOR setup for tracing.
             */
            init {
                AppMethodBeat.i(103861)
            }

            /**
             * JvmField exposes this as the static CREATOR field that Android looks up by name to
             * rebuild a TaskBean from a Parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<TaskBean> = object : Parcelable.Creator<TaskBean> {
                override fun createFromParcel(parcel: Parcel): TaskBean {
                    return TaskBean(parcel)
                }

                override fun newArray(size: Int): Array<TaskBean?> {
                    return arrayOfNulls(size)
                }

            }

            init {
                AppMethodBeat.o(103861)
            }
        }
    }

    /**
     * 能量数据
     */
    class EnergyBean() : Parcelable {

        /**
         * Reads nine values in the order writeToParcel writes them: four ints, three strings, then
         * lotteryStatus and rewardType. Null strings become empty so these non-null fields never
         * hold null.
         */
        constructor(src: Parcel) : this() {
            AppMethodBeat.i(103853)
            round = src.readInt()
            total = src.readInt()
            progress = src.readInt()
            rewardCount = src.readInt()
            rewardImg = src.readString() ?: ""
            lotteryImg = src.readString() ?: ""
            categoryImg = src.readString() ?: ""
            lotteryStatus = src.readInt()
            rewardType = src.readInt()
            AppMethodBeat.o(103853)
        }

        override fun toString(): String {
            AppMethodBeat.i(103846)
            val s = "EnergyBean(round=$round, total=$total, progress=$progress, rewardCount=$rewardCount, rewardImg='$rewardImg', lotteryImg='$lotteryImg', categoryImg='$categoryImg', lotteryStatus='$lotteryStatus')"
            AppMethodBeat.o(103846)
            return s
        }

        @JvmField

        var round: Int = 0
        @JvmField
        var total: Int = 0
        @JvmField
        var progress: Int = 0

        @SerializedName("reward_count")
        @JvmField
        var rewardCount: Int = 0

        @SerializedName("reward_img")
        @JvmField
        var rewardImg: String = ""

        @SerializedName("lottery_img")
        @JvmField
        var lotteryImg: String = ""

        /**
         * Defaults to 1 when JSON omits reward_type, while the other ints default to 0.
         */
        @SerializedName("reward_type")
        @JvmField
        var rewardType: Int = 1


        @SerializedName("category_img")
        @JvmField
        var categoryImg: String = ""

        @SerializedName("lottery_status")
        @JvmField
        var lotteryStatus: Int = 0

        /**
         * This write order is the contract for the Parcel constructor; a new field must be
         * appended at the same position in both places.
         */
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            AppMethodBeat.i(103842)
            dest?.writeInt(round)
            dest?.writeInt(total)
            dest?.writeInt(progress)
            dest?.writeInt(rewardCount)
            dest?.writeString(rewardImg)
            dest?.writeString(lotteryImg)
            dest?.writeString(categoryImg)
            dest?.writeInt(lotteryStatus)
            dest?.writeInt(rewardType)
            AppMethodBeat.o(103842)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            init {
                AppMethodBeat.i(103859)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<EnergyBean> = object : Parcelable.Creator<EnergyBean> {
                override fun createFromParcel(parcel: Parcel): EnergyBean {
                    return EnergyBean(parcel)
                }

                override fun newArray(size: Int): Array<EnergyBean?> {
                    return arrayOfNulls(size)
                }

            }

            init {
                AppMethodBeat.o(103859)
            }
        }
    }

    companion object {
        init {
            AppMethodBeat.i(103874)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TaskInfoBean> = object : Parcelable.Creator<TaskInfoBean> {
            override fun createFromParcel(parcel: Parcel): TaskInfoBean {
                return TaskInfoBean(parcel)
            }

            override fun newArray(size: Int): Array<TaskInfoBean?> {
                return arrayOfNulls(size)
            }
        }

        init {
            AppMethodBeat.o(103874)
        }
    }

    /**
     * writeParcelable records each nested bean's class name before its fields, which is why the
     * reader passes the nested class loader.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        AppMethodBeat.i(103864)
        dest?.writeParcelable(task, flags)
        dest?.writeParcelable(energy, flags)
        AppMethodBeat.o(103864)
    }

    /**
     * Returning 0 declares that no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }
}
