/*
 * Passes the follow tip dialog's follow tap to ProfileFragment.followOrUnfollowUser, but only
 * while the fragment is attached and its activity is alive.
 */
package com.lorrenia.quasato.profile

import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.quasato.user.model.UserModel

/**
 * @desc profile关注回调
 */
class FollowClickListener(userModel: UserModel, private val fragment: ProfileFragment) : ProfileFollowTipDialogFragment.FollowListener {
    override fun onFollowClick() {
        if (!fragment.isAdded || !ActivityStateUtils.activityState.isAlive(fragment.getActivity())) {
            return
        }
        fragment.followOrUnfollowUser()
    }


}
