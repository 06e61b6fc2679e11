/*
 * Holds a popup's title, body text, and the icon and label for a left and a right button, filled
 * by Gson from the matching JSON keys.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

class FamilyJoinPopupResp(
    @SerializedName("title") var title: String?,
    @SerializedName("text") var text: String?,
    @SerializedName("icon_left") var icon_left: String?,
    @SerializedName("button_left") var button_left: String?,
    @SerializedName("icon_right") var icon_right: String?,
    @SerializedName("button_right") var button_right: String?)
