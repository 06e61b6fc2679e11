package com.lorrenia.quasato.test.develop

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.UserPrefs

internal object ResetUserFlagsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        AppMethodBeat.i(54811)
        UserPrefs.primaryUserFlag = false
        UserPrefs.secondaryUserFlag = false
        UserPrefs.tertiaryUserFlag = false
        AppMethodBeat.o(54811)
    }

}
