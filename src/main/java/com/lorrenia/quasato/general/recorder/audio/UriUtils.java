package com.lorrenia.quasato.general.recorder.audio;

import android.net.Uri;

import com.lorrenia.framework.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UriUtils {


    public static String replaceQueryParam(String uri, String key, String value) {
        String host = getHost2(uri);
        String scheme = getScheme2(uri);

        String retval = Uri.parse(uri).buildUpon().clearQuery().build().toString();
        // 替换
        HashMap<String, String> queriesMap = getQueryParameters(uri);
        queriesMap.put(key, value);
        Iterator<Map.Entry<String, String>> iter = queriesMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> ent = iter.next();
            String key1 = ent.getKey();
            String value1 = ent.getValue();
            retval = appendQueryParam(retval, key1, value1);
        }
        return retval;
    }




    /**
     * 在 url 上添加 query 参数
     *
     * @param url   原始 url
     * @param key   query 参数的 key
     * @param value query 参数的 value
     */
    public static String appendQueryParam(String url, String key, String value) {
        String new_url = url;
        try {
            // On any failure the original url is returned unchanged.
            new_url = Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
        } catch (Exception ex) {
            Logger.debug("addQueryParameters error");
        }

        return new_url;
    }


    /**
     * 在指定 url 上依次添加多个 query 参数
     *
     * @param url      原始 url
     * @param varargs  多个 query 参数，key 和 value 依次输入
     */
    public static String appendQueryParamsSafe(String url, String... varargs) {
        String new_url = url;
        try {
            int len = varargs.length;
            // Arguments are key/value pairs. A zero or odd count leaves url unchanged.
            if ( len > 0 && len % 2 != 1) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for (int i = 0; i < len; i+=2) {
                    builder = builder.appendQueryParameter(varargs[i], varargs[i + 1]);
                }
                new_url = builder.toString();
            }
        } catch (Exception ex) {
            Logger.debug("addQueryParametersSafe error");
        }
        return new_url;
    }


    /**
     * Return the decoded host component of this URI, or null if the host is undefined.
     * 获取URL的HOST
     */
    public static String getHost2(String urlString) {
        Uri uri = Uri.parse(urlString);
        return uri.getHost();
    }

    /**
     * A repeated key keeps only its first value. An opaque URI such as "mailto:x" throws in
     * getQueryParameterNames, leaving an empty map.
     */
    public static HashMap<String, String> getQueryParameters(String urlString) {
        HashMap<String, String> param = new HashMap<>();
        try {
            Uri uri = Uri.parse(urlString);
            Set<String> names = uri.getQueryParameterNames();
            for (String key : names) {
                String value = uri.getQueryParameter(key);
                param.put(key, value);
            }
        } catch (Exception ex) {
            Logger.debug("getParameters error");
        }
        return param;
    }

    /**
     * Return the decoded scheme name of this URI
     * 根据一个url拿到 scheme
     */
    public static String getScheme2(String urlString) {
        Uri uri = Uri.parse(urlString);
        return uri.getScheme();
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getQueryParameter(String urlString, String key) {
        return getQueryParameters(urlString).get(key);
    }


}
