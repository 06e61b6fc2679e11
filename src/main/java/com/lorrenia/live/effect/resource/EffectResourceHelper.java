/*
 * Resolves where effect packages and their files live inside the effect cache folder, using
 * GiftResource for the folder and for unzipping. A package URL gives two names: getFileName keeps
 * the last path segment, which is the zip file, and getZipName drops the ".zip" to name the
 * extracted folder, which findResourceFile and readConfigJson look inside.
 */
package com.lorrenia.live.effect.resource;

import android.text.TextUtils;

import com.lorrenia.common.device.CacheDirUtils;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.live.module.gift.download.GiftResource;

import org.json.JSONException;
import org.json.JSONObject;

public class EffectResourceHelper extends GiftResource {

    public EffectResourceHelper() {
        super(CacheDirUtils.getCachePath(App.INSTANCE, "effect"));
    }

    /**
     * Reads <folder><folderPath>/<configName>.json; any exception while reading or parsing is
     * printed and leaves the result null, so callers must check for null.
     */
    public JSONObject readConfigJson(String folderPath, String configName) {
        JSONObject json = null;
        try {
            String filePath = getFolderPath() + folderPath + "/" + configName + ".json";
            log("EffectResourcesHelper filePath=" + filePath);
            String data = FileUtils.readTextFile(filePath);
            log("EffectResourcesHelper filePath=" + filePath + "; data=" + data);
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    public String findResourceFile(String configUrl, String fileName) {
        if (!TextUtils.isEmpty(configUrl) && configUrl.contains("/")) {
            String zipFileName = getZipName(configUrl);
            String filePath = getFolderPath() + zipFileName + "/" + fileName;
            if (FileUtils.isFile(filePath)) {
                return filePath;
            }
        }
        return "";
    }

    public String getZipName(String configUrl) {
        // the part of the URL between the last "/" and ".zip"
        if (TextUtils.isEmpty(configUrl) || !configUrl.contains("/")
                || configUrl.length() <= configUrl.lastIndexOf("/") + 1
                || configUrl.lastIndexOf("/") + 1 >= configUrl.lastIndexOf(".zip")) {
            // Empty when there is no slash, a trailing slash, no ".zip" after the last slash, or
            // nothing between them; e.g. "a/b/pack.zip" gives "pack".
            return "";
        }
        return configUrl.substring(configUrl.lastIndexOf("/") + 1, configUrl.lastIndexOf(".zip"));
    }

    public String getFileName(String configUrl) {
        if (!TextUtils.isEmpty(configUrl) && configUrl.contains("/")) {
            return configUrl.substring(configUrl.lastIndexOf("/") + 1);
        }
        return "";
    }

    /**
     * Delegates to FileUtils with gif, jpg and png, which callers treat as a sign that the package
     * is already extracted.
     */
    public boolean isResourceCached(String url) {
        return FileUtils.hasFileWithExtension(getFolderPath() + url, "gif", "jpg", "png");
    }
}
