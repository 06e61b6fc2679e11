/*
 * Reads a phone check result from JSON into nullable Boolean flags; each flag stays null when the
 * response omits its key, so callers must handle three states.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class PhoneStatusCheckModel {
    @SerializedName("phone_register_support")
    var phoneRegisterSupport: Boolean? = null

    @SerializedName("valid")
    var valid: Boolean? = null

    @SerializedName("password")
    var password: Boolean? = null

    @SerializedName("register")
    var register: Boolean? = null

    @SerializedName("facebook")
    var facebook: Boolean? = null
}
