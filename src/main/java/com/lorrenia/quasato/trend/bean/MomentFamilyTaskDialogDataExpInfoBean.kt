/*
 * Holds free and paid experience counts, their limits and a type. Gson builds it through the
 * no-arg constructor, so any omitted keys keep these defaults.
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName

class MomentFamilyTaskDialogDataExpInfoBean {
    @field:SerializedName("free_exp")
    var freeExp = 0

    @field:SerializedName("cost_exp")
    var costExp = 0

    @field:SerializedName("free_exp_limit")
    var freeExpLimit = 1

    @field:SerializedName("cost_exp_limit")
    var costExpLimit = 1

    @field:SerializedName("type")
    var type = 1


}
