/*
 * Stand-in for com.huawei.agconnect.config.AGConnectServicesConfig of Huawei AppGallery Connect,
 * which no registry serves: reads the app's agconnect-services.json from its assets ("client/app_id"
 * is the path of the app id). Without that file a lookup answers null.
 */
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class AGConnectServicesConfig {
    private final JSONObject json;

    private AGConnectServicesConfig(JSONObject json) {
        this.json = json;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject json = new JSONObject();
        try (InputStream in = context.getAssets().open("agconnect-services.json");
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            json = new JSONObject(s.hasNext() ? s.next() : "{}");
        } catch (Exception ignored) {
        }
        return new AGConnectServicesConfig(json);
    }

    public String getString(String path) {
        Object node = json;
        for (String part : path.split("/")) {
            if (!(node instanceof JSONObject)) return null;
            node = ((JSONObject) node).opt(part);
        }
        return node == null ? null : String.valueOf(node);
    }
}
