package com.lorrenia.quasato.message.bean

import com.google.gson.annotations.SerializedName

class MessageAggregationResponseBean {
    @SerializedName("items")
    var aggregationList: List<MessageAggregationModel>? = null
        private set
}
