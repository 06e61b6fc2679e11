/*
 * Carries the dialog content for a task: base URL, icon, title, type, status text, value, ratio,
 * rewards, today's experience info and an ad entry, on top of what BaseResponseBean provides. The
 * annotations target the backing fields, which Gson reads and writes through reflection. Parsing
 * therefore sets the values directly and skips the custom setters. Those setters only place trace
 * entry and exit marks around the plain assignment, so they run only when app code assigns a
 * value.
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.model.BaseResponseBean

class MomentFamilyTaskDialogDataBean : BaseResponseBean() {
    @field:SerializedName("base_url")
    var baseUrl: String = ""
        set(value) {
            AppMethodBeat.i(33904)
            field = value; AppMethodBeat.o(33904);
        }

    @field:SerializedName("status")
    var status = 0


    @field:SerializedName("popup_icon")
    var popupIcon: String = ""
        set(value) {
            AppMethodBeat.i(33907)
            field = value; AppMethodBeat.o(33907);
        }

    @field:SerializedName("title")
    var title: String = ""
        set(value) {
            AppMethodBeat.i(33909)
            field = value; AppMethodBeat.o(33909);
        }

    @field:SerializedName("type")
    var type: String = ""
        set(value) {
            AppMethodBeat.i(33911)
            field = value; AppMethodBeat.o(33911);
        }

    @field:SerializedName("status_des")
    var statusDes: String = ""
        set(value) {
            AppMethodBeat.i(33914)
            field = value; AppMethodBeat.o(33914);
        }

    @field:SerializedName("value")
    var value: String = ""
        set(value) {
            AppMethodBeat.i(33915)
            field = value; AppMethodBeat.o(33915);
        }

    /**
     * Unlike the task list entry, where ratio is an Int, here the ratio is a String.
     */
    @field:SerializedName("ratio")
    var ratio: String = ""
        set(value) {
            AppMethodBeat.i(33917)
            field = value; AppMethodBeat.o(33917);
        }

    @field:SerializedName("reward")
    var reward: ArrayList<MomentFamilyTaskDataListRewardBean>? = null

    @field:SerializedName("today_exp_info")
    var todayExpInfo: MomentFamilyTaskDialogDataExpInfoBean? = null

    @field:SerializedName("ad")
    var ad: MomentFamilyCheckInAdBean? = null
}
