/*
 * Holds a user's card profile, with a photo list and a family, as Gson maps it from the JSON keys.
 * The two trace calls in the init blocks bracket the whole primary constructor, because Kotlin
 * runs init blocks and property initializers in declaration order.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.model.Family

class ChatPrivateUserCardBean(
        @SerializedName("id") var userId: String?,
        @SerializedName("stage_name") var stageName: String?,
        @SerializedName("profile_image") var profileImage: String?,
        @SerializedName("v_type") var verifiedType: Int?,
        @SerializedName("gender") var gender: Int?,
        @SerializedName("signature") var signature: String?,
        @SerializedName("birthdate") var birthDate: String?,
        @SerializedName("marital_status") var maritalStatus: Int?,
        photoList: List<ChatPrivateUserCardPhoto>, family: Family
) {
    init {
        AppMethodBeat.i(137978)
    }

    /**
     * The initializer stores the constructor value directly in the backing field, so this traced
     * setter runs only on later assignments, as does the one for family.
     */
    @SerializedName("photo_list")
    var photoList: List<ChatPrivateUserCardPhoto> = photoList
    set(value) {
        AppMethodBeat.i(137972)
        field = value
        AppMethodBeat.o(137972)
    }
    @SerializedName("family")
    var family: Family = family
    set(value) {
        AppMethodBeat.i(137976)
        field = value
        AppMethodBeat.o(137976)
    }

    init {
        AppMethodBeat.o(137978)
    }
}
