package com.lorrenia.quasato.general.abtest

import java.util.concurrent.ConcurrentHashMap

/**
 * The A/B test configurations loaded in this process, by config key. Filled from the sync
 * service's worker thread, so the map is concurrent.
 */
object ABTestConfigCache {
    val configMap: MutableMap<String, ABTestConfigResponse> = ConcurrentHashMap()
}
