package com.lorrenia.quasato.general.contentlanguage

/**
 * Posted on RxEventBus by SwitchContentLangDialog in KTV-room mode with the first chosen content
 * language code; observed by the KTV room build/modify screens. (Same shape as the unused
 * ContentLanguageChangeForKTVEvent, which no caller references.)
 */
data class ContentLanguageChangeKtvEvent(val languageCode: String?)
