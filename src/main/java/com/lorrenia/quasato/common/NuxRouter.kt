@file:JvmName("NuxRouter")

package com.lorrenia.quasato.common

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.lorrenia.common.device.LanguageHelper
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.quasato.activity.childrenprotect.CheckAgeActivity
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.guide.NuxGuideFriendsActivity
import com.lorrenia.quasato.user.model.NuxStep

internal val apiComponent: QuasatoApiClient by lazy { CommonHttpClient.apiClient() }

/**
 * Registers logout only; login handling needs a separate subscribeLogin call.
 */
internal fun subscribeAll() {
    subscribeLogout()
}

internal fun subscribeLogin() {
    UserManager2.observeLoginEvent().subscribe(LoginSubscriber)
}

internal fun subscribeLogout() {
    UserManager2.observeLogoutEvent().subscribe(LogoutSubscriber)
}


/**
 * Order matters: a country list cached for a registered user (the content config's, which the
 * country page uses once) wins over every later check.
 */
internal fun routeNux(context: Context, step: String?) {
    val nuxCountryList = UserPrefs.nuxSelectCountryList
    if (nuxCountryList.isNotEmpty() && UserManager2.isRegistered) {
        ActivityJumpUtil.openNuxPreferCountry(context, step)
        return
    }

    val hasSettedNotification = AppPreferences.hasSettedNotification
    if (hasSettedNotification) { // the content config asks for the content language (set_language)
        val isOpenCorrectAudio = AppPreferences.selectLanguageCode
        // The cached deeplink is cleared only on this branch.
        AppPreferences.cachedDeeplink = ""
        val applyLanguage = LanguageHelper.applyLanguage(isOpenCorrectAudio)
        // Go to main if the language was applied or a content language is already chosen;
        // otherwise defer the language apply and open the language screen.
        if (applyLanguage || AppPreferences.contentLanguageCode.isNotEmpty()) {
            ActivityJumpUtil.openMain(context)
            return
        }

        //登录、设置中已经选好语言的，不需要再弹窗进行选择语言
        AppPreferences.setNuxLanguageApplyDefer(true)
        ActivityJumpUtil.openNuxLanguage(context, step)
    } else {
        if (!TextUtils.isEmpty(AppPreferences.selectLanguageCode)) {
            AppEventLogger.getInstance().trackClickWithPage("nux_language_apply_defer", CollectionUtils.buildMap("result", "noNeed", "code", ""))
        }
        // Any other step, including null, falls back to the main screen.
        if (step == NuxStep.SupportSteps.AGE_VERIFICATION) {
            CheckAgeActivity.launch(context, true, 3)
        } else if (step == NuxStep.SupportSteps.PYML) {
            val intent = Intent(context, NuxGuideFriendsActivity::class.java)
            context.startActivity(intent)
        } else {
            ActivityJumpUtil.openMain(context)
        }
    }
}
