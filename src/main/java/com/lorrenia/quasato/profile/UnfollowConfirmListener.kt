package com.lorrenia.quasato.profile

import android.view.View
import com.lorrenia.common.smdialogs.SMAlertDialog

/**
 * An on-click listener that confirms that we wish to unfollow a user.
 */
internal class UnfollowConfirmListener(private val dialog: SMAlertDialog, private val fragment: ProfileFragment) : View.OnClickListener {
    // Requests the unfollow, then closes the dialog.
    override fun onClick(v: View) {
        // The unfollow request goes out before the dialog closes, even though the dialog is
        // cancelled right after.
        fragment.requestUnfollow()
        dialog.cancel()
    }

}
