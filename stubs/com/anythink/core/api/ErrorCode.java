/*
 * Stand-in for com.anythink.core.api.ErrorCode of the AnyThink (TopOn) SDK, which no registry
 * serves: the SDK's error codes that the stand-in answers with.
 */
package com.anythink.core.api;

public final class ErrorCode {
    public static final String noADError = "4001";
    public static final String placementIdError = "3003";

    private ErrorCode() {
    }

    /** The answer of every request here: there is no ad server, so nothing fills. */
    public static AdError noFill() {
        return new AdError(noADError, "Return Ad is empty.", "", "");
    }
}
