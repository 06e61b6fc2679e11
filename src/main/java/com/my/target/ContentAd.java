/*
 * Builds a content ad from promo data plus a required source string, copying identity, tracking
 * and navigation values into the inherited AdBaseModel fields once, at creation.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ContentAd extends AdBaseModel {

    @NonNull
    private final String source;

    public static ContentAd newContent(@NonNull AdPromoData promoData, @NonNull String source) {
        AppMethodBeat.i(20343);
        ContentAd content = new ContentAd(source);

        // Only these eight fields are taken from promoData; any other AdBaseModel field keeps
        // whatever value the base class starts with.
        content.id = promoData.id;
        content.trackingLink = promoData.trackingLink;
        content.deeplink = promoData.deeplink;
        content.urlscheme = promoData.urlscheme;
        content.bundleId = promoData.bundleId;
        content.navigationType = promoData.navigationType;
        content.directLink = promoData.directLink;
        content.openInBrowser = promoData.openInBrowser;

        AppMethodBeat.o(20343);
        return content;
    }

    @NonNull
    public String getSource() {
        return source;
    }

    /**
     * Private, so a source is always supplied through newContent.
     */
    private ContentAd(@NonNull String source) {
        this.source = source;
    }
}
