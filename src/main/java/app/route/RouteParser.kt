/*
 * Turns route urls into data. parseRoute returns c.b's result, or logs and returns null on any
 * exception. parseParams reads query pairs into an insertion-ordered map.
 */
package app.route

import android.util.Log
import com.tencent.matrix.trace.core.AppMethodBeat
import g.c.c.a.c
import java.net.URLDecoder

fun parseRoute(url: String): c? {
    AppMethodBeat.i(11952)
    var route: c? = null
    try {
        route = c.b(url)
    } catch (e: Exception) {
        Log.e("route", "", e)
    }
    AppMethodBeat.o(11952)
    return route
}

/**
 * 解析参数
 */
fun parseParams(url: String): Map<String, String> {
    AppMethodBeat.i(11949)
    val map: MutableMap<String, String> = LinkedHashMap()
    try {
        // With no '?', indexOf gives -1, so the whole url is read as params.
        val params = url.substring(url.indexOf("?") + 1)
        val segs = params.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (seg in segs) {
            var index: Int
            // A segment without '=' is skipped, and the following pairs are still read.
            if (!seg.contains("=")) continue
            // Splits on the first '=' only, so "k=a=b" gives key k and value "a=b". A repeated key
            // keeps its last value.
            val key = URLDecoder.decode(seg.substring(0, seg.indexOf("=").also { index = it }), "UTF-8")
            val value = URLDecoder.decode(seg.substring(index + 1), "UTF-8")
            map[key] = value
        }
    } catch (e: Exception) {
        // A decoding error ends the loop but keeps the pairs already read.
        Log.e("Utils", "", e)
    }
    AppMethodBeat.o(11949)
    return map
}
