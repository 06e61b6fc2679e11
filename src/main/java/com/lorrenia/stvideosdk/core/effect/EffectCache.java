/*
 * Process-wide store for parsed face themes and raw index.json text, so each is read from storage
 * once per key. FaceThemeEffect fills and reads both maps, using the MD5 of a theme path as the
 * key.
 */
package com.lorrenia.stvideosdk.core.effect;

import java.util.HashMap;
import java.util.Map;

public class EffectCache {
    private Map<String, Map<String, Float>> themeCache;
    private Map<String, String> indexJsonCache;

    private EffectCache() {
        themeCache = new HashMap<>();
        indexJsonCache = new HashMap<>();
    }

    /**
     * The holder class is initialised on the first call, and the JVM runs that initialisation
     * once, so every caller shares one instance.
     */
    public static EffectCache getInstance() {
        return Holder.instance;
    }

    /**
     * A later put for the same key replaces the earlier value, and nothing in this class removes
     * entries.
     */
    void putIndexJson(String path, String json) {
        indexJsonCache.put(path, json);
    }

    void putTheme(String name, Map<String, Float> theme) {
        themeCache.put(name, theme);
    }

    String getIndexJson(String path) {
        return indexJsonCache.get(path);
    }

    Map<String, Float> getTheme(String name) {
        return themeCache.get(name);
    }

    private static class Holder {
        private static final EffectCache instance = new EffectCache();
    }
}
