/*
 * Gson model of a user's diamond, gold, silver and diamond-voucher amounts, each held as a string
 * that starts empty.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

/**
 * 我的银行对应的bean
 */
class FamilyUserBankBean : FamilyTaskBaseBean(0) {
    @SerializedName("diamond")
    val diamond = ""
    @SerializedName("gold")
    val gold = ""
    @SerializedName("silver")
    val silver = ""
    @SerializedName("diamond_voucher")
    val diamondVoucher = ""
}
