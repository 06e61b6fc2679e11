/*
 * Gson-mapped level-up payload: each property binds to the JSON key in its annotation, and @Keep
 * stops code shrinking from removing or renaming the class. Fields missing from the JSON keep
 * their initial values, because Gson uses the no-arg constructor.
 */
package com.lorrenia.quasato.user.level

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

@Keep
class LevelUpInfoModel {

    @SerializedName("is_popup")
    var isPopup = false

    @SerializedName("image")
    var iconUrl: String? = ""

    @SerializedName("description")
    var description: String = ""
        set(value) {
            field = value
        }

    @SerializedName("action_text")
    var actionText: String = ""
        set(value) {
            field = value
        }

    @SerializedName("action")
    var actionUrl: String = ""
        set(value) {
            field = value
        }

    @SerializedName("upgrade_desc")
    var upgradeDesc: String? = null

    @SerializedName("level_up_avatar")
    var levelUpAvatar: String? = null

    @JvmField
    @SerializedName("user")
    var user: UserModel? = null

    /**
     * Stays true when the key is absent from the JSON.
     */
    @SerializedName("is_normal")
    var isNormalLevelUp: Boolean = true
}
