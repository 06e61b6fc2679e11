/*
 * Holds a Gson-parsed task report: totals, a timestamp and a nullable list of per-task items. Each
 * item compares today's finish count with the previous day's as a difference, as percentages and
 * as a drawable-and-color pair picked by the sign of the change. Its percentages read transient
 * totals that parsing leaves at zero.
 */
package com.lorrenia.quasato.familylib.bean

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.familylib.R

class FamilyReportBean {
    @SerializedName("last_total")
    var lastTotal = 0

    @SerializedName("timestamp")
    var timestamp = 0L

    @SerializedName("items")
    var reportItems:ArrayList<FamilyReportItem>? = null

    @SerializedName("total_member")
    var totalMember = 0

    class FamilyReportItem{
        @SerializedName("task_name")
        var taskName:String? = null

        @SerializedName("task_type")
        var taskType:String? = null

        @SerializedName("today_finish")
        var todayFinish = 0

        @SerializedName("last_finish")
        var lastFinish = 0

        @Transient
        var familyId:String? = null

        @Transient
        var dt:String? = null

        @Transient
        var totalMember = 0

        @Transient
        var lastTotal = 0


        //今日参与率
        fun todayFinishRatio() :Float {
            // For example, 3 of 4 members gives 75.0; a zero count or zero total returns 0 instead
            // of dividing.
            if(todayFinish >0 && totalMember > 0){
                return  (todayFinish * 1.0f/totalMember)*100
            }
            return 0f
        }

        //昨日参与率
        private fun yesterdayDayFinishRatio() :Float {
            // Same percentage rule, measured against the item's lastTotal.
            if(lastFinish >0 && lastTotal > 0){
                return  (lastFinish * 1.0f/lastTotal)*100
            }
            return 0f
        }

        //今日参与数比上一日参与数变化数
        fun todayFinishChangeNumber() =
            todayFinish - lastFinish
        //今日参与率比上一日参与率变化
        fun todayFinishChangeRatio():Float = todayFinishRatio()- yesterdayDayFinishRatio()
        //今日参与数比上一日参与数变化的资源
        fun todayFinishChangeResPair():Pair<Int,Int>{
            // First is a drawable id, second an ARGB int; equal counts fall through to the last
            // branch.
            return  if(todayFinish < lastFinish){
                Pair(R.drawable.Y,Color.parseColor("#FFE81919"))
            }else if(todayFinish > lastFinish){
                Pair(R.drawable.a0,Color.parseColor("#FF08B09C"))
            }else{
                Pair(R.drawable.Z,Color.parseColor("#FF9197A3"))
            }
        }
        //今日参与率比上一日参与率变化的资源
        fun todayFinishRadioChangeResPair():Pair<Int,Int>{
            // Floats are compared exactly, so the last branch needs identical percentages, for
            // example both 0 when the totals are unset.
            return  if(todayFinishRatio() < yesterdayDayFinishRatio()){
                Pair(R.drawable.Y,Color.parseColor("#FFE81919"))
            }else if(todayFinishRatio() > yesterdayDayFinishRatio()){
                Pair(R.drawable.a0,Color.parseColor("#FF08B09C"))
            }else{
                Pair(R.drawable.Z,Color.parseColor("#FF9197A3"))
            }
        }



    }
}
