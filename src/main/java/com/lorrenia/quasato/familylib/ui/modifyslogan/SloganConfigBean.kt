/*
 * Paged slogan style list in a cursor response, plus screen-level config texts and an edit
 * permission flag.
 */
package com.lorrenia.quasato.familylib.ui.modifyslogan

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.base.CursorResponse

class SloganConfigBean : CursorResponse<FamilySlogan>() {

    @JvmField
    @SerializedName(value = "slogan_time_toast")
    var sloganTimeToast: String? = null

    /**
     * Edit hint text; the data source forwards it to FamilySloganModifyFragment.sloganEditTip.
     */
    @JvmField
    @SerializedName(value = "slogan_limit_text")
    var sloganLimitText: String? = null

    /**
     * is support edit slogan
     */
    @JvmField
    @SerializedName(value = "can_edit_slogan")
    var canEditSlogan: Boolean? = null
}
