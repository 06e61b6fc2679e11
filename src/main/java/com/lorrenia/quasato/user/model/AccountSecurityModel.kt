/*
 * Gson-mapped account security fields: sid, whether a password is set, and the linked facebook and
 * phone values, all nullable.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class AccountSecurityModel(@JvmField @SerializedName("sid") var sid: String?, @JvmField @SerializedName("has_set_pwd") var hasPwd: Boolean?, @JvmField @SerializedName("facebook") var facebook: String?, @JvmField @SerializedName("phone") var phone: String?)
