/*
 * Base for handlers that parse a JSON string into a JSONObject for a subclass to act on, reporting
 * through a ResultCallback.
 */
package com.lorrenia.quasato.general.web;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 业务异步回调
 */
public abstract class JsonRequestHandler {
    //处理json
    public abstract void handleJson(JSONObject jsonObject, ResultCallback callback) throws Exception;

    public void parseJson(String jsonString, ResultCallback callback) throws Exception {
        // Null or empty input becomes an empty object, so handleJson still runs. Malformed text
        // throws from the JSONObject constructor before handleJson is called.
        if (TextUtils.isEmpty(jsonString)) {
            jsonString = "{}";
        }

        JSONObject jsonObject;

        jsonObject = new JSONObject(jsonString);
        handleJson(jsonObject, callback);

    }


    public static abstract class ResultCallback {
        public abstract void onSuccess (String jsonString);
        public abstract void onFailure (String jsonError);

    }

}
