/*
 * Gson wrapper whose data key carries the check-in dialog payload.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

class FamilyTaskCheckInDialogBean {
    @SerializedName("data")
    var data: FamilyTaskCheckInDialogDataBean? = null
}
