package com.lorrenia.config

/**
 * Client ids this app registers with outside sign-in services: the LINE channel id (getAppId) and
 * the Instagram client id (getSignKey). They belong to each publisher's developer accounts and are
 * not part of the code: they are read from the system properties "app.lineChannelId" and
 * "app.instagramClientId" (or the environment variables APP_LINE_CHANNEL_ID and
 * APP_INSTAGRAM_CLIENT_ID), and are empty when not set.
 */
object ChannelKeys {

    @JvmStatic
    fun getAppId(): String = setting("app.lineChannelId", "APP_LINE_CHANNEL_ID")

    @JvmStatic
    fun getSignKey(): String = setting("app.instagramClientId", "APP_INSTAGRAM_CLIENT_ID")

    private fun setting(property: String, env: String): String =
        System.getProperty(property) ?: System.getenv(env) ?: ""
}
