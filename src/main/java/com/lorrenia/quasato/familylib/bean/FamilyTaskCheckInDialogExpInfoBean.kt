/*
 * Gson model of today's experience figures for check-in: cost and free amounts with their limits,
 * a type and a description.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

class FamilyTaskCheckInDialogExpInfoBean {
    @SerializedName("cost_exp")
    var costExp: Int = 0

    @SerializedName("free_exp")
    var freeExp: Int = 0

    /**
     * The limits default to 1, not 0, when their keys are absent.
     */
    @SerializedName("free_exp_limit")
    var freeExpLimit = 1

    @SerializedName("cost_exp_limit")
    var costExpLimit = 1

    @SerializedName("type")
    var type = 1

    @SerializedName("exp_desc")
    var expDesc = ""
}
