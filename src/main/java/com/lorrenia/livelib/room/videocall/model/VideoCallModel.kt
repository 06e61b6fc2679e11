/*
 * Describes one call participant by slot index, uid, video flag and connect mode, and fills
 * userInfo from UserInfoCache when it is not given.
 */
package com.lorrenia.livelib.room.videocall.model

import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

data class VideoCallModel(var index: Int, var uid: String, var isVideo: Boolean, var userInfo: UserInfo? = null, var connectMode: Int) {

    init {
        AppMethodBeat.i(129894)
        // uid must be numeric when userInfo is null, because toLong throws on other text.
        if (userInfo == null && !TextUtils.isEmpty(uid)) {
            userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(uid.toLong(), "")
        }
        AppMethodBeat.o(129894)
    }
}
