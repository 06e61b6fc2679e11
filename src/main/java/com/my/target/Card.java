/*
 * Builds a Card by copying navigation, click, rating and category fields from an ImageBanner.
 * imageOnly is held separately and is false until setImageOnly is called.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class Card extends AdBaseModel {

    private boolean imageOnly;

    /**
     * Gives clickArea the basicFlags default; newCard then overwrites it with the source banner's
     * clickArea.
     */
    private Card() {
        this.clickArea = FeatureFlags.basicFlags;
    }

    @NonNull
    public static Card newCard(@NonNull ImageBanner imageBanner) {
        AppMethodBeat.i(19637);
        Card card = new Card();

        // Only the fields listed here are carried over; anything else on the ImageBanner stays at
        // the card's defaults.
        card.id = imageBanner.id;
        card.ctaText = imageBanner.ctaText;
        card.navigationType = imageBanner.navigationType;
        card.urlscheme = imageBanner.urlscheme;
        card.bundleId = imageBanner.bundleId;
        card.directLink = imageBanner.directLink;
        card.openInBrowser = imageBanner.openInBrowser;
        card.deeplink = imageBanner.deeplink;
        card.clickArea = imageBanner.clickArea;
        card.rating = imageBanner.rating;
        card.votes = imageBanner.votes;
        card.domain = imageBanner.domain;
        card.category = imageBanner.category;
        card.subCategory = imageBanner.subCategory;

        AppMethodBeat.o(19637);
        return card;
    }

    public boolean isImageOnly() {
        return imageOnly;
    }

    public void setImageOnly(boolean imageOnly) {
        this.imageOnly = imageOnly;
    }

}
