/*
 * Holds a table from host name to its IP addresses, filled with one fixed entry when an instance
 * is created.
 */
package com.lorrenia.framework.throttle

import androidx.collection.ArrayMap
import com.tencent.matrix.trace.core.AppMethodBeat

class HostIpTable {

    // 域名对应的 IP 列表
    private val hostIps: MutableMap<String, List<String>> by lazy {
        AppMethodBeat.i(63661)
        val map = ArrayMap<String, List<String>>()
        AppMethodBeat.o(63661)
        map
    }

    init {
        AppMethodBeat.i(63668)
        // Reading hostIps here forces the lazy ArrayMap to be created during construction.
        hostIps["api.service.example"] = listOf("203.0.113.10", "203.0.113.20")
        AppMethodBeat.o(63668)
    }

}
