/*
 * Stateless shared listener that only stores the video preload checkbox state in AppPreferences,
 * with no restart.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.lorrenia.framework.prefs.AppPreferences

internal object VideoPreloadSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppPreferences.setVideoPreloadEnabled(isChecked)

    }
}
