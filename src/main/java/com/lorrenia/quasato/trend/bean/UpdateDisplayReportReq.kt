/*
 * Request body that Gson sends with the id list under "sm_ids"; @Keep keeps the class from being
 * removed or renamed by code shrinking.
 */
package com.lorrenia.quasato.trend.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UpdateDisplayReportReq(@field:SerializedName("sm_ids")
                                  val smIdList: List<String>)
