package com.lorrenia.quasato.general.contentlanguage

/**
 * View side of the content-language picker: receives its presenter and the loaded language list
 * (null when loading failed).
 */
interface ContentLanguageView {

    fun setPresenter(presenter: ContentLanguagePresenter)

    fun updateLanguageDate(languageList: List<LanguageItem>?)
}
