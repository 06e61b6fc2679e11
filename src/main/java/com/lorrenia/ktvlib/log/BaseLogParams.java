/*
 * Holds a log parameter map shared by subclasses; entries are merged in and read back as a
 * HashMap.
 */
package com.lorrenia.ktvlib.log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseLogParams {
    protected HashMap<String, Object> params;

    /**
     * The map is created even when the argument is null; entries are copied one by one, so an
     * incoming key replaces an existing one.
     */
    public void putAll(Map<String, Object> params) {
        if (this.params == null) {
            this.params = new HashMap<String, Object>();
        }

        if (params != null) {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                this.params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Before anything is stored this returns a new empty map on each call, so writes to it are
     * lost; afterwards it returns the live map.
     */
    public HashMap<String, Object> getParams() {
        return params == null ? new HashMap<String, Object>() : params;
    }
}
