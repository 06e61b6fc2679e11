/*
 * Creates a native card by copying call-to-action, navigation, click-area, rating and category
 * values from promo data into the inherited AdBaseModel fields.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class NativeCard extends AdBaseModel {

    @NonNull
    public static NativeCard newCard(@NonNull AdPromoData promoData) {
        AppMethodBeat.i(20284);
        NativeCard card = new NativeCard();

        // Unlike ContentAd, no id or tracking link is taken here, so a card holds only the display
        // and navigation values set below.
        card.ctaText = promoData.ctaText;
        card.navigationType = promoData.navigationType;
        card.urlscheme = promoData.urlscheme;
        card.bundleId = promoData.bundleId;
        card.directLink = promoData.directLink;
        card.openInBrowser = promoData.openInBrowser;
        card.deeplink = promoData.deeplink;
        card.clickArea = promoData.clickArea;
        card.rating = promoData.rating;
        card.votes = promoData.votes;
        card.domain = promoData.domain;
        card.category = promoData.category;
        card.subCategory = promoData.subCategory;

        AppMethodBeat.o(20284);
        return card;
    }

    /**
     * Private, so newCard is the only way to build a card.
     */
    private NativeCard() {
    }
}
