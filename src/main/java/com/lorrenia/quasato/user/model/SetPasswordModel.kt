/*
 * Carries the old and new password for a change-password request body.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class SetPasswordModel (
        @SerializedName("old_pwd")
        var oldPwd: String?,
        @SerializedName("new_pwd")
        var newPwd: String?
)
