/*
 * Keeps a thread-safe table of domain overrides. setDomainOverride records which domain replaces
 * another, and resolveDomain returns that replacement, or null when none was set.
 */
package com.lorrenia.framework.throttle

import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.concurrent.ConcurrentHashMap

object DomainOverrides {
    private val domainMap = ConcurrentHashMap<String, String>()

    fun resolveDomain(domain: String): String? {
        AppMethodBeat.i(63658)
        val resolvedDomain = domainMap[domain]
        AppMethodBeat.o(63658)
        return resolvedDomain
    }

    fun setDomainOverride(originDomain: String, targetDomain: String?) {
        AppMethodBeat.i(63656)
        // A null target is ignored, so an override once set can be replaced but never cleared.
        if (targetDomain != null) {
            domainMap[originDomain] = targetDomain
        }
        AppMethodBeat.o(63656)
    }
}
