/*
 * Gson request body that names the family to leave under "family_id".
 */
package com.lorrenia.chatlib.bean.request

import com.google.gson.annotations.SerializedName

class ExitFamilyRequest(
    @field:SerializedName("family_id")
    var familyId: Int?
)
