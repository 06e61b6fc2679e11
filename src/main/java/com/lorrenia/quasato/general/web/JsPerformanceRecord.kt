package com.lorrenia.quasato.general.web

/**
 * Page-load timings a web page asks for through the "getPerformance" JS call: when the link was
 * clicked, when the URL load started (both epoch ms) and the load mode (parallel or serial).
 */
data class JsPerformanceRecord(
        val clickUrlTime: Long,
        val loadUrlTime: Long,
        val loadMode: Int
)
