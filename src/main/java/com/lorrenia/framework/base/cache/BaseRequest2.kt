/*
 * Describes an HTTP request whose concrete subclasses declare their parameters as properties.
 * toMap reads those properties by reflection to build the parameter map that
 * BaseRepository.execute sends.
 */
package com.lorrenia.framework.base.cache

import java.io.File
import kotlin.reflect.full.memberProperties
import okhttp3.MediaType

abstract class BaseRequest2 {

    abstract val method: HttpMethod

    abstract val url: String

    val file: File? = null

    open fun contentType(): MediaType? = null

    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        javaClass.kotlin.memberProperties.forEach {
            val value = it.get(this)
            // Skips nulls and values whose string form is empty.
            if (value != null && value.toString().isNotEmpty()) {
                map[it.name] = value
            }
        }
        // the file is not a request parameter
        map.remove("file")
        return map
    }
}
