/*
 * Stores the WebView preload flag, then posts a restart through DevelopActivity on the row view
 * after 2000 ms; each toggle posts another restart.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.lorrenia.framework.prefs.AppPreferences

internal class WebViewPreloadSwitchListener(private val item: CheckableItemView, private val activity: ApmTestEntranceActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppPreferences.setWebViewPreloadEnabled(isChecked)
        item.postDelayed({
            DevelopActivity.restartApp(activity)
        }, 2000)

    }
}
