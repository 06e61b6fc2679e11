/*
 * Wraps the pre-registration user parsed from the JSON user key.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class NuxRegisterUserModel {
    @SerializedName("user")
    var userModel: PreRegisterUserModel? = null
}
