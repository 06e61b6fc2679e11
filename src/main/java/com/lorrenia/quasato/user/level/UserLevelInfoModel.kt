/*
 * Gson model of the user level reply, grouping the user, experience data, icon list, upgrade
 * description and level description; each field is nullable and stays null when its key is absent.
 */
package com.lorrenia.quasato.user.level

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

class UserLevelInfoModel {
    @SerializedName("user")
    val user: UserModel? = null

    @SerializedName("level")
    val level: LevelExperienceModel? = null

    @SerializedName("icons")
    val icons: ArrayList<LevelIcon>? = null

    @SerializedName("upgrade_description")
    val upgradeDescription: UpgradeDescription? = null

    @SerializedName("level_description")
    val levelDescription: LevelDescriptionModel? = null
}
