/*
 * Stateless listener for the Leak Canary row that switches the PerformanceMonitor2 singleton's
 * monitoring immediately, then stores the same choice in AppPreferences.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.performance.PerformanceMonitor2

internal object LeakCanarySwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        PerformanceMonitor2.getInstance().setMonitorEnabled(isChecked)
        AppPreferences.setLeakCanaryEnabled(isChecked)
    }
}
