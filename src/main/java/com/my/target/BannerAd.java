/*
 * A banner ad model carrying an optional source, an optional mraidJs script and a timeout that
 * defaults to 60; after creation through newBanner the fields are changed only through the plain
 * accessors.
 */
package com.my.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BannerAd extends AdBaseModel {

    @Nullable
    private String source;
    @Nullable
    private String mraidJs;
    private int timeout = 60;

    @NonNull
    public static BannerAd newBanner() {
        AppMethodBeat.i(20415);
        BannerAd banner = new BannerAd();
        AppMethodBeat.o(20415);
        return banner;
    }
    @Nullable
    public String getMraidJs() {
        return mraidJs;
    }

    @Nullable
    public String getSource() {
        return source;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setMraidJs(@Nullable String mraidJs) {
        this.mraidJs = mraidJs;
    }

    public void setSource(@Nullable String source) {
        this.source = source;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Being private, this leaves newBanner as the only way to create a banner.
     */
    private BannerAd() {
    }
}
