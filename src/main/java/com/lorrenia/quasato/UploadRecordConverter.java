/*
 * Converts UploadDbRecord to and from JSON through JsonUtils. A null input in either direction
 * returns null without calling JsonUtils.
 */
package com.lorrenia.quasato;

import com.lorrenia.framework.utils.JsonUtils;

public class UploadRecordConverter {

    public UploadDbRecord fromJson(String jsonString) {
        if (null == jsonString) {
            return null;
        }

        return JsonUtils.fromJsonSafe(jsonString, UploadDbRecord.class);
    }

    public String toJson(UploadDbRecord carValue) {
        if (null == carValue) {
            return null;
        }

        return JsonUtils.toJson(carValue);
    }
}
