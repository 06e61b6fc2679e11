/*
 * Gson-mapped body carrying one integer under the key popup_level.
 */
package com.lorrenia.quasato.user.level

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LevelUpLogModel (
    @SerializedName("popup_level")
    val popupLevel: Int
)
