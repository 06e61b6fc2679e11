/*
 * Applies a face theme by reading the theme's index.json from assets or from a file and turning it
 * into a name-to-value map. Gaps in that map are filled from the built-in "face_theme_nothing"
 * theme, and each value is then pushed into an internal BeautyEffect. Results are cached in
 * EffectCache under the MD5 of the theme path, held in currentKey. currentKey must be assigned
 * before readIndexJson or loadThemeValues run, because both key the cache by it.
 */
package com.lorrenia.stvideosdk.core.effect;

import android.text.TextUtils;

import com.lorrenia.stvideosdk.core.platform.AssetFiles;
import com.lorrenia.stvideosdk.core.platform.CollectionUtils;
import com.lorrenia.stvideosdk.core.platform.Md5Util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceThemeEffect extends AbstractEffect {
    private String currentKey;

    /**
     * Receives every theme value through applyEffect(name, value) and shares this effect's
     * listener.
     */
    private BeautyEffect renderer;
    public FaceThemeEffect() {
        currentKey = null;
        renderer = new BeautyEffect();
    }

    private String readIndexJson(String path, boolean assets) {
        // The cache is keyed by the current effect key, not by the path
        String json = EffectCache.getInstance().getIndexJson(currentKey);
        if (TextUtils.isEmpty(json)) {
            String filePath = path + File.separator + "index.json";
            if (assets) {
                byte[] raw = AssetFiles.readAsset(filePath);
                if (raw != null) {
                    json = new String(raw);
                }
            } else {
                json = AssetFiles.readFileText(new File(filePath));
            }
        }
        // Whatever was read is stored, including null or empty text; an empty cached value is read
        // again on the next call.
        EffectCache.getInstance().putIndexJson(currentKey, json);
        return json;
    }

    private Map<String, Float> loadDefaultThemeValues() {
        // The default theme is always read from assets, whatever the request's flag says.
        byte[] raw = AssetFiles.readAsset(String.format("components/face_theme/%s/index.json", "face_theme_nothing"));
        if (raw == null) return null;
        String json = new String(raw);
        try {
            JSONObject jsonObject = new JSONObject(json);

            Map<String, Float> params = new HashMap<>();

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Non-numeric entries become 0 rather than failing the whole parse.
                params.put(key, (float) jsonObject.optDouble(key, 0));
            }
            return params;
        } catch (JSONException ex) {
            return null;
        }
    }

    private Map<String, Float> loadThemeValues(String path, boolean assets) {
        try {
            Map<String, Float> params = new HashMap<>();

            String json = readIndexJson(path, assets);
            if (TextUtils.isEmpty(json)) return null;
            
            JSONObject jsonObject = new JSONObject(json);
            Set<String> keys;

            // The built-in empty theme defines its own keys; other themes use the default theme's keys
            Map<String, Float> defaultParams = null;
            // Only the assets copy of the empty theme defines its own keys; a file path containing
            // the same name still uses the default theme's keys.
            if (assets && path.contains("face_theme_nothing")) {
                keys = CollectionUtils.toSet(jsonObject.keys());
            } else {
                defaultParams = EffectCache.getInstance().getTheme(currentKey);
                if (defaultParams == null) defaultParams = loadDefaultThemeValues();

                keys = defaultParams == null ? null : defaultParams.keySet();
            }

            // If the default theme cannot be loaded, no theme can be built, and callers see null.
            if (keys == null) return null;

            for (String key : keys) {
                float value = (float) jsonObject.optDouble(key, -1);
                // Missing or negative values fall back to the default value
                if (value < 0) {
                    // Example: if the default has "x" = 0.3 and this theme lacks "x", optDouble
                    // gives -1, so "x" becomes 0.3; in the empty theme itself, it becomes 0.
                    value = !path.contains("face_theme_nothing") && defaultParams != null ? defaultParams.get(key) : 0f;
                }
                params.put(key, value);
            }
            EffectCache.getInstance().putTheme(currentKey, params);
            return params;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void setListener(EffectListener listener) {
        super.setListener(listener);
        // Forwarding the listener lets the inner renderer report changes to the same observer.
        renderer.setListener(listener);
    }

    @Override
    protected boolean applyEffect(EffectRequest request) {
        final String path = request.path;
        final boolean assets = request.enabled;

        String key = Md5Util.md5(path);
        // Re-applying the same path is a no-op that reports success, so the renderer is not fed
        // the values again.
        if (TextUtils.equals(key, currentKey)) return true;

        currentKey = key;

        Map<String, Float> themeValues = EffectCache.getInstance().getTheme(currentKey);
        if (themeValues == null) {
            themeValues = loadThemeValues(path, assets);
        }

        if (themeValues == null) {
            // Clearing the key lets a later request for the same path retry instead of being
            // skipped as already applied.
            currentKey = null;
            return false;
        }

        // Values are pushed in the map's iteration order, which a HashMap does not fix.
        for (String name : themeValues.keySet()) {
            Float value = themeValues.get(name);
            if (value != null) {
                renderer.applyEffect(name, value);
            }
        }

        return true;
    }
}
