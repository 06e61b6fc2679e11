package app.route.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.route.RouteBuilder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

/**
 * Native route table: links such as "sm://parties/myroom?x=1" are matched against the registered
 * RouteBuilders by their path ("/parties/myroom") and open the builder's activity. The link's
 * query parameters, the named groups of the route expression and the caller's params reach the
 * activity as String extras; RouteIntents tells a routed intent apart.
 */
object Router {
    /** The link that opened a routed activity. */
    const val EXTRA_ROUTE_URL = "key_full_url"

    /** Marks an intent built by the router. */
    const val EXTRA_FROM_ROUTE = "is_from_route"

    private val routes = CopyOnWriteArrayList<RouteBuilder>()
    private val groupNamePattern = Pattern.compile("\\(\\?<([a-zA-Z][a-zA-Z0-9_]*)>")

    fun register(builder: RouteBuilder) {
        if (!routes.contains(builder)) {
            routes.add(builder)
        }
    }

    /** The route whose expression matches the link's path (or the table's interceptor matching the rest of it). */
    fun match(url: String): RouteBuilder? {
        val path = routePath(url) ?: return null
        for (builder in routes) {
            if (builder.route?.a(path) == true) {
                // a table's sub-routes match the rest of the path (/index/discovery: "^/discovery")
                val rest = compile(builder.route.toString()).matcher(path)
                    .let { if (it.find()) path.substring(it.end()) else path }
                return builder.interceptors.firstOrNull { it.route?.a(rest) == true } ?: builder
            }
        }
        return null
    }

    fun open(context: Context, url: String): Boolean = navigate(context, url)

    fun navigate(context: Context, url: String, requestCode: Int? = null, params: Map<String, String>? = null): Boolean =
        navigateWithFlag(context, url, 0, requestCode, params)

    /**
     * Opens the activity of the matching route. Returns false when no route matches or the route
     * has no activity; a route with a redirect link opens that link instead.
     */
    fun navigateWithFlag(context: Context, url: String, intentFlag: Int, requestCode: Int?, params: Map<String, String>?): Boolean {
        val builder = match(url) ?: return false
        val redirect = builder.redirectUrl
        if (!redirect.isNullOrEmpty() && redirect != url) {
            return navigateWithFlag(context, redirect, intentFlag, requestCode, params)
        }
        val component = builder.component ?: ownerOf(builder)?.component ?: return false
        val intent = Intent(context, component)
        val uri = Uri.parse(url)
        try {
            for (name in uri.queryParameterNames) {
                intent.putExtra(name, uri.getQueryParameter(name))
            }
        } catch (e: UnsupportedOperationException) {
            // An opaque link has no query to read.
        }
        val ownerRoute = ownerOf(builder)?.route
        putGroupExtras(intent, builder, routePath(url)?.let { path ->
            if (ownerRoute == null) path
            else compile(ownerRoute.toString()).matcher(path).let { if (it.find()) path.substring(it.end()) else path }
        })
        params?.forEach { (key, value) -> intent.putExtra(key, value) }
        intent.putExtra(EXTRA_ROUTE_URL, url)
        intent.putExtra(EXTRA_FROM_ROUTE, true)
        if (intentFlag != 0) {
            intent.addFlags(intentFlag)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        builder.startAction?.run()
        if (requestCode != null && context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
        builder.endAction?.run()
        return true
    }

    private fun ownerOf(interceptor: RouteBuilder): RouteBuilder? =
        routes.firstOrNull { it.interceptors.contains(interceptor) }

    /** "/" + host + path of the link; a link without a scheme is taken as a path. */
    private fun routePath(url: String): String? {
        val uri = Uri.parse(url.trim())
        if (uri.scheme == null) {
            return uri.path
        }
        if (uri.isOpaque) {
            return null
        }
        return "/" + (uri.host ?: "") + (uri.path ?: "")
    }

    /** java.util.regex takes letters and digits only in a group name: "request_user_id" is compiled as "requestuserid". */
    private fun compile(expression: String): Pattern = Pattern.compile(
        expression.replace(groupNamePattern.toRegex()) { "(?<" + it.groupValues[1].replace("_", "") + ">" },
        Pattern.CASE_INSENSITIVE)

    private fun putGroupExtras(intent: Intent, builder: RouteBuilder, path: String?) {
        val expression = builder.route?.toString() ?: return
        if (path == null) return
        val names = ArrayList<String>()
        val nameMatcher = groupNamePattern.matcher(expression)
        while (nameMatcher.find()) {
            names.add(nameMatcher.group(1)!!)
        }
        if (names.isEmpty()) return
        val matcher = compile(expression).matcher(path)
        if (matcher.find()) {
            for (name in names) {
                matcher.group(name.replace("_", ""))?.let { intent.putExtra(name, it) }
            }
        }
    }
}
