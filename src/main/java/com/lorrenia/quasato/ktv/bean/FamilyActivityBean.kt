/*
 * Gson-mapped family activity record whose methods classify the activity against the server clock.
 * Start and end times are multiplied by 1000 to match ServerClock.getServerTime(), and every time
 * check first requires a valid window from isValidTime. isNotStart, isParty and isEnd split the
 * timeline, activityCountdownTime builds on the first two, and isCanJoin combines the join rule
 * with the creator's family.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.online.room.ServerClock
import app.filelog.FileLog

/**
 * 家族活动相关的bean 类
 */
class FamilyActivityBean {
    @SerializedName("activity_id")
    var activityId: Int = 0
    @SerializedName("activity_name")
    var activityName: String? = null
    @SerializedName("activity_cover")
    var activityCover: String? = null
    @SerializedName("who_can_join")
    var whoCanJoin: Int = 0
    @SerializedName("creator")
    var createActivityUserInfo: RoomBean.RoomUserModel? = null
    @SerializedName("activity_type")
    var activityType: Int = 0
    @SerializedName("detail_link")
    var detailLink: String? = null
    @SerializedName("rank_link")
    var rankLink: String? = null
    @SerializedName("start_time")
    var startTime: Long = 0
    @SerializedName("end_time")
    var endTime: Long = 0

    /**
     * Time left until start while not started, or until endTime*1000 while in progress, otherwise
     * 0; e.g. startTime 100 at server time 40000 gives 60000.
     */
    val activityCountdownTime: Long
        get() {
            // Each AppMethodBeat.i/o pair uses the same id around the body, so every path must
            // reach the matching o call.
            AppMethodBeat.i(103622)
            val result = if (isNotStart()) {
                startTime * 1000 - ServerClock.getServerTime()
            } else if (isParty()) {
                endTime * 1000 - ServerClock.getServerTime()
            } else {
                0L
            }
            AppMethodBeat.o(103622)
            return result
        }

    /**
     * True 不限家族成员参加，或创建者的家族与当前的家族id一致
     * False 仅限家族成员参加，且无创建者家族或与当前的家族id不一致
     *
     * @param familyId 当前的家族id
     */
    fun isCanJoin(familyId:String?):Boolean{
        AppMethodBeat.i(103617)
        val result = if (isLimitFamilyJoin()) {
            // A missing creator or creator family yields false; otherwise the creator's family is
            // compared with familyId by equals.
            createActivityUserInfo?.family?.let { it.equals(familyId) }?:false

        }else{
            true
        }
        AppMethodBeat.o(103617)
        return result
    }


    /**
     * True  自定义规则的活动（activityType 为 1）
     */
    fun isCustomRule(): Boolean = activityType == 1


    /**
     * True  活动已经结束
     * False 活动未结束|无效的活动时间
     */
    fun isEnd():Boolean {
        AppMethodBeat.i(103638)
        val result = if (isValidTime()) {
            // The end is moved back by 1000, so endTime 200 counts as ended from server time
            // 199000.
            endTime * 1000 - 1000 <= ServerClock.getServerTime()
        }else{
            false
        }
        FileLog.info("FamilyActivity isEnd ","endTime: ${endTime},startTime: ${startTime},isServiceTime: ${ServerClock.isSynced()},ServiceTime: ${ServerClock.getServerTime()},isEnd: ${result}")
        AppMethodBeat.o(103638)
        return  result
    }


    /**
     * True  仅限家族成员参加
     */
    fun isLimitFamilyJoin():Boolean = whoCanJoin == 1


    /**
     * True  活动时间有效，且服务器时间早于开始时间
     */
    fun isNotStart(): Boolean {
        AppMethodBeat.i(103624)
        val result =  isValidTime() && ServerClock.getServerTime() < startTime * 1000
        AppMethodBeat.o(103624)
        return result
    }

    /**
     * True  服务器时间在活动时间内
     * False 服务器时间不在活动时间内|无效的活动时间
     */
    fun isParty():Boolean {
        AppMethodBeat.i(103636)
        val result = if (isValidTime()) {
            val startTime = startTime * 1000
            // Same 1000 shift as isEnd, with both bounds inclusive, so at exactly
            // endTime*1000-1000 both isParty and isEnd return true.
            val endTime = endTime * 1000 - 1000
            val serverTime = ServerClock.getServerTime()
            startTime <= serverTime && endTime >= serverTime
        }else{
            false
        }
        FileLog.info("FamilyActivity isParty ","endTime: ${endTime},startTime: ${startTime},isServiceTime: ${ServerClock.isSynced()},ServiceTime: ${ServerClock.getServerTime()},isParty: ${result}")
        AppMethodBeat.o(103636)
        return  result
    }

    /**
     * True 规则类型为 0 的活动
     */
    fun isStarRule(): Boolean  = activityType == 0


    /**
     * True 有效的活动数据
     */
    fun isValidData():Boolean {
        return  activityId > 0
    }

    /**
     * 是否是有效的活动时间 startTime & endtime > 0 && endtime > startTime
     */
    private fun isValidTime():Boolean{
        // Zero or negative times, or an end not after the start, make isNotStart, isParty and
        // isEnd all false.
        return startTime > 0 && endTime > 0 && endTime > startTime
    }

}
