package com.lorrenia.quasato.common

import android.content.Context
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import java.util.Locale

/**
 * The app language at start and the language step of onboarding.
 */
object LanguageHelper {

    /** Applies the language the user chose (if any) to the app's resources. */
    @JvmStatic
    fun init() {
        chosenLocale()?.let { CommonUtils.applyLocale(App.INSTANCE, it) }
    }

    /** Makes the chosen language the default locale too, so formatted numbers and dates follow it. */
    @JvmStatic
    fun initDefaults() {
        chosenLocale()?.let { Locale.setDefault(it) }
    }

    /** Continues onboarding after sign-in: language, country, age or friends, else the main screen. */
    @JvmStatic
    fun checkNuxLanguage(context: Context, nextStep: String?) {
        routeNux(context, nextStep)
    }

    private fun chosenLocale(): Locale? {
        val language = AppPreferences.getLanguage()
        if (language.isEmpty()) return null
        return Locale(language, AppPreferences.getCountry())
    }
}
