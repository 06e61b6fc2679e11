/*
 * Pairs a native ad bean with an int position; both fields are public and can be reassigned.
 */
package com.lorrenia.quasato.nativead.model;

import com.lorrenia.quasato.nativead.bean.NativeAdBean;

public class NativeAdPosition {

    public NativeAdBean ad;
    public int position;

    public NativeAdPosition(NativeAdBean ad, int position) {
        this.ad = ad;
        this.position = position;
    }
}
