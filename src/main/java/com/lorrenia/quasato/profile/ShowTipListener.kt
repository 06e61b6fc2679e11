/*
 * Marks the follow tip as shown when its dialog appears, by setting hasShowFollowTipDialog and
 * recording the user id, but only if the fragment is attached and its activity is alive.
 */
package com.lorrenia.quasato.profile

import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.quasato.user.model.UserModel

class ShowTipListener(private val userId: String, userModel: UserModel, private val fragment: ProfileFragment) :ProfileFollowTipDialogFragment.DialogListener {
    override fun onShow3() {

        if (!fragment.isAdded || !ActivityStateUtils.activityState.isAlive(fragment.activity)) {
            return
        }
        fragment.hasShowFollowTipDialog = true
        UserIdChecker.recordFollowTipShown(userId)
    }

    override fun onDismiss3() {
    }
}
