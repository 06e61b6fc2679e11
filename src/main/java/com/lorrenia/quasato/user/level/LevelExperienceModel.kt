/*
 * Gson-mapped record of current experience, next-level experience and a description; outside code
 * cannot assign them, so Gson fills the backing fields by reflection.
 */
package com.lorrenia.quasato.user.level

import com.google.gson.annotations.SerializedName

class LevelExperienceModel {

    @SerializedName("exp")
    var exp: Long = 0L
        private set
    @SerializedName("next_exp")
    var nextExp: Long = 0L
        private set
    @SerializedName("description")
    var description: String = ""
        private set
}
