/*
 * Groups fixed string settings into one immutable value: the flavor, app names, server, payment
 * and download URLs, a storage path, and FAQ, terms, feedback and privacy links.
 */
package com.lorrenia.config.model

data class ConfigData(
        // project flavor
        val flavor: String,
        // app name
        val appName: String,
        // app name to display
        val appShowName: String,
        val baseUrl: String,
        val baseQuicUrl: String,
        val payUrl: String,
        val downloadUrl: String,
        val appsflyerDownloadUrl: String,
        // storage folder
        val externalStoragePath: String,
        val faq: String,
        val terms: String,
        val feedback: String,
        val privacy: String
)
