/*
 * Holds one route request: a url, the route parsed from it, an optional redirect url or Activity
 * class, start and end callbacks, and a list of further builders. Every constructor that takes a
 * url goes through setUrl, so route is set from it.
 */
package app.route

import android.app.Activity
import com.tencent.matrix.trace.core.AppMethodBeat
import g.c.c.a.c
import java.util.LinkedList

class RouteBuilder {
    var route: c? = null
        private set
    var component: Class<out Activity>? = null
        private set
    var redirectUrl: String? = null
        private set
    var startAction: Runnable? = null
    var endAction: Runnable? = null
    private var url: String? = null
    val interceptors: MutableList<RouteBuilder> = LinkedList()

    constructor() {
        AppMethodBeat.i(11956)
        AppMethodBeat.o(11956)
    }

    constructor(url: String) {
        AppMethodBeat.i(11958)
        setUrl(url)
        AppMethodBeat.o(11958)
    }

    constructor(url: String, redirectUrl: String) {
        AppMethodBeat.i(11960)
        setUrl(url)
        this.redirectUrl = redirectUrl
        AppMethodBeat.o(11960)
    }

    /**
     * A null url clears url but leaves any earlier route in place. A url that fails to parse sets
     * route to null.
     */
    fun setUrl(url: String?) {
        AppMethodBeat.i(11937)
        this.url = url
        if (url != null) {
            route = parseRoute(url)
        }
        AppMethodBeat.o(11937)
    }

    constructor(url: String, component: Class<out Activity>) {
        AppMethodBeat.i(11962)
        setUrl(url)
        this.component = component
        AppMethodBeat.o(11962)
    }
}
