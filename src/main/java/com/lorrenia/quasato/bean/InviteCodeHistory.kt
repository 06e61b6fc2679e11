/*
 * Gson model for one invite-code history entry; the amount is kept as text, and each field is null
 * when its key is missing.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class InviteCodeHistory(
        @SerializedName("stage_name")
        var stageName: String?,
        @SerializedName("currency_num")
        var currencyNum: String?,
        @SerializedName("currency_symbol")
        var currencySymbol: String?,
        @SerializedName("currency_name")
        var currencyName: String?)
