/*
 * Holds the user's profile fields as Gson maps them, with every field nullable so that an unset
 * value stays null; isEmpty tells whether no field holds anything.
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.user.profile.CareerInfoModel
import com.lorrenia.quasato.user.profile.EducationInfoModel

@Keep
class EditProfileModel {
    @SerializedName("stage_name")
    @JvmField
    var stageName: String? = null
    @SerializedName("full_name")
    var fullName: String? = null
    @SerializedName("email")
    @JvmField
    var email: String? = null
    @SerializedName("gender")
    var gender: Int? = null
    @SerializedName("birthday")
    var birthday: Int? = null
    @SerializedName("hometown")
    var hometown: String? = null
    @SerializedName("education")
    var education: ArrayList<EducationInfoModel>? = null
    @SerializedName("career")
    var career: ArrayList<CareerInfoModel>? = null
    @SerializedName("signature")
    var signature: String? = null

    /**
     * True only when every field is unset: the strings are null or empty, gender and birthday are
     * null, and both lists pass ListUtils.isEmpty. A gender of 0 is not null, so it alone makes
     * the model non-empty.
     */
    fun isEmpty(): Boolean {
        return stageName.isNullOrEmpty() && fullName.isNullOrEmpty() && email.isNullOrEmpty() && gender == null && birthday == null && hometown.isNullOrEmpty()
                && ListUtils.isEmpty(education) && ListUtils.isEmpty(career) && signature.isNullOrEmpty()
    }
}
