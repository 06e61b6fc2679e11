/*
 * Marks the drawer guide as shown in app preferences when the dialog appears.
 */
package com.lorrenia.ktvlib.dialog

import com.lorrenia.framework.prefs.AppPreferences

internal class DrawerGuideShowListener : BaseKtvGuideDialog.GuideDialogListener {
    override fun onGuideShown() {
        AppPreferences.setKtvDrawerGuideShow(false)
    }
}
