/*
 * Gson-mapped pair of a nullable sm_id and duration.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class InviteCodeView constructor(
    @SerializedName("sm_id")
    var smId: Int?,
    @SerializedName("duration")
    var duration: Int?
)
