/*
 * Stores the gift-animation-preview checkbox state in AppPreferences.isTestGiftAnimationPreview on
 * every toggle, acting as the listener for that row in DevelopActivity.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences

internal object GiftPreviewToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        AppMethodBeat.i(54763)
        AppPreferences.isTestGiftAnimationPreview = isChecked
        AppMethodBeat.o(54763)
    }
}
