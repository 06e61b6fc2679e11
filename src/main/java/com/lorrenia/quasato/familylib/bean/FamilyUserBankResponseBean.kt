/*
 * Gson envelope whose item field holds a FamilyUserBankBean, null when absent.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

class FamilyUserBankResponseBean {
    @SerializedName("item")
    var item: FamilyUserBankBean? = null
}
