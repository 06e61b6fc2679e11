/*
 * Stand-in for com.applovin.mediation.MaxErrorCodes of the AppLovin SDK (MAX), which no registry
 * serves.
 */
package com.applovin.mediation;

public final class MaxErrorCodes {
    public static final int NO_FILL = 204;

    private MaxErrorCodes() {
    }
}
