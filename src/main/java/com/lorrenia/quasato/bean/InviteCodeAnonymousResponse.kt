/*
 * Gson model for invite-code earnings: the currency amount and symbol as strings, plus a list of
 * past entries; any of them may be null.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class InviteCodeAnonymousResponse (
    @SerializedName("currency_num")
    var currencyNum: String?,
    @SerializedName("currency_symbol")
    var currencySymbol: String?,
    @SerializedName("histories")
    var histories: ArrayList<InviteCodeHistory>?
)
