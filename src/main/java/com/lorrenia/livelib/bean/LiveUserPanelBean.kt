/*
 * Holds data for a user panel: the required UserInfo plus counters, signature, anchor level and
 * totals, each starting at zero or null.
 */
package com.lorrenia.livelib.bean

import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.model.AnchorLevelModel

class LiveUserPanelBean (var userInfo: UserInfo) {
    var followingNum : Int = 0
    var followerCount: Int = 0
    var signature: String? = null
    var recordingCount: Int = 0
    var sid: Long = 0
    var anchorLevelModel: AnchorLevelModel? = null
    var starlight :Long = 0
    var wealth: Long = 0
}
