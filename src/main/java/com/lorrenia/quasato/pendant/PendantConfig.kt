/*
 * Gson model for the pendant display config, holding a show flag and a description.
 */
package com.lorrenia.quasato.pendant

import com.google.gson.annotations.SerializedName

class PendantConfig(
    // 显示该Pendant
    @field:SerializedName("is_show") var isShow: Boolean? = false,

    //描述
    @field:SerializedName("desc") var contestDesc: String? = ""
){
}
