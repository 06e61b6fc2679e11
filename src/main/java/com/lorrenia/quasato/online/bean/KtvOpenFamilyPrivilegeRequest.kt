/*
 * Carries a single nullable room id, serialized under the key room_id.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class KtvOpenFamilyPrivilegeRequest {

    @JvmField
    @SerializedName("room_id")
    var roomId: String? = null

}
