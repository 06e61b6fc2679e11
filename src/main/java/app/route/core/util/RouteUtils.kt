package app.route.core.util

import android.content.Intent
import app.route.core.RouteIntents

object RouteUtils {

    /** True when the router built this intent from a link. */
    @JvmStatic
    fun isRouteIntent(intent: Intent?): Boolean = RouteIntents.instance.isFromRoute(intent)
}
