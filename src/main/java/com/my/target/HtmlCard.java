/*
 * Models an ImageBanner that carries an HTML source string and a reward time. newBanner() creates
 * an empty card, and fromCompanion fills one from a CompanionBanner.
 */
package com.my.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class HtmlCard extends ImageBanner {

    @Nullable
    private String source;
    /**
     * Defaults to 0 and is not set by fromCompanion, so it stays 0 unless setTimeToReward is
     * called.
     */
    private float timeToReward;


    private HtmlCard() {
        // use newBanner() to instantiate
    }

    @NonNull
    public static HtmlCard fromCompanion(@NonNull CompanionBanner companionBanner) {
        AppMethodBeat.i(19844);
        HtmlCard htmlCard = HtmlCard.newBanner();
        htmlCard.setId(companionBanner.getId());
        htmlCard.setSource(companionBanner.getHtmlResource());
        // Merges the companion's stat holder into this card's own holder, passing 0.0f as the
        // second argument; the card keeps its own holder rather than taking the companion's.
        htmlCard.getStatHolder().merge(companionBanner.getStatHolder(), 0.0f);
        htmlCard.trackingLink = companionBanner.trackingLink;
        AppMethodBeat.o(19844);
        return htmlCard;
    }

    @NonNull
    public static HtmlCard newBanner() {
        AppMethodBeat.i(19839);
        HtmlCard htmlCard = new HtmlCard();
        AppMethodBeat.o(19839);
        return htmlCard;
    }

    @Nullable
    public String getSource() {
        return source;
    }

    public float getTimeToReward() {
        return timeToReward;
    }

    public void setSource(@Nullable String source) {
        this.source = source;
    }

    public void setTimeToReward(float timeToReward) {
        this.timeToReward = timeToReward;
    }
}
