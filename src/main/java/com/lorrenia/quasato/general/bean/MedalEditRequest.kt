package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName

/**
 * One medal slot of the profile medal wall when saving the edited order: the user's medal id and
 * its position.
 */
class MedalEditRequest {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("sort")
    var sort: String? = null
}
