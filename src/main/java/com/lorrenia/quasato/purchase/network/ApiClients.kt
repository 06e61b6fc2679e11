/*
 * Builds the purchase module's Retrofit services and holds them for the whole app. payApiService
 * targets the payment server, with its base URL picked by getPayUrl2. apiService uses the
 * factory's default setup unchanged. label is a string resource that is loaded only when first
 * read.
 */
package com.lorrenia.quasato.purchase.network

import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.purchase.R
import retrofit2.Retrofit

object ApiClients {

    /**
     * Uses the fixed test host when the test-server preference is on; otherwise it uses payUrl
     * from the app config.
     */
    fun getPayUrl2(): String {
        val prodUrl =
            if (AppPreferences.isTestServerEnabled())
                "https://pay-test.service.example"
            else
                AppConfig.getAppConfigData().payUrl
        return prodUrl
    }

    val payApiService: PayApiService =
        object : ApiClientFactory.ServiceCreator(App.INSTANCE) {
            override fun configureRetrofit(builder: Retrofit.Builder): Retrofit.Builder {
                // Applies the factory's default configuration first, then sets the payment base
                // URL.
                super.configureRetrofit(builder)
                builder.baseUrl(getPayUrl2())
                return builder
            }
        }.create(PayApiService::class.java)

    /**
     * No override here, so this service keeps whatever base URL the factory configures by default.
     */
    val apiService: ApiService =
        ApiClientFactory.ServiceCreator(App.INSTANCE).create(ApiService::class.java)

    /**
     * Lazy, so the resource lookup runs on first access and not when the object is initialized.
     */
    val label: String by lazy { ResourceUtils.getString(R.string.purchase_label) }

}
