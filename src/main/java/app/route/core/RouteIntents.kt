package app.route.core

import android.content.Intent

/**
 * Tells whether an activity was opened by the router (from a link) rather than by the app's own
 * code: routed intents carry their parameters as String extras.
 */
class RouteIntents {

    fun isFromRoute(intent: Intent?): Boolean =
        intent?.getBooleanExtra(Router.EXTRA_FROM_ROUTE, false) ?: false

    /** The link that opened the activity, or null for an intent not built by the router. */
    fun getRouteUrl(intent: Intent?): String? = intent?.getStringExtra(Router.EXTRA_ROUTE_URL)

    companion object {
        @JvmStatic
        val instance = RouteIntents()
    }
}
