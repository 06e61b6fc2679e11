/*
 * Reports whether the context's current configuration is in night mode, by masking uiMode with the
 * night bits and comparing them to yes.
 */
@file:JvmName("ThemeUtils")

package com.lorrenia.framework.utils

import android.content.Context
import android.content.res.Configuration

fun isDarkMode(context: Context): Boolean {
    val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightMode == Configuration.UI_MODE_NIGHT_YES
}
