package com.lorrenia.live.model

import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.model.ProfileFriendShipModel

/**
 * Who a selected gift goes to and what that allows: the intimacy relation with the receiver (for
 * intimacy gifts) and whether a 3D gift can be played here.
 */
class GiftReceiveInfo {
    var receiveUser: BaseUserModel? = null
    var intimacyUserInfo: ProfileFriendShipModel? = null
    var isSupport3dGift: Boolean = false
}
