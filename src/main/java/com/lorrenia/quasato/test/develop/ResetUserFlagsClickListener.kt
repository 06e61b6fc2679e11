/*
 * On each tap, sets three first-time user flags in UserPrefs back to false, regardless of the
 * clicked view or the flags' current values.
 */
package com.lorrenia.quasato.test.develop

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.UserPrefs

internal object ResetUserFlagsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        AppMethodBeat.i(54811)
        UserPrefs.userFirstEnterRecordPreview = false
        UserPrefs.userFirstPostRecord = false
        UserPrefs.userHasCheckFisrtPostReward = false
        AppMethodBeat.o(54811)
    }

}
