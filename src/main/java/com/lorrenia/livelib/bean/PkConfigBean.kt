/*
 * Carries the accept_pk flag as a non-null Boolean that the caller must supply.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class PkConfigBean constructor(
    @SerializedName("accept_pk")
    var acceptPk: Boolean
)
