/*
 * Holds five string fields plus a separate key, and DaoSession registers it with
 * ConversationEntityDao. equals() and hashCode() both read name, url, path, title and extra, so
 * equal objects hash alike and key plays no part in either.
 */
package com.lorrenia.quasato;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.HashUtils;

public class ShareInfo {
    /**
     * These default to the empty string, but the six-argument constructor and the setters can
     * still store null.
     */
    private String name = "";
    private String url = "";
    private String path = "";
    private String title = "";
    private String extra = "";

    /**
     * Left null by the no-argument constructor and ignored by equals() and hashCode(). Two objects
     * with different keys but the same five fields are equal.
     */
    private String key;

    public ShareInfo() {
    }

    public ShareInfo(String key, String name, String url, String path,
                     String title, String extra) {
        this.key = key;
        this.name = name;
        this.url = url;
        this.path = path;
        this.title = title;
        this.extra = extra;
    }

    public String getPath() {
        return path;
    }

    public String getKey() {
        return key;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        AppMethodBeat.i(66234);
        if (!(o instanceof ShareInfo)) {
            AppMethodBeat.o(66234);
            return false;
        }
        ShareInfo info = (ShareInfo) o;
        // && binds tighter than ||, so the result is true for the same object or when all five
        // fields match. TextUtils.equals treats two nulls as equal, but null and the empty string
        // as different.
        boolean equal = this == info
                || TextUtils.equals(name, info.getName())
                && TextUtils.equals(url, info.getUrl())
                && TextUtils.equals(path, info.getPath())
                && TextUtils.equals(title, info.getTitle())
                && TextUtils.equals(extra, info.getExtra());
        AppMethodBeat.o(66234);
        return equal;
    }

    public String getUrl() {
        return url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setKey(String key) {
        this.key = key;
    }


    @Override
    public int hashCode() {
        AppMethodBeat.i(66236);
        int hash = HashUtils.hash(name, url, path, title, extra);
        AppMethodBeat.o(66236);
        return hash;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
