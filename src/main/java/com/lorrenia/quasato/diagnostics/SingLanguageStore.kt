/*
 * Keeps the language list JSON and language choice in AppPreferences and derives the current
 * language from them. resolveLanguageCode parses the stored list and picks, in order, the user's
 * code, the last code, or the first entry, writing the pick back as the stored language code.
 * getLanguageName runs that resolution and then looks up the picked code's name in the same list.
 * Any parse failure is treated as an empty list.
 */
package com.lorrenia.quasato.diagnostics

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.sing.bean.SingSelectLanguageBean

object SingLanguageStore {

    fun saveLanguageName(name: String?) {
        // Null or empty names are ignored, leaving the stored name unchanged.
        if (!name.isNullOrEmpty()) {
            AppPreferences.setLanguageName(name)
        }
    }

    fun saveLanguageList(languageList: String) {
        // An empty string is ignored, so an earlier stored list is kept.
        if (languageList.isNotEmpty()) {
            AppPreferences.setLanguageList(languageList)
        }
    }

    fun getLanguageListJson(): String {
        return AppPreferences.getLanguageList()
    }

    fun getLanguageName(): String {
        // Also rewrites the stored language code as a side effect of resolveLanguageCode.
        val code = resolveLanguageCode()
        return findLanguageName(code)
    }

    @Suppress("UNCHECKED_CAST")
    private fun findLanguageName(code: String): String {
        val languageList = try {
            // Any exception, including malformed JSON or a null parse result failing the cast,
            // yields an empty list.
            Gsons.getDefaultGson().fromJson<Any>(getLanguageListJson(), SelectLanguageTypeToken().type) as ArrayList<SingSelectLanguageBean>
        } catch (e: Exception) {
            ArrayList<SingSelectLanguageBean>()
        }
        // Returns an empty string when no entry has the code or the matching entry has no name.
        return languageList.firstOrNull { it.languageCode == code }?.languageName ?: ""
    }

    fun resolveLanguageCode(): String {
        val languageList = try {
            Gsons.getDefaultGson().fromJson<Any>(getLanguageListJson(), SelectLanguageListTypeToken().type) as ArrayList<SingSelectLanguageBean>
        } catch (e: Exception) {
            ArrayList<SingSelectLanguageBean>()
        }
        // An empty list clears the stored language code.
        if (languageList.isEmpty()) {
            AppPreferences.setLanguageCode("")
            return ""
        }
        val userLanguageCode = AppPreferences.getUserLanguageCode()
        // Example: list codes en and es, user code fr and last code es resolve to es.
        if (userLanguageCode.isNotEmpty() && languageList.containsLanguage(userLanguageCode)) {
            AppPreferences.setLanguageCode(userLanguageCode)
            return userLanguageCode
        }
        val lastLanguageCode = AppPreferences.getLastLanguageCode()
        if (lastLanguageCode.isNotEmpty() && languageList.containsLanguage(lastLanguageCode)) {
            AppPreferences.setLanguageCode(lastLanguageCode)
            return lastLanguageCode
        }
        // A null code on the first entry is stored and returned as an empty string.
        val languageCode = languageList.first().languageCode ?: ""
        AppPreferences.setLanguageCode(languageCode)
        return languageCode
    }

    private fun List<SingSelectLanguageBean>.containsLanguage(code: String) = any { it.languageCode == code }

}
