package com.lorrenia.quasato.profile.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.App
import java.io.File

/** The profile animations (visit effects) that can be shown, with where each one is downloaded. */
class ProfileAnimationBeans {
    @SerializedName("list")
    var list: List<ProfileAnimBean>? = null

    class ProfileAnimBean {
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("link")
        var link: String? = null

        /** Where the animation file is kept on this device. */
        val localFolderPath: String
            get() = File(File(App.INSTANCE.filesDir, "profile_anim"), "$id.svga").absolutePath
    }
}
