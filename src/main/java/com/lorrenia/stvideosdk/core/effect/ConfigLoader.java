/*
 * Abstract base for effects configured from one config file in a directory. applyParams passes
 * request.path to loadFromPath. That method reads the file named by the subclass as text, then
 * returns the subclass's parseConfig result for the text and the directory. Each instance starts
 * disabled.
 */
package com.lorrenia.stvideosdk.core.effect;

import android.text.TextUtils;

import com.lorrenia.stvideosdk.core.platform.AssetFiles;

import java.io.File;

public abstract class ConfigLoader extends BaseEffect {
    public ConfigLoader(int effectType) {
        this.effectType = effectType;
        this.setEnabled(false);
    }

    protected abstract String getConfigFileName();

    @Override
    public boolean applyParams(EffectRequest request) {
        return this.loadFromPath(request.path);
    }

    public boolean loadFromPath(String dirPath) {
        // An empty or null path switches the effect off and still counts as success. A missing
        // directory or file returns false and leaves the enabled state as it was.
        if (TextUtils.isEmpty(dirPath)) {
            this.setEnabled(false);
            return true;
        } else {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                return false;
            } else {
                File configFile = new File(dir, this.getConfigFileName());
                if (configFile.exists()) {
                    String text = this.readFileText(configFile);
                    return TextUtils.isEmpty(text) ? false : this.parseConfig(text, dir);
                } else {
                    return false;
                }
            }
        }
    }

    protected String readFileText(File file) {
        byte[] bytes = AssetFiles.readFileBytes(file);
        return bytes == null ? null : new String(bytes);
    }

    // 0 = image, 1 = video, 2 = text, -1 = unknown
    protected int parseFileType(String type) {
        if ("png".equals(type)) {
            return 0;
        } else if ("video".equals(type)) {
            return 1;
        } else if ("mp4".equals(type)) {
            return 1;
        } else {
            return "txt".equals(type) ? 2 : -1;
        }
    }

    protected abstract boolean parseConfig(String json, File dir);

    protected boolean isRelativePath(String path) {
        // Any string not starting with '/' counts as relative, an empty one included; a null path
        // throws.
        return !path.startsWith("/");
    }
}
