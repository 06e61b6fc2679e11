package app.route.core

import android.content.Intent

/**
 * Checks on intents that the app's route table opened.
 */
class AppRouteHandler {

    fun isAppRoute(intent: Intent?): Boolean = RouteIntents.instance.isFromRoute(intent)

    companion object {
        @JvmStatic
        val instance = AppRouteHandler()
    }
}
