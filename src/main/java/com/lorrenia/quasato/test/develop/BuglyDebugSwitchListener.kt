/*
 * Stateless shared listener that writes the Bugly debug checkbox state straight to AppPreferences,
 * with no other effect.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.lorrenia.framework.prefs.AppPreferences

internal object BuglyDebugSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppPreferences.setBuglyDebugEnabled(isChecked)
    }
}
