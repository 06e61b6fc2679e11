/*
 * Holds the "is_public" JSON flag, exposed as a plain Java field through @JvmField.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class UserIsPublic(@JvmField
                   @SerializedName(value = "is_public")
                   var isPublic: Boolean)
