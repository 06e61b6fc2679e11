/*
 * Stand-in for com.anythink.nativead.unitgroup.api.CustomNativeAd of the AnyThink (TopOn) SDK, which
 * no registry serves: the assets of one native ad, as a renderer reads them.
 */
package com.anythink.nativead.unitgroup.api;

import android.view.View;

public class CustomNativeAd {
    protected String title;
    protected String descriptionText;
    protected String iconImageUrl;
    protected String mainImageUrl;
    protected String callToActionText;
    protected String adChoiceIconUrl;
    protected String adFrom;

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public String getAdFrom() {
        return adFrom;
    }

    /** The network's own icon view; null when the ad gives only an icon URL. */
    public View getAdIconView() {
        return null;
    }

    /** The network's own media view (video or image); null when the ad has none. */
    public View getAdMediaView(Object... args) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void destroy() {
    }
}
