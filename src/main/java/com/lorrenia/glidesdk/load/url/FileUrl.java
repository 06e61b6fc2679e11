/*
 * Glide URL model whose cache key is only the file part of the address, so one file served from
 * different hosts shares one cache entry.
 */
package com.lorrenia.glidesdk.load.url;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

import java.net.MalformedURLException;

/**
 * 在获取缓存Key时去除所有的Domain
 */
public class FileUrl extends GlideUrl {
    public FileUrl(String url) {
        super(url);
    }
    public FileUrl(String url, Headers headers) {
        super(url, headers);
    }

    @Override
    public String getCacheKey() {
        try {
            // getFile gives the path plus any query string, so a path /img/1.png with query s=2
            // gives /img/1.png?s=2; an empty result or a malformed URL falls back to the full key.
            String fullPath = toURL().getFile();
            if (fullPath.isEmpty())
                return super.getCacheKey();
            else
                return fullPath;
        } catch (MalformedURLException e) {
            return super.getCacheKey();
        }
    }
}
