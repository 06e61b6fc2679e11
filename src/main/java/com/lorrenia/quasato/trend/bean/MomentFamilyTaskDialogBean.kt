/*
 * Outer wrapper whose "data" key Gson maps to the dialog content; @Keep stops shrinking from
 * renaming it.
 */
package com.lorrenia.quasato.trend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MomentFamilyTaskDialogBean {
    @field:SerializedName("data")
    var data: MomentFamilyTaskDialogDataBean? = null
}
