/*
 * RxJava Consumer that cleans a fetched ContentLanguageConfig. It drops entries whose code is
 * null, empty or unsupported according to LanguageHelper. It then saves supportMultiple, which
 * later decides the adapter's selection mode.
 */
package com.lorrenia.quasato.general.contentlanguage

import com.lorrenia.common.device.LanguageHelper
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.ListUtils
import io.reactivex.functions.Consumer

object ContentLanguageFilter : Consumer<ContentLanguageConfig> {


    override fun accept(t: ContentLanguageConfig) {
        t.filterAndSave()
    }

    fun ContentLanguageConfig.filterAndSave() {
        // A null or empty list is left unchanged, but the flag below is saved either way.
        if (!ListUtils.isEmpty(languageList)) {
            languageList = languageList?.filter {
                val code = it.code
                (!code.isNullOrEmpty()) && LanguageHelper.isLanguageSupported(code)
            }
        }

        AppPreferences.saveSupportMultiple(supportMultiple)
    }
}
