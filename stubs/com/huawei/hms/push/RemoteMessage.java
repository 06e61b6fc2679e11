/*
 * Stand-in for com.huawei.hms.push.RemoteMessage of Huawei HMS Push Kit, which no registry serves: a
 * data message, read from the Bundle of its intent ("from", and the data as a JSON object under
 * "data").
 */
package com.huawei.hms.push;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageId() {
        return bundle.getString("msgId");
    }

    public String getData() {
        return bundle.getString("data");
    }

    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        String data = getData();
        if (data == null || data.isEmpty()) return map;
        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }
}
