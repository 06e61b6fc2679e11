/*
 * Carries a follow state change for a user id, with a tag and a friend flag.
 */
package com.lorrenia.quasato.user.model

class FollowEvent {
    @JvmField
    var userID: String
    @JvmField
    var isFollow: Boolean
    @JvmField
    var tag: String
    @JvmField
    var isFriend: Boolean = false
    @JvmField
    var isFollowAction: Boolean? = null

    constructor(userID: String, isFollow: Boolean, tag: String, isFriend: Boolean = false) {
        this.userID = userID
        this.isFollow = isFollow
        this.tag = tag
        this.isFriend = isFriend
    }
}
