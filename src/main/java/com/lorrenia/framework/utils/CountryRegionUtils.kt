/*
 * Holds lists of two-letter ISO 3166 country codes and tests the default locale's country against
 * the EU list.
 */
package com.lorrenia.framework.utils

import java.util.Locale

/**
 * 国家地区工具类
 */
object CountryRegionUtils {

    //南亚 不包含东南亚
    val southAsiaCountries = arrayOf(
            "AF", "BD", "BT", "MV", "NP", "PK", "LK", "IN"
    )

    //中东
    val mideastCountries = arrayOf(
            "BH", "KW", "QA", "SA", "JO", "LB", "AE", "OM", "EG", "MA", "DZ", "TN", "LY", "IL", "SY", "TR", "IQ", "IR", "YE"
    )

    // 东南亚
    val southeastAsiaCountries = arrayOf(
            "ID", "MY"
    )

    private val middleEastNorthAfricaCountries = arrayListOf(
            "GB", "US", "CA", "AU", "IE", "NZ","VN","TH","PH","ID","MY",
            "BH", "KW", "QA", "SA", "JO", "LB", "AE", "OM", "EG", "MA", "DZ", "TN", "LY", "IL", "SY", "TR", "IQ", "IR", "YE"
    )

    // 欧盟国家
    private val euCountries = arrayOf(
        "IE", "EE", "AT", "BG", "BE", "PL", "DK",
         "DE", "FR", "FI", "NL", "CZ", "HR", "LV",
         "LT", "LU", "RO", "MT", "PT", "SE", "CY",
         "SK", "SI", "ES", "GR", "HU", "IT"
    )


    /**
     * 判断是否为欧盟国家
     */
    fun isEuCountry(): Boolean {
        // Only the default Locale's country is read, uppercased with the English locale so that
        // the device language's case rules cannot change it. An empty country matches no entry and
        // gives false.
        return euCountries.contains(Locale.getDefault().country?.uppercase(Locale.ENGLISH))
    }
}
