/*
 * Gson model of a task's completion: a progress string and a list of profile image strings, null
 * when absent.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

class FamilyTaskCompleteBean {

    @SerializedName("progress")
    var progress = ""

    @SerializedName("profile_image")
    var profileImage: ArrayList<String>? = null
}
