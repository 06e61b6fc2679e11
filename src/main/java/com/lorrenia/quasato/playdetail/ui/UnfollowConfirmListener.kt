/*
 * On confirm, calls retry on the fragment's presenter first and then cancels the dialog.
 */
package com.lorrenia.quasato.playdetail.ui

import android.view.View
import com.lorrenia.common.smdialogs.SMAlertDialog

internal class UnfollowConfirmListener(
    private val dialog: SMAlertDialog,
    private val fragment: CollabListFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.presenter().retry()
        dialog.cancel()
    }
}
