/*
 * A request body whose nvType Gson serializes under the nv_type key.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class NvTypeRequestModel(
        @JvmField
        @SerializedName("nv_type")
        var nvType: Int
)
