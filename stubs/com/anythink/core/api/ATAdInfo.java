/*
 * Stand-in for com.anythink.core.api.ATAdInfo of the AnyThink (TopOn) SDK, which no registry serves:
 * what is known about a shown ad.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return "{\"adunit_id\":\"" + placementId + "\"}";
    }
}
