/*
 * Posts an UiModeWatcher to RxEventBus when the configuration's night bits are yes or no, with
 * nightMode set to match. Nothing is posted below API 27 (O_MR1) or when the night bits are
 * undefined. The unregister method only performs that post.
 */
package com.lorrenia.common.event

import android.content.res.Configuration
import android.os.Build
import com.lorrenia.framework.utils.rx.RxEventBus

class UiModeWatcher(val nightMode: Boolean) {
    companion object {
        fun onConfigurationChanged(newConfig: Configuration) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) return
            when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> UiModeWatcher(true).unregister()
                Configuration.UI_MODE_NIGHT_NO -> UiModeWatcher(false).unregister()
            }
        }
    }

    private fun unregister() {
        RxEventBus.getInstance().post(this)
    }
}
