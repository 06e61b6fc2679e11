/*
 * Response that extends BaseResponse with a list of live ids, which stays null if data is missing.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class MultiLiveIdRep(@SerializedName("data") var data: ArrayList<String>? = null) : BaseResponse()
