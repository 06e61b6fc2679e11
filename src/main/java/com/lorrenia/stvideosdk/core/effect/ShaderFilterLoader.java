/*
 * Applies a fragment-shader filter, effect type 4 with value 400, described by an index.json in a
 * folder. applyEffect keys the request path by MD5. A repeat of the applied key only pushes
 * intensity, and the name "none" disables the filter. Any other path has its index.json read, with
 * EffectCache tried first. The "fsh" shader and the optional "imgs" textures are parsed into one
 * comma-separated path string. On success the filter is enabled, the intensity is sent, the path
 * is stored with notifyChange, and the key becomes lastKey.
 */
package com.lorrenia.stvideosdk.core.effect;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.platform.AssetFiles;
import com.lorrenia.stvideosdk.core.platform.Md5Util;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShaderFilterLoader extends AbstractEffect {
    private float intensity = 0.5F;
    private String lastKey = null;
    private String path;
    /**
     * Mirrors the last value passed to setEnabled.
     */
    private boolean enabled = false;

    public ShaderFilterLoader() {
        this.effectType = 4;
        this.effectValue = 400;
    }

    private String loadConfigText(String dirPath, boolean fromAssets) {
        AppMethodBeat.i(97693);
        // Cached text under the current lastKey is used first; only when it is empty is
        // dirPath/index.json read from assets or from a file.
        String text = EffectCache.getInstance().getIndexJson(this.lastKey);
        if (TextUtils.isEmpty(text)) {
            String indexPath = dirPath + File.separator + "index.json";
            if (fromAssets) {
                byte[] bytes = AssetFiles.readAsset(indexPath);
                if (bytes != null) {
                    text = new String(bytes);
                }
            } else {
                text = AssetFiles.readFileText(new File(indexPath));
            }
        }

        // The text goes back into the cache even when it came from the cache or is null.
        EffectCache.getInstance().putIndexJson(this.lastKey, text);
        AppMethodBeat.o(97693);
        return text;
    }

    private void applyIntensity(float intensity) {
        AppMethodBeat.i(97702);
        this.intensity = intensity;
        this.notifyListener(this.effectType, 401, String.valueOf(intensity));
        AppMethodBeat.o(97702);
    }

    private void setFilterPath(String filterPath) {
        AppMethodBeat.i(97699);
        this.path = filterPath;
        this.notifyChange();
        AppMethodBeat.o(97699);
    }

    @Override
    public void setEnabled(boolean enabled) {
        AppMethodBeat.i(97696);
        this.enabled = enabled;
        super.setEnabled(enabled);
        AppMethodBeat.o(97696);
    }

    @Override
    protected boolean applyEffect(EffectRequest request) {
        AppMethodBeat.i(97689);
        String path = request.path;
        boolean fromAssets = request.enabled;
        float intensity = request.intensity;
        String key = Md5Util.md5(path);
        // A matching key wins over the "none" name, so repeating the applied path only changes the
        // intensity.
        if (key != null && TextUtils.equals(key, this.lastKey)) {
            this.applyIntensity(intensity);
            AppMethodBeat.o(97689);
            return true;
        } else {
            // Recorded only once the path is applied, so a failed load is tried again.
            // "none" switches the filter off, and its path still becomes lastKey.
            if (TextUtils.equals(request.name, "none")) {
                this.lastKey = key;
                this.setEnabled(false);
                AppMethodBeat.o(97689);
                return true;
            } else {
                try {
                    StringBuilder builder = new StringBuilder();
                    String baseUrl;
                    if (fromAssets) {
                        baseUrl = AssetFiles.getAssetUrl(path);
                    } else {
                        baseUrl = "exfile://" + path;
                    }

                    // index.json is read beside the raw path, not through the built URL.
                    String configText = this.loadConfigText(path, fromAssets);
                    if (!TextUtils.isEmpty(configText)) {
                        JSONObject config = new JSONObject(configText);
                        // getString throws when "fsh" is absent, which the catch turns into false;
                        // an empty value returns false below.
                        String shaderFile = config.getString("fsh");
                        if (!TextUtils.isEmpty(shaderFile)) {
                            // Result: shader path, then image count and image paths, comma-separated
                            builder.append(baseUrl + File.separator + shaderFile);
                            JSONArray images = config.optJSONArray("imgs");
                            if (images != null && images.length() > 0) {
                                int imageCount = images.length();
                                builder.append(",");
                                builder.append(imageCount);

                                for (int index = 0; index < imageCount; ++index) {
                                    builder.append(",");
                                    builder.append(baseUrl);
                                    builder.append(File.separator);
                                    builder.append(images.optString(index));
                                }
                            }

                            this.setEnabled(false);
                            String filterPath = builder.toString();
                            if (filterPath != null && !filterPath.isEmpty()) {
                                this.setEnabled(true);
                                // Intensity is sent before setFilterPath fires notifyChange, so
                                // the change notice follows the new intensity.
                                this.applyIntensity(intensity);
                                this.setFilterPath(filterPath);
                                this.lastKey = key;
                                AppMethodBeat.o(97689);
                                return true;
                            }

                            AppMethodBeat.o(97689);
                            return false;
                        }

                        AppMethodBeat.o(97689);
                        return false;
                    } else {
                        AppMethodBeat.o(97689);
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppMethodBeat.o(97689);
                    return false;
                }
            }
        }
    }
}
