/*
 * Supplies the MMKV store "common", opened through MMKVHelper's migration-aware open, as a
 * function.
 */
package com.lorrenia.framework.prefs

import com.tencent.mmkv.MMKV
import com.lorrenia.framework.utils.MMKVHelper

internal object CommonPrefsProvider : () -> MMKV {
    override fun invoke(): MMKV = MMKVHelper.openWithMigration("common")
}
