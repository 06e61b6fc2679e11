/*
 * Gson model that pairs an experiment id with its group under short JSON keys.
 */
package com.lorrenia.abtest.internal

import com.google.gson.annotations.SerializedName

data class ExpInfoLog(
        @SerializedName("exp_id")
        val expId: Long,

        @SerializedName("grp")
        val expGroup: String
)
