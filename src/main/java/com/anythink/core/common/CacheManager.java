/*
 * Keeps two process-wide maps in one lazily created instance: cached results keyed by unit id and
 * attribute maps keyed by placement id. Results go in and come out as the same objects, while
 * attribute reads return a fresh copy, so a caller can change what it gets back without touching
 * the stored map.
 */
package com.anythink.core.common;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {

    /**
     * Built on the first getInstance call; because that accessor is synchronized, concurrent first
     * calls still get a single instance.
     */
    private static CacheManager instance;
    private ConcurrentHashMap<String, CachedResult> items;
    private ConcurrentHashMap<String, Map<String, Object>> attributes;

    private CacheManager() {
        AppMethodBeat.i(93688);
        items = new ConcurrentHashMap<>();
        attributes = new ConcurrentHashMap<>(3);
        AppMethodBeat.o(93688);
    }

    public static synchronized CacheManager getInstance() {
        AppMethodBeat.i(93694);
        if (instance == null) {
            instance = new CacheManager();
        }
        CacheManager cacheManager = instance;
        AppMethodBeat.o(93694);
        return cacheManager;
    }

    public final CachedResult getItem(String unitId) {
        AppMethodBeat.i(93696);
        CachedResult cachedResult = items.get(unitId);
        AppMethodBeat.o(93696);
        return cachedResult;
    }

    public final void putItem(String unitId, CachedResult cachedResult) {
        AppMethodBeat.i(93699);
        items.put(unitId, cachedResult);
        AppMethodBeat.o(93699);
    }

    /**
     * A null map is ignored, so any earlier entry for the placement stays. The map is stored
     * without copying, so later changes the caller makes to it show up in reads.
     */
    public final synchronized void putAttributes(String placementId, Map<String, Object> attributes) {
        AppMethodBeat.i(93703);
        if (attributes == null) {
            AppMethodBeat.o(93703);
            return;
        }
        this.attributes.put(placementId, attributes);
        AppMethodBeat.o(93703);
    }

    public final synchronized Map<String, Object> getAttributes(String placementId) {
        Map<String, Object> attributes;
        AppMethodBeat.i(93706);
        // Copying into a new map means an unknown placement yields an empty map, never null.
        Map<String, Object> hashMap = new HashMap<>(2);
        if (this.attributes != null && (attributes = this.attributes.get(placementId)) != null) {
            hashMap.putAll(attributes);
        }
        AppMethodBeat.o(93706);
        return hashMap;
    }
}
