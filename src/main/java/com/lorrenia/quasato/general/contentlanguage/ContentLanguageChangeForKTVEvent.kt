/*
 * Event holding one nullable language code, compared by value.
 */
package com.lorrenia.quasato.general.contentlanguage

data class ContentLanguageChangeForKTVEvent(val languageCode: String?)
