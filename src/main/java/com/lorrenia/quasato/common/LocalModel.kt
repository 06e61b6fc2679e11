package com.lorrenia.quasato.common

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.user.UserManager2

/**
 * What the app keeps locally about the signed-in user's session: the user id, the link waiting to
 * be opened once the user is in, and the income (earnings) page when the account has one.
 */
class LocalModel {

    fun getUserId(): String? = UserManager2.getCurrentUserId()

    fun getPendingLink(): String? = AppPreferences.cachedDeeplink.takeIf { it.isNotEmpty() }

    fun setPendingLink(link: String?) {
        AppPreferences.cachedDeeplink = link ?: ""
    }

    fun isIncomeEnabled(): Boolean = LocalConfigManager.getInstance().getBoolean(KEY_INCOME_ENABLED, false)

    fun getIncomeUrl(): String = AppPreferences.getPreferences().getString(KEY_INCOME_URL, "") ?: ""

    companion object {
        private const val KEY_INCOME_ENABLED = "income_enabled"
        private const val KEY_INCOME_URL = "income_url"
    }
}
