package app.route.forward

import android.content.Intent
import app.route.core.RouteIntents

/**
 * Decides whether a page opened from a link hands the link on to another page (for example a
 * full-screen player): only routed intents are forwarded.
 */
object RouteForwarder {

    @JvmStatic
    fun shouldForward(intent: Intent?): Boolean = RouteIntents.instance.isFromRoute(intent)
}
